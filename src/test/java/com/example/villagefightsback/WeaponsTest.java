/*
 * Tests the mod's handheld weapons and tools: the rocket launcher with its ammunition, cooldown
 * and block-breaking setting, the wind charge, the fire grenade, the glow wand with its cooldown,
 * and the rickroll painting. Each test lays its own stone pad at a separate x through standAt,
 * then looks for the entities it spawned inside the box that around covers. The click helper
 * drives the server's item-on-block interaction directly.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1534;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3965;

import org.junit.jupiter.api.Test;

/** J53: rocket launcher and rockets, wind charges, fire grenades, glow wand, rickroll painting. */
class WeaponsTest extends ModStart {
    /** A stone floor at y 63 around x, z and the player standing on it looking north (-z). */
    private static void standAt(int x, int z) {
        // The pad runs 16 blocks north and 4 south, because every target in these tests stands
        // north of the player.
        for (int dx = -6; dx <= 6; dx++)
            for (int dz = -16; dz <= 4; dz++)
                overworld().method_8652(new class_2338(x + dx, 63, z + dz), class_2246.field_10340.method_9564(), 3);
        // Yaw 180 makes the player face north, toward negative z.
        player().method_5808(x + 0.5, 64, z + 0.5, 180, 0);
        // Standing still: a throw carries the thrower's motion (a void fall elsewhere may have left some).
        player().method_18799(class_243.field_1353);
        // Removes any rocket stacks left by earlier tests, so the launcher test starts with none.
        player().method_31548().field_7547.replaceAll(s -> s.method_31574(ModItems.ROCKET.get()) ? class_1799.field_8037 : s);
    }

    private static <T extends class_1297> List<T> around(Class<T> type, int x, int z) {
        // The box reaches 24 blocks north and 8 south, covering everything these tests spawn ahead
        // of the player.
        return overworld().method_8390(type, new class_238(x - 8, 55, z - 24, x + 8, 80, z + 8), e -> true);
    }

    @Test
    void rocketLauncherFiresARocketThatKillsWhatItHits() {
        int x = 110200, z = 110200;
        standAt(x, z);
        // The zombie stands 8.5 blocks straight ahead.
        var zombie = spawn(class_1299.field_6051, x + 0.5, 64, z - 8.5);
        class_1799 launcher = new class_1799(ModItems.ROCKET_LAUNCHER.get());

        // No rocket: a click, no aiming.
        use(launcher);
        // With no rocket the launcher must not start a use.
        assertFalse(player().method_6115());

        player().method_31548().method_7394(new class_1799(ModItems.ROCKET.get(), 2));
        use(launcher);
        // With two rockets it starts a use, and releasing fires one, leaving 2 − 1 = 1 in the
        // inventory.
        assertTrue(player().method_6115());
        player().method_6021();
        assertEquals(1, player().method_31548().field_7547.stream().filter(s -> s.method_31574(ModItems.ROCKET.get())).mapToInt(class_1799::method_7947).sum());
        assertEquals(1, around(RocketEntity.class, x, z).size());
        // Cooling down for 40 ticks: a second shot does not start.
        use(launcher);
        assertFalse(player().method_6115());

        // Six ticks cover the rocket's flight to the zombie.
        tick(6);
        assertFalse(zombie.method_5805(), "a direct hit deals 28");
        // creature_rocket_explosion_destroy_blocks is off: the blast leaves the floor.
        assertTrue(overworld().method_8320(new class_2338(x, 63, z - 9)).method_27852(class_2246.field_10340));

        // With it on (and mobGriefing), the blast breaks blocks.
        class_2338 wall = new class_2338(x, 65, z - 12);
        // A stone block 12 blocks ahead and two above the floor serves as the target of the second
        // shot.
        overworld().method_8652(wall, class_2246.field_10340.method_9564(), 3);
        run("/thevillagefightsback config creature_rocket_explosion_destroy_blocks true");
        // Waits out the 40-tick cooldown so that the second shot can start.
        tick(40);
        use(launcher);
        player().method_6021();
        tick(6);
        // The setting is switched back off before the assertion, so a failing check does not leave
        // it on for other tests.
        run("/thevillagefightsback config creature_rocket_explosion_destroy_blocks false");
        assertFalse(overworld().method_8320(wall).method_27852(class_2246.field_10340));
    }

