/*
 * Checks four mod behaviours in one shared patch of the overworld: a death near a sculk catalyst
 * spreads that catalyst's sculk, mega-brutal mode gives village allies an aura, falling villagers
 * land in placed water, and the player's standing decides the enemy mark and whether village mobs
 * may target them. Each test builds its own stone floor at its own x offsets from a fixed origin
 * and spawns its mobs there. After every test, cleanUp removes all non-player living entities from
 * the whole area and resets the configs, so no mob, aura or standing setting carries into the next
 * test.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.platform.ModRegistries;

import net.minecraft.class_1268;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_5134;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J56: sculk catalyst spread, mega-brutal aura, water clutch, standing effects. */
class SculkAuraClutchStandingTest extends ModStart {
    /**
     * Origin for every offset; the tests keep to separate x ranges (about -10..30, 40..70, 80..90,
     * 100..110), so their floors and mobs never overlap.
     */
    private static final int X = 120400, Y = 100, Z = 120000;

    private static class_2338 at(int dx, int dy, int dz) {
        return new class_2338(X + dx, Y + dy, Z + dz);
    }

    /**
     * Lays the floor one block below Y over an inclusive rectangle, so mobs spawned at Y stand on
     * it.
     */
    private static void floor(int dx0, int dz0, int dx1, int dz1, class_2248 block) {
        for (int dx = dx0; dx <= dx1; dx++)
            for (int dz = dz0; dz <= dz1; dz++) overworld().method_8652(at(dx, -1, dz), block.method_9564(), 3);
    }

    /**
     * Spawns at the centre of the block column (+0.5) at height Y, on top of the floor laid by
     * floor().
     */
    private static <T extends class_1309> T spawn(class_1299<T> type, double dx, double dz) {
        T e = type.method_5883(overworld());
        e.method_5808(X + dx + 0.5, Y, Z + dz + 0.5, 0, 0);
        overworld().method_8649(e);
        return e;
    }

    /**
     * Counts matching blocks in the floor layer only; the range is inclusive, so (-10, -10, 10,
     * 10) checks 21 x 21 = 441 cells.
     */
    private static int count(class_2248 block, int dx0, int dz0, int dx1, int dz1) {
        int n = 0;
        for (int dx = dx0; dx <= dx1; dx++)
            for (int dz = dz0; dz <= dz1; dz++) if (overworld().method_8320(at(dx, -1, dz)).method_27852(block)) n++;
        return n;
    }

    /**
     * Looks the block up by id in the mod's namespace.
     */
    private static class_2248 modBlock(String id) {
        return ModRegistries.BLOCKS.getValue(new class_2960(TheVillageFightsBack.MODID, id));
    }

    @AfterEach
    void cleanUp() {
        // The box from at(-20, -20, -20) to at(120, 20, 20) covers every test area; players are
        // excluded so the shared player survives.
        overworld().method_8390(class_1309.class, new class_238(at(-20, -20, -20), at(120, 20, 20)), e -> !(e instanceof net.minecraft.class_1657))
                .forEach(class_1297::method_31472);
        // Resets mega-brutal mode, the hostile flag and the difficulty that some tests change.
        run("/thevillagefightsback config reset_default_configs");
    }

