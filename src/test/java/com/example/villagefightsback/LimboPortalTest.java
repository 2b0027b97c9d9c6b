package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J45: the Limbo portal: lit on a fake-obsidian frame, crossed both ways. */
class LimboPortalTest extends ModStart {
    private static class_3218 limbo() {
        return server().method_3847(LimboDimension.LIMBO);
    }

    /** A 2x3 fake-obsidian frame (no corners) along x with its interior's bottom-left at (x, 65, z); returns the bottom frame block under it. */
    private static class_2338 frame(int x, int z) {
        for (int i = 0; i < 2; i++) {
            overworld().method_8652(new class_2338(x + i, 64, z), ModBlocks.FAKE_OBSIDIAN.get().method_9564(), 3);
            overworld().method_8652(new class_2338(x + i, 68, z), ModBlocks.FAKE_OBSIDIAN.get().method_9564(), 3);
        }
        for (int j = 65; j <= 67; j++) {
            overworld().method_8652(new class_2338(x - 1, j, z), ModBlocks.FAKE_OBSIDIAN.get().method_9564(), 3);
            overworld().method_8652(new class_2338(x + 2, j, z), ModBlocks.FAKE_OBSIDIAN.get().method_9564(), 3);
        }
        return new class_2338(x, 64, z);
    }

    private static boolean portal(class_3218 level, class_2338 pos) {
        return level.method_8320(pos).method_27852(ModBlocks.LIMBO_PORTAL.get());
    }

    /** A frame position in the region whose chunk does not drift, so the trip goes to the 1/16 cell. */
    private static int plainX(int from, int z) {
        long seed = limbo().method_8412();
        for (int x = from; ; x += 16)
            if (LimboDrift.type(seed, x >> 4, z >> 4) == LimboDrift.Type.NONE
                    && LimboDrift.type(seed, Math.floorDiv(x, 16) >> 4, Math.floorDiv(z, 16) >> 4) == LimboDrift.Type.NONE) return x;
    }

    /** A player who crossed a portal lately has to wait 300 ticks, as in the game. */
    private static void waitOutPortalCooldown() {
        for (int i = 0; i < 300 && player().method_30230(); i++) tick(1);
    }

    @AfterEach
    void home() {
        // Time in Limbo brings a Very Bad Omen; it must not follow the player to other tests' villages.
        player().method_6016(ModEffects.VERY_BAD_OMEN.get());
        for (int i = 0; i < player().method_31548().method_5439(); i++) player().method_31548().method_5447(i, class_1799.field_8037);
        overworld().method_8652(new class_2338(170000, 64, 170000), class_2246.field_10340.method_9564(), 3);
        player().method_14251(overworld(), 170000.5, 65, 170000.5, 0, 0);
        player().method_6122(net.minecraft.class_1268.field_5808, class_1799.field_8037);
        player().method_31549().field_7477 = false;
    }

