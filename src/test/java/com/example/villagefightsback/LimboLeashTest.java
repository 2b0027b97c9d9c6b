package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1531;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J42: leashes of the banished: gravel with a marker at the origin, its break, silk touch and soul gravel. */
class LimboLeashTest extends ModStart {
    private static class_3218 limbo() {
        return server().method_3847(LimboDimension.LIMBO);
    }

    private static void goTo(double x, double y, double z) {
        player().method_14251(overworld(), x, y, z, 0, 0);
    }

    private static void floor(int x0, int z0, int size) {
        for (int x = x0; x < x0 + size; x++)
            for (int z = z0; z < z0 + size; z++)
                overworld().method_8652(new class_2338(x, 64, z), class_2246.field_10340.method_9564(), 3);
    }

    private static void clearInventory() {
        for (int i = 0; i < player().method_31548().method_5439(); i++) player().method_31548().method_5447(i, class_1799.field_8037);
    }

    /** A zombie standing at (x, 65, z) is splashed by the player's volatile potion from 3 blocks north, then a leash pass runs. */
    private static class_1297 banishZombie(int x, int z) {
        floor(x - 2, z - 5, 8);
        net.minecraft.class_1308 zombie = class_1299.field_6051.method_5883(overworld());
        zombie.method_5808(x + 0.5, 65, z + 0.5, 0, 0);
        // Kept from walking off its spot before the splash.
        zombie.method_5977(true);
        overworld().method_8649(zombie);
        goTo(x + 0.5, 65, z - 2.5);
        use(new class_1799(ModItems.VOLATILE_LIMBO_POTION.get()));
        tick(10);
        assertNotNull(limbo().method_14190(zombie.method_5667()));
        tick(20);
        return limbo().method_14190(zombie.method_5667());
    }

    private static List<class_1531> markers(class_2338 gravel) {
        return overworld().method_8390(class_1531.class, new class_238(gravel).method_1014(1.5), class_1297::method_5805);
    }

    private static List<class_1542> items(class_2338 pos) {
        return overworld().method_8390(class_1542.class, new class_238(pos).method_1014(2), class_1297::method_5805);
    }

    @AfterEach
    void home() {
        // Time in Limbo brings a Very Bad Omen; it must not follow the player to other tests' villages.
        player().method_6016(ModEffects.VERY_BAD_OMEN.get());
        overworld().method_8652(new class_2338(170000, 64, 170000), class_2246.field_10340.method_9564(), 3);
        goTo(170000.5, 65, 170000.5);
        clearInventory();
    }

    @Test
    void theBanishedAreLeashedToGravelWhoseBreakReturnsThem() {
        class_1297 zombie = banishZombie(170200, 170200);
        class_2338 gravel = new class_2338(170200, 65, 170200);
        assertTrue(overworld().method_8320(gravel).method_27852(ModBlocks.LIMBO_GRAVEL.get()));
        List<class_1531> markers = markers(gravel);
        assertEquals(1, markers.size());
        class_1531 marker = markers.get(0);
        assertEquals(zombie.method_5477().getString(), marker.method_5477().getString());
        assertTrue(marker.method_5767() && marker.method_5655() && marker.method_5740());
        assertEquals(66.0, marker.method_23318());
        assertTrue(overworld().method_8321(gravel) instanceof LimboGravelBlockEntity);
        // Held inside Limbo: made persistent, put back into the cube when outside it.
        zombie.method_5859(30.5, 61, 30.5);
        tick(20);
        assertTrue(zombie.method_5647(new net.minecraft.class_2487()).method_10577("PersistenceRequired"));
        assertEquals(0.5, zombie.method_23317());

        // Breaking the gravel brings the zombie back onto it; the gravel drops nothing.
        assertTrue(breakBlock(gravel));
        class_1297 back = overworld().method_14190(zombie.method_5667());
        assertNotNull(back);
        assertEquals(170200.5, back.method_23317());
        assertEquals(170200.5, back.method_23321());
        assertNull(limbo().method_14190(zombie.method_5667()));
        assertTrue(items(gravel).isEmpty());
        tick(1);
        assertTrue(markers(gravel).isEmpty());
        back.method_31472();
    }