    @Test
    void deathNearACatalystSpreadsItsSculk() {
        class_2248 fertile = modBlock("fertile_sculk"), rich = modBlock("rich_sculk");
        floor(-10, -10, 10, 10, class_2246.field_10340);
        // The catalyst sits below the floor, inside the 8-block reach of a death at the origin.
        overworld().method_8652(at(0, -3, 5), ModBlocks.FERTILE_SCULK_CATALYST.get().method_9564(), 3);
        // A zombie's 20 max health spreads 20 blocks of the catalyst's kind.
        spawn(class_1299.field_6051, 0, 0).method_5768();
        // A zombie's maximum health of 20 lies inside the 4..24 range, so it passes through
        // unchanged.
        assertEquals(20, count(fertile, -10, -10, 10, 10));
        // The spread is capped at 24 and is at least 4.
        floor(-10, -10, 10, 10, class_2246.field_10340);
        class_1642 big = spawn(class_1299.field_6051, 0, 0);
        // Maximum health of 100 is clamped down to the cap of 24.
        big.method_5996(class_5134.field_23716).method_6192(100);
        big.method_5768();
        assertEquals(24, count(fertile, -10, -10, 10, 10));
        floor(-10, -10, 10, 10, class_2246.field_10340);
        class_1642 small = spawn(class_1299.field_6051, 0, 0);
        // Maximum health of 2 is raised to the floor of 4.
        small.method_5996(class_5134.field_23716).method_6192(2);
        small.method_5768();
        assertEquals(4, count(fertile, -10, -10, 10, 10));

        // The nearest catalyst decides: a rich one closer than the fertile one gives rich sculk.
        floor(-10, -10, 10, 10, class_2246.field_10340);
        // The rich catalyst lies three rows nearer the death than the fertile one at dz 5, so it
        // is the one chosen.
        overworld().method_8652(at(0, -3, -2), ModBlocks.RICH_SCULK_CATALYST.get().method_9564(), 3);
        spawn(class_1299.field_6051, 0, 0).method_5768();
        assertEquals(20, count(rich, -10, -10, 10, 10));
        // No fertile blocks at all shows that only the nearest catalyst spreads, not every
        // catalyst in reach.
        assertEquals(0, count(fertile, -10, -10, 10, 10));

        // A death more than 8 blocks from every catalyst spreads nothing.
        floor(20, -5, 30, 5, class_2246.field_10340);
        // At dx 25 the death is far beyond 8 blocks from both catalysts at dx 0.
        spawn(class_1299.field_6051, 25, 0).method_5768();
        assertEquals(0, count(rich, 20, -5, 30, 5) + count(fertile, 20, -5, 30, 5));
    }

    @Test
    void megaBrutalBuffsNodeAlliesAndEmeraldUnits() {
        floor(40, -3, 70, 3, class_2246.field_10340);
        // The node at dx 40 is the aura's source; the villager, golem and emerald zombie placed
        // near it are the allies.
        overworld().method_8652(at(40, 0, 0), ModBlocks.VILLAGE_BRAIN_NODE.get().method_9564(), 3);
        class_1646 villager = spawn(class_1299.field_6077, 42, 0);
        class_1439 golem = spawn(class_1299.field_6147, 44, 0);
        // The target at dx 66 is 22 blocks from the golem, beyond the 16 blocks that trigger the
        // pull.
        class_1642 target = spawn(class_1299.field_6051, 66, 0);
        target.method_5977(true);
        golem.method_5977(true);
        var emerald = spawn(ModEntities.EMERALD_ZOMBIE.get(), 50, 2);
        emerald.method_5977(true);

        // Off by default: no aura.
        tick(40);
        // Forty ticks with the config at its default leave no aura effect on the villager.
        assertFalse(villager.method_6059(class_1294.field_5910));
        run("/thevillagefightsback config mega_brutal_mode true");
        // Gives the golem its distant target before the aura runs, so the 16-block rule applies.
        golem.method_5980(target);
        tick(40);
        for (class_1309 buffed : new class_1309[] {villager, golem, emerald}) {
            for (class_1291 effect : new class_1291[] {class_1294.field_5910, class_1294.field_5924, class_1294.field_5907, class_1294.field_5904}) {
                // Amplifier 2 on each of the four effects, for each of the three allies.
                assertEquals(2, buffed.method_6112(effect).method_5578(), effect + " on " + buffed);
            }
        }
        assertFalse(target.method_6059(class_1294.field_5910), "a stranger gets no aura");
        // A golem 16 or more blocks from its target is brought next to it.
        assertTrue(golem.method_5739(target) < 4, "golem at " + golem.method_19538());

        // The node is broken cleanly (silk touch), ending its aura.
        class_1799 pick = new class_1799(class_1802.field_8403);
        // Level 1 Silk Touch makes this the clean break the test comment describes.
        pick.method_7978(class_1893.field_9099, 1);
        player().method_6122(class_1268.field_5808, pick);
        breakBlock(at(40, 0, 0));
        // The hand is emptied so the pick does not carry into other tests.
        player().method_6122(class_1268.field_5808, class_1799.field_8037);
        // The broken node must no longer appear in the saved brain-node list.
        assertFalse(BrainNodeData.get(server()).blocks().stream().anyMatch(p -> p.method_19446().equals(at(40, 0, 0))));
    }

