package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3763;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J47: the Limbo raid: Very Bad Omen from time in Limbo, a raid of Limbo raiders, raider combat. */
class LimboRaidTest extends ModStart {
    private static class_3218 limbo() {
        return server().method_3847(LimboDimension.LIMBO);
    }

    private static long said(String text, int from) {
        return server().console.subList(from, server().console.size()).stream().filter(l -> l.contains(text)).count();
    }

    /** A village (a bell) at (x, 65, z) on a floor, ground 22 blocks around (where phantoms come) and a ring 60 to 70 blocks out (where raids come from). */
    private static class_2338 village(int x, int z) {
        for (int dx = -70; dx <= 70; dx++)
            for (int dz = -70; dz <= 70; dz++) {
                double d = Math.hypot(dx, dz);
                if (d <= 22 || d >= 60 && d <= 70) overworld().method_8652(new class_2338(x + dx, 64, z + dz), class_2246.field_10340.method_9564(), 3);
            }
        overworld().method_8652(new class_2338(x, 65, z), class_2246.field_16332.method_9564(), 3);
        return new class_2338(x, 65, z);
    }

    private static List<class_1309> raiders(class_2338 center) {
        return overworld().method_8390(class_1309.class, new class_238(center).method_1014(90),
                e -> e.method_5805() && (e instanceof class_3763 || e instanceof LimboPhantomEntity));
    }

    private static void omen() {
        player().method_6092(new net.minecraft.class_1293(ModEffects.VERY_BAD_OMEN.get(), 12000, 0, false, false, true));
    }

    @AfterEach
    void home() {
        player().method_6016(ModEffects.VERY_BAD_OMEN.get());
        player().method_6016(class_1294.field_16595);
        player().method_31549().field_7477 = false;
        for (int i = 0; i < player().method_31548().method_5439(); i++) player().method_31548().method_5447(i, class_1799.field_8037);
        overworld().method_8652(new class_2338(170000, 64, 170000), class_2246.field_10340.method_9564(), 3);
        player().method_14251(overworld(), 170000.5, 65, 170000.5, 0, 0);
    }

    @Test
    void halfAMinuteInLimboBringsAVeryBadOmen() {
        // A second outside Limbo resets its clock.
        tick(20);
        limbo().method_8652(new class_2338(6000, 99, 6000), ModBlocks.FAKE_BEDROCK.get().method_9564(), 3);
        player().method_14251(limbo(), 6000.5, 100, 6000.5, 0, 0);
        int from = server().console.size();
        tick(560);
        assertFalse(player().method_6059(ModEffects.VERY_BAD_OMEN.get()));
        tick(40);
        assertTrue(player().method_6059(ModEffects.VERY_BAD_OMEN.get()));
        assertEquals(12000, player().method_6112(ModEffects.VERY_BAD_OMEN.get()).method_5584(), 40);
        assertEquals(1, said("Incoming...", from));
    }

    @Test
    void theOmenNearAVillageStartsARaidOfLimboRaidersWithPhantomsAndAFinalEvoker() {
        class_2338 center = village(170800, 170800);
        player().method_31549().field_7477 = true;
        player().method_14251(overworld(), 170802.5, 65, 170802.5, 0, 0);
        omen();
        int from = server().console.size();
        tick(20);
        assertFalse(player().method_6059(ModEffects.VERY_BAD_OMEN.get()));
        assertEquals(1, said("You should have left when I told you to.", from));
        // The first wave: its vanilla pillagers are swapped for Limbo ones; phantoms come with it.
        tick(302);
        List<class_1309> wave = raiders(center);
        assertEquals(4, wave.stream().filter(e -> e instanceof LimboPillagerEntity).count());
        assertEquals(0, wave.stream().filter(e -> e instanceof class_3763 && !(e instanceof LimboRaider)).count());
        long phantoms = wave.stream().filter(e -> e instanceof LimboPhantomEntity).count();
        assertTrue(phantoms >= 2 && phantoms <= 3, "phantoms: " + phantoms);
        class_3763 raider = (class_3763) wave.stream().filter(e -> e instanceof LimboPillagerEntity).findFirst().get();
        net.minecraft.class_3765 raid = raider.method_16478();
        assertNotNull(raid);
        assertEquals(1, raider.method_16486());

        // Waves 2 to 5 follow each beaten wave; the last has one more Limbo evoker than the game sends.
        for (int w = 2; w <= 5; w++) {
            raiders(center).forEach(e -> e.method_5643(e.method_48923().method_51847(), 1000));
            tick(303);
        }
        List<class_1309> last = raiders(center);
        assertEquals(2, last.stream().filter(e -> e instanceof LimboEvokerEntity).count());
        assertEquals(4, last.stream().filter(e -> e instanceof LimboVindicatorEntity).count());
        assertEquals(1, last.stream().filter(e -> e instanceof LimboRavagerEntity).count());
        raiders(center).forEach(e -> e.method_5643(e.method_48923().method_51847(), 1000));
        tick(1);
        assertFalse(raid.method_16504());
    }