    @Test
    void silkTouchTakesTheLeashAsSoulGravelThatCanBePlacedElsewhere() {
        class_1297 zombie = banishZombie(170210, 170200);
        class_2338 gravel = new class_2338(170210, 65, 170200);
        class_1799 pick = new class_1799(ModItems.LIMBO_PICKAXE.get());
        pick.method_7978(class_1893.field_9099, 1);
        player().method_6122(net.minecraft.class_1268.field_5808, pick);
        assertTrue(breakBlock(gravel));
        // The creature stays banished; the marker is gone; a soul gravel of the zombie drops.
        assertNotNull(limbo().method_14190(zombie.method_5667()));
        tick(1);
        assertTrue(markers(gravel).isEmpty());
        List<class_1542> drops = items(gravel);
        assertEquals(1, drops.size());
        class_1799 soul = drops.get(0).method_6983();
        assertTrue(LimboSoulGravelItem.isSoulGravel(soul));
        assertEquals(zombie.method_5477().getString() + "'s Soul", soul.method_7964().getString());
        drops.get(0).method_31472();

        // Placed elsewhere, the soul gravel re-anchors the leash with a new marker there.
        class_2338 on = new class_2338(170212, 64, 170200);
        useOn(on, soul.method_7972());
        class_2338 placed = on.method_10084();
        assertTrue(overworld().method_8320(placed).method_27852(ModBlocks.LIMBO_GRAVEL.get()));
        assertEquals(1, markers(placed).size());
        breakBlock(placed);
        class_1297 back = overworld().method_14190(zombie.method_5667());
        assertNotNull(back);
        assertEquals(170212.5, back.method_23317());
        back.method_31472();
    }

    @Test
    void aDroppedSoulGravelFreesItsCreatureAfterThreeSeconds() {
        class_1297 zombie = banishZombie(170220, 170200);
        class_1799 pick = new class_1799(ModItems.LIMBO_PICKAXE.get());
        pick.method_7978(class_1893.field_9099, 1);
        player().method_6122(net.minecraft.class_1268.field_5808, pick);
        breakBlock(new class_2338(170220, 65, 170200));
        goTo(170000.5, 65, 170000.5);
        tick(40);
        assertNotNull(limbo().method_14190(zombie.method_5667()));
        tick(25);
        class_1297 back = overworld().method_14190(zombie.method_5667());
        assertNotNull(back);
        assertTrue(items(new class_2338(170220, 65, 170200)).isEmpty());
        back.method_31472();
    }

    @Test
    void untrackedGravelDropsItselfOnce() {
        class_2338 pos = new class_2338(170230, 65, 170200);
        floor(170230, 170200, 1);
        overworld().method_8652(pos, ModBlocks.LIMBO_GRAVEL.get().method_9564(), 3);
        goTo(170230.5, 65, 170203.5);
        breakBlock(pos);
        List<class_1542> drops = items(pos);
        assertEquals(1, drops.size());
        assertEquals(1, drops.get(0).method_6983().method_7947());
        assertTrue(drops.get(0).method_6983().method_31574(ModBlocks.LIMBO_GRAVEL_ITEM.get()));
        drops.get(0).method_31472();
    }

    @Test
    void aFallingGravelTakesItsLeashAlongAndDeathInLimboReleasesIt() {
        class_1297 zombie = banishZombie(170240, 170200);
        class_2338 gravel = new class_2338(170240, 65, 170200);
        overworld().method_8652(new class_2338(170240, 61, 170200), class_2246.field_10340.method_9564(), 3);
        breakBlock(gravel.method_10074());
        tick(20);
        class_2338 landed = new class_2338(170240, 62, 170200);
        assertTrue(overworld().method_8320(landed).method_27852(ModBlocks.LIMBO_GRAVEL.get()));
        assertEquals(1, markers(landed).size());
        assertEquals(63.0, markers(landed).get(0).method_23318());

        // Killed in Limbo, the zombie does not come back; its gravel and marker go without a drop.
        zombie.method_5643(zombie.method_48923().method_51847(), 1000);
        tick(1);
        assertTrue(overworld().method_8320(landed).method_26215());
        assertTrue(markers(landed).isEmpty());
        assertTrue(items(landed).isEmpty());
        assertNull(overworld().method_14190(zombie.method_5667()));
    }

    @Test
    void aCreatureAboveTheHealthThresholdHasUnstableGravel() {
        run("/thevillagefightsback config unstable_limbo_gravel_HP_threshold 20");
        class_1297 zombie = banishZombie(170250, 170200);
        run("/thevillagefightsback config unstable_limbo_gravel_HP_threshold 19");
        class_1297 husky = banishZombie(170260, 170200);
        run("/thevillagefightsback config reset_default_configs");
        // 20 max health is not above 20: stable; above 19: it breaks itself after 600 ticks.
        tick(600);
        assertNotNull(limbo().method_14190(zombie.method_5667()));
        class_1297 back = overworld().method_14190(husky.method_5667());
        assertNotNull(back);
        assertTrue(overworld().method_8320(new class_2338(170260, 65, 170200)).method_26215());
        assertTrue(overworld().method_8320(new class_2338(170250, 65, 170200)).method_27852(ModBlocks.LIMBO_GRAVEL.get()));
        back.method_31472();
        breakBlock(new class_2338(170250, 65, 170200));
        overworld().method_14190(zombie.method_5667()).method_31472();
    }
}