    @Test
    void fallingVillagersClutchWithWater() {
        floor(80, -2, 90, 2, class_2246.field_10340);
        class_1646 villager = spawn(class_1299.field_6077, 80, 0);
        class_1642 zombie = spawn(class_1299.field_6051, 90, 0);
        // Both mobs are lifted 12 blocks above the floor, high enough that a fall deals damage.
        villager.method_5808(X + 80.5, Y + 12, Z + 0.5, 0, 0);
        zombie.method_5808(X + 90.5, Y + 12, Z + 0.5, 0, 0);
        zombie.method_5977(false);
        // Health before the fall, compared after landing to show no damage was taken.
        float health = villager.method_6032();
        int landed = 0;
        // Ticks one at a time, for at most 40, and stops soon after landing, while the clutch
        // water is still in place.
        for (int i = 0; i < 40 && landed == 0; i++) {
            tick(1);
            if (villager.method_24828()) landed = i;
        }
        assertEquals(health, villager.method_6032(), "the villager takes no fall damage");
        // The water must be at the villager's landing block, one above the floor.
        assertTrue(overworld().method_8320(at(80, 0, 0)).method_27852(class_2246.field_10382), "water at its feet");
        assertTrue(zombie.method_6032() < zombie.method_6063(), "a zombie still takes fall damage");
        // The water is taken away again after 25 ticks.
        tick(26);
        assertTrue(overworld().method_8320(at(80, 0, 0)).method_26215());
    }

    @Test
    void standingDecidesEnemyMarkAndWhoTheVillageTargets() {
        floor(100, -2, 110, 2, class_2246.field_10340);
        // Puts the player inside the test area, where the golem can reach them.
        player().method_5808(X + 100.5, Y, Z + 0.5, 0, 0);
        class_1439 golem = spawn(class_1299.field_6147, 105, 0);
        golem.method_5977(true);
        // Neutral standing: no mark, and the village will not target the player.
        tick(20);
        assertFalse(player().method_6059(ModEffects.ENEMY_OF_THE_VILLAGE.get()));
        golem.method_5980(player());
        // At neutral standing the golem refuses the player as a target.
        assertNull(golem.method_5968());
        // A hostile player starts at -300: Enemy of the Village I, and now the golem may target them.
        run("/thevillagefightsback config player_is_hostile true");
        tick(20);
        assertEquals(0, player().method_6112(ModEffects.ENEMY_OF_THE_VILLAGE.get()).method_5578());
        golem.method_5980(player());
        // The same target call is now accepted.
        assertSame(player(), golem.method_5968());
        // Nightmare: Enemy of the Village II.
        run("/thevillagefightsback config difficulty 3");
        tick(20);
        assertEquals(1, player().method_6112(ModEffects.ENEMY_OF_THE_VILLAGE.get()).method_5578());
        // Nobody else may give the player Bad Omen or the enemy mark.
        assertFalse(player().method_6092(new class_1293(class_1294.field_18980, 600)));
        run("/thevillagefightsback config reset_default_configs");
        tick(20);
        // After the reset, 20 ticks are enough for the mark to be removed.
        assertFalse(player().method_6059(ModEffects.ENEMY_OF_THE_VILLAGE.get()));
        assertFalse(player().method_6092(new class_1293(ModEffects.ENEMY_OF_THE_VILLAGE.get(), 600)));
        // Other mobs may still get Bad Omen.
        assertTrue(golem.method_6092(new class_1293(class_1294.field_18980, 600)));
        // Clears the target so the golem does not keep hold of the player.
        golem.method_5980(null);
    }
}