    @Test
    void windChargePushesAndFireGrenadeBurns() {
        int x = 110240, z = 110200;
        standAt(x, z);
        // The zombie stands 4.5 blocks ahead, within reach of the gust.
        var near = spawn(class_1299.field_6051, x + 0.5, 64, z - 4.5);
        class_1799 charges = new class_1799(ModItems.WIND_CHARGE.get(), 3);
        use(charges);
        // Each throw uses one charge: 3 − 1 = 2.
        assertEquals(2, charges.method_7947());
        tick(4);
        // Either upward speed or a height above 64 counts as lifted.
        assertTrue(near.method_18798().field_1351 > 0 || near.method_23318() > 64, "the gust lifts it");

        // The first zombie is removed so it cannot get in the way of the grenade.
        near.method_31472();
        var burning = spawn(class_1299.field_6051, x + 2.5, 64, z - 10.5);
        // The target stands in the line of the throw; the second zombie stands two blocks east of
        // it, to check that the fire spreads around the impact.
        var target = spawn(class_1299.field_6051, x + 0.5, 64, z - 10.5);
        class_1799 grenade = new class_1799(ModItems.FIRE_GRENADE.get());
        use(grenade);
        // A stack of one is emptied by the throw.
        assertTrue(grenade.method_7960());
        tick(14);
        assertTrue(target.method_5809() && burning.method_5809(), "every living thing near the impact burns");
        assertFalse(player().method_5809(), "the thrower is spared");
        int fires = 0;
        // Counts fire blocks on the floor in a 7 × 6 area around the target's z of −10.5.
        for (int dx = -3; dx <= 3; dx++) for (int dz = -13; dz <= -8; dz++)
            if (overworld().method_8320(new class_2338(x + dx, 64, z + dz)).method_27852(class_2246.field_10036)) fires++;
        assertTrue(fires > 0, "mobGriefing on: fire on the floor around the impact");
    }

    @Test
    void glowWandLightsUpVillageMobsOnly() {
        int x = 110280, z = 110200;
        standAt(x, z);
        // The villager stands 30.5 blocks away, far beyond the pig at 5.5, so reach alone cannot
        // explain why only the villager gets the effect.
        var villager = spawn(class_1299.field_6077, x + 0.5, 64, z - 30.5);
        var pig = spawn(class_1299.field_6093, x + 0.5, 64, z - 5.5);
        class_1799 wand = new class_1799(ModItems.GLOW_WAND.get());
        use(wand);
        assertTrue(villager.method_6059(class_1294.field_5912));
        assertFalse(pig.method_6059(class_1294.field_5912));
        // A second use within the 20-tick cooldown does nothing.
        villager.method_6016(class_1294.field_5912);
        use(wand);
        assertFalse(villager.method_6059(class_1294.field_5912));
    }

    @Test
    void rickrollPaintingHangsOnWallsOnly() {
        int x = 110320, z = 110200;
        standAt(x, z);
        // A stone block three blocks north and one above the floor gives the painting something to
        // hang on.
        class_2338 wall = new class_2338(x, 65, z - 3);
        overworld().method_8652(wall, class_2246.field_10340.method_9564(), 3);
        class_1799 painting = new class_1799(ModItems.RICKROLL_PAINTING.get(), 2);

        // Clicking the face field_11036 must return field_5814 and place nothing, leaving both
        // paintings in the stack.
        assertEquals(class_1269.field_5814, click(wall, class_2350.field_11036, painting));
        assertEquals(2, painting.method_7947());

        // Clicking the face field_11035 uses one painting and hangs exactly one in the box.
        click(wall, class_2350.field_11035, painting);
        assertEquals(1, painting.method_7947());
        List<class_1534> hung = around(class_1534.class, x, z);
        assertEquals(1, hung.size());
        // The hung painting's variant value must equal the registered rickroll variant.
        assertEquals(ModPaintings.RICKROLL.getHolder().orElseThrow().comp_349(), hung.get(0).method_43404().comp_349());
    }

    private static class_1269 click(class_2338 pos, class_2350 face, class_1799 stack) {
        player().method_6122(class_1268.field_5808, stack);
        // The hit point is the block's centre shifted by half of the face's method_10148,
        // method_10164 and method_10165 values, which puts it on the clicked face.
        class_3965 hit = new class_3965(class_243.method_24953(pos).method_1019(new class_243(face.method_10148() * 0.5, face.method_10164() * 0.5, face.method_10165() * 0.5)), face, pos, false);
        // Goes through field_13974 with the main hand, so the result is the same value a real
        // click would produce.
        return player().field_13974.method_14262(player(), overworld(), stack, class_1268.field_5808, hit);
    }
}