    @Test
    void flintAndSteelOrAFireChargeLightsOnlyAWholeFrame() {
        class_2338 bottom = frame(170400, 170440);
        overworld().method_8652(new class_2338(170402, 66, 170440), class_2246.field_10124.method_9564(), 3);
        player().method_14251(overworld(), 170400.5, 65, 170443.5, 0, 0);
        class_1799 flint = new class_1799(class_1802.field_8884);
        useOn(bottom, flint);
        assertFalse(portal(overworld(), bottom.method_10084()));
        assertEquals(0, flint.method_7919());

        overworld().method_8652(new class_2338(170402, 66, 170440), ModBlocks.FAKE_OBSIDIAN.get().method_9564(), 3);
        useOn(bottom, flint);
        for (int i = 0; i < 2; i++)
            for (int j = 65; j <= 67; j++) {
                class_2338 p = new class_2338(170400 + i, j, 170440);
                assertTrue(portal(overworld(), p));
                assertEquals(class_2350.class_2351.field_11048, overworld().method_8320(p).method_11654(LimboPortalBlock.AXIS));
            }
        assertTrue(overworld().method_8320(bottom).method_27852(class_2246.field_10540));
        assertTrue(overworld().method_8320(new class_2338(170399, 66, 170440)).method_27852(class_2246.field_10540));
        assertEquals(1, flint.method_7919());

        // A frame along z, lit with a fire charge, which is used up.
        for (int i = 0; i < 2; i++) {
            overworld().method_8652(new class_2338(170410, 64, 170440 + i), ModBlocks.X_RAY_OBSIDIAN.get().method_9564(), 3);
            overworld().method_8652(new class_2338(170410, 68, 170440 + i), ModBlocks.X_RAY_OBSIDIAN.get().method_9564(), 3);
        }
        for (int j = 65; j <= 67; j++) {
            overworld().method_8652(new class_2338(170410, j, 170439), ModBlocks.X_RAY_OBSIDIAN.get().method_9564(), 3);
            overworld().method_8652(new class_2338(170410, j, 170442), ModBlocks.X_RAY_OBSIDIAN.get().method_9564(), 3);
        }
        class_1799 charges = new class_1799(class_1802.field_8814, 2);
        useOn(new class_2338(170410, 64, 170440), charges);
        assertEquals(class_2350.class_2351.field_11051, overworld().method_8320(new class_2338(170410, 66, 170441)).method_11654(LimboPortalBlock.AXIS));
        assertEquals(1, charges.method_7947());
    }

    @Test
    void aSurvivalPlayerCrossesAfterTwoSecondsAnimalsAtOnceBothWays() {
        int x = plainX(170400, 170400);
        class_2338 bottom = frame(x, 170400);
        useOn(bottom, new class_1799(class_1802.field_8884));
        waitOutPortalCooldown();
        player().method_14251(overworld(), x + 0.5, 65, 170400.5, 0, 0);
        tick(39);
        assertEquals(class_1937.field_25179, player().method_37908().method_27983());
        tick(1);
        // Into Limbo at the 1/16 cell, on a new portal floating at y 128.
        int cx = Math.floorDiv(x, 16), cz = Math.floorDiv(170400, 16);
        assertEquals(LimboDimension.LIMBO, player().method_37908().method_27983());
        assertEquals(new class_2338(cx, 128, cz), player().method_24515());
        assertTrue(portal(limbo(), new class_2338(cx + 1, 130, cz)));
        assertTrue(limbo().method_8320(new class_2338(cx, 127, cz)).method_27852(class_2246.field_10540));
        // Standing in it, the player does not bounce back.
        tick(5);
        assertEquals(LimboDimension.LIMBO, player().method_37908().method_27983());

        // A cow in the Limbo portal crosses at once, out by the cell scaled up by 16, into the first portal.
        class_1297 cow = class_1299.field_6085.method_5883(limbo());
        cow.method_5808(cx + 1.5, 128, cz + 0.5, 0, 0);
        limbo().method_8649(cow);
        tick(1);
        class_1297 out = overworld().method_14190(cow.method_5667());
        assertNotNull(out);
        assertTrue(portal(overworld(), out.method_24515()));
        // Another cow walking into the overworld portal lands in the Limbo portal already there.
        class_1297 cow2 = class_1299.field_6085.method_5883(overworld());
        cow2.method_5808(x + 1.5, 65, 170400.5, 0, 0);
        overworld().method_8649(cow2);
        tick(1);
        class_1297 back = limbo().method_14190(cow2.method_5667());
        assertNotNull(back);
        assertEquals(128, back.method_24515().method_10264());
        assertTrue(Math.abs(back.method_23317() - cx) < 3 && Math.abs(back.method_23321() - cz) < 1);
        out.method_31472();
        back.method_31472();
    }

    @Test
    void aCreativePlayerCrossesAtOnce() {
        int x = plainX(170420, 171000);
        class_2338 bottom = frame(x, 171000);
        useOn(bottom, new class_1799(class_1802.field_8884));
        player().method_31549().field_7477 = true;
        waitOutPortalCooldown();
        player().method_14251(overworld(), x + 0.5, 65, 171000.5, 0, 0);
        tick(1);
        assertEquals(LimboDimension.LIMBO, player().method_37908().method_27983());
    }
}