    @Test
    void theOmenIsKeptAwayFromVillagesAndNearARunningLimboRaid() {
        player().method_31549().field_7477 = true;
        player().method_14251(overworld(), 171500.5, 65, 171500.5, 0, 0);
        omen();
        tick(40);
        assertTrue(player().method_6059(ModEffects.VERY_BAD_OMEN.get()));

        class_2338 center = village(171200, 171200);
        player().method_14251(overworld(), 171201.5, 65, 171201.5, 0, 0);
        tick(20);
        assertFalse(player().method_6059(ModEffects.VERY_BAD_OMEN.get()));
        // A second village 50 blocks away while that raid runs: the omen stays.
        overworld().method_8652(new class_2338(171250, 65, 171200), class_2246.field_16332.method_9564(), 3);
        player().method_14251(overworld(), 171251.5, 65, 171201.5, 0, 0);
        omen();
        int from = server().console.size();
        tick(40);
        assertTrue(player().method_6059(ModEffects.VERY_BAD_OMEN.get()));
        assertEquals(0, said("You should have left", from));
        tick(300);
        raiders(center).forEach(e -> e.method_5643(e.method_48923().method_51847(), 1000));
        overworld().method_8652(new class_2338(171250, 65, 171200), class_2246.field_10124.method_9564(), 3);
    }

    private static <T extends class_1297> T spawn(class_1299<T> type, double x, double y, double z) {
        T e = type.method_5883(overworld());
        e.method_5808(x, y, z, 0, 0);
        overworld().method_8649(e);
        return e;
    }

    private static void floor(int x0, int z0, int size) {
        for (int x = x0; x < x0 + size; x++)
            for (int z = z0; z < z0 + size; z++)
                overworld().method_8652(new class_2338(x, 64, z), class_2246.field_10340.method_9564(), 3);
    }

    @Test
    void limboRaidersHitThreeTimesHarderAndShrugOffWallsAndCramming() {
        floor(171600, 171600, 6);
        net.minecraft.class_1439 golem = spawn(class_1299.field_6147, 171601.5, 65, 171601.5);
        LimboVindicatorEntity vindicator = spawn(ModEntities.LIMBO_VINDICATOR.get(), 171602.5, 65, 171601.5);
        float before = golem.method_6032();
        for (int i = 0; i < 100 && golem.method_6032() == before; i++) tick(1);
        assertEquals(3 * vindicator.method_26825(net.minecraft.class_5134.field_23721), before - golem.method_6032(), 1e-4);

        float health = vindicator.method_6032();
        for (net.minecraft.class_5321<net.minecraft.class_8110> type : List.of(net.minecraft.class_8111.field_42340, net.minecraft.class_8111.field_42341)) {
            vindicator.field_6008 = 0;
            vindicator.method_5643(new net.minecraft.class_1282(type, null, null), 5);
            assertEquals(health, vindicator.method_6032());
        }
        golem.method_31472();
        vindicator.method_31472();
    }

    @Test
    void aVexSummonedByALimboEvokerBecomesALimboVex() {
        floor(171610, 171600, 4);
        LimboEvokerEntity evoker = spawn(ModEntities.LIMBO_EVOKER.get(), 171611.5, 65, 171601.5);
        net.minecraft.class_1634 vex = class_1299.field_6059.method_5883(overworld());
        vex.method_5808(171612.5, 66, 171601.5, 0, 0);
        vex.method_7178(evoker);
        overworld().method_8649(vex);
        assertEquals(null, overworld().method_14190(vex.method_5667()));
        List<LimboVexEntity> vexes = overworld().method_8390(LimboVexEntity.class, new class_238(vex.method_24515()).method_1014(1), class_1297::method_5805);
        assertEquals(1, vexes.size());
        assertEquals(evoker, vexes.get(0).method_7182());
        // A vex of no Limbo evoker stays as it is.
        net.minecraft.class_1634 plain = spawn(class_1299.field_6059, 171612.5, 66, 171603.5);
        assertEquals(plain, overworld().method_14190(plain.method_5667()));
        vexes.get(0).method_31472();
        plain.method_31472();
        evoker.method_31472();
    }

    @Test
    void aLimboRaiderBreaksThroughWallsButNotObsidianAndClimbsOnScaffold() {
        floor(171620, 171600, 14);
        class_2338 stone = new class_2338(171624, 65, 171602), obsidian = new class_2338(171626, 65, 171602);
        for (int x = 171624; x <= 171625; x++) overworld().method_8652(new class_2338(x, 65, 171602), class_2246.field_10340.method_9564(), 3);
        overworld().method_8652(obsidian, class_2246.field_10540.method_9564(), 3);
        net.minecraft.class_1646 villager = spawn(class_1299.field_6077, 171631.5, 65, 171602.5);
        villager.method_5977(true);
        LimboPillagerEntity pillager = spawn(ModEntities.LIMBO_PILLAGER.get(), 171621.5, 65, 171602.5);
        for (int i = 0; i < 80 && pillager.method_23317() < 171627.5; i++) tick(1);
        assertEquals(villager, pillager.method_5968());
        assertTrue(overworld().method_8320(stone).method_26215());
        assertTrue(overworld().method_8320(obsidian).method_27852(class_2246.field_10540));

        // The target up on a block of stone: the raider digs in and builds scaffold under itself.
        for (int x = 171630; x <= 171632; x++)
            for (int y = 65; y <= 67; y++) overworld().method_8652(new class_2338(x, y, 171602), class_2246.field_10340.method_9564(), 3);
        villager.method_5808(171632.5, 68, 171602.5, 0, 0);
        boolean scaffold = false;
        for (int i = 0; i < 80 && !scaffold; i++) {
            tick(1);
            for (int x = 171627; x <= 171633; x++)
                for (int y = 65; y <= 68; y++)
                    scaffold |= overworld().method_8320(new class_2338(x, y, 171602)).method_27852(ModBlocks.CHEAP_SCAFFOLD.get());
        }
        assertTrue(scaffold);
        villager.method_31472();
        pillager.method_31472();
    }
}
