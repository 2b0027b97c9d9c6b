package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2672;
import net.minecraft.class_3218;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J43: Limbo terrain drift, cubes, and bedrock turned to fake bedrock on chunk load. */
class LimboTerrainTest extends ModStart {
    private static class_3218 limbo() {
        return server().method_3847(LimboDimension.LIMBO);
    }

    /** An unloaded Limbo chunk of the given drift whose twin chunk lies in [from, from + 120) on both axes. */
    private static class_1923 driftChunk(LimboDrift.Type type, int from, int shift) {
        long seed = limbo().method_8412();
        for (int cx = from << shift; cx < (from + 120) << shift; cx++)
            for (int cz = from << shift; cz < (from + 120) << shift; cz++)
                if (LimboDrift.type(seed, cx, cz) == type && !limbo().method_8393(cx, cz)) return new class_1923(cx, cz);
        throw new AssertionError("no " + type + " drift chunk");
    }

    /** Ticks until the condition holds (drift chunks loaded elsewhere share the copy budget), at most 300 ticks. */
    private static void tickUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) tick(1);
    }

    @AfterEach
    void home() {
        // Time in Limbo brings a Very Bad Omen; it must not follow the player to other tests' villages.
        player().method_6016(ModEffects.VERY_BAD_OMEN.get());
        for (int i = 0; i < player().method_31548().method_5439(); i++) player().method_31548().method_5447(i, class_1799.field_8037);
        overworld().method_8652(new class_2338(170000, 64, 170000), class_2246.field_10340.method_9564(), 3);
        player().method_14251(overworld(), 170000.5, 65, 170000.5, 0, 0);
    }

    @Test
    void anOverworldDriftChunkCopiesItsTwinAndMirrorsChangesBothWays() {
        class_1923 cp = driftChunk(LimboDrift.Type.OVERWORLD, 10630, 0);
        int x = cp.method_8326(), z = cp.method_8328();
        overworld().method_8652(new class_2338(x + 1, 70, z + 2), class_2246.field_10340.method_9564(), 3);
        overworld().method_8652(new class_2338(x + 5, 70, z + 5), ModBlocks.MEMORIAL.get().method_9564(), 3);
        ((MemorialBlockEntity) overworld().method_8321(new class_2338(x + 5, 70, z + 5))).bury(new class_2487(), "Here lies Bob");
        class_3218 limbo = limbo();
        limbo.method_8652(new class_2338(x + 5, 70, z + 5), ModBlocks.MEMORIAL.get().method_9564(), 3);
        // The Limbo chunk loads with a cow in it and the player looking on.
        class_1297 cow = class_1299.field_6085.method_5883(limbo);
        cow.method_5808(x + 8.5, 90, z + 8.5, 0, 0);
        limbo.method_8649(cow);
        player().method_14251(limbo, x + 8.5, 120, z + 40.5, 0, 0);
        player().field_13987.sent.clear();
        // The player's view loads more drift chunks around; they take turns, 4 sections a tick.
        tickUntil(() -> player().field_13987.sent.stream().anyMatch(p -> p instanceof class_2672 c && c.chunk.method_12004().equals(cp)));
        // The cow was moved one chunk over onto a floor before the copy.
        assertFalse(new class_1923(cow.method_24515()).equals(cp));
        assertEquals(16.0, Math.max(Math.abs(cow.method_23317() - (x + 8.5)), Math.abs(cow.method_23321() - (z + 8.5))));
        assertTrue(limbo.method_8320(cow.method_24515().method_10074()).method_27852(ModBlocks.FAKE_BEDROCK.get()));
        // The twin's blocks and block entity data.
        assertTrue(limbo.method_8320(new class_2338(x + 1, 70, z + 2)).method_27852(class_2246.field_10340));
        assertEquals("Here lies Bob", ((MemorialBlockEntity) limbo.method_8321(new class_2338(x + 5, 70, z + 5))).epitaph());

        // A block broken in Limbo is broken in the twin, a block placed in the twin appears in Limbo.
        assertTrue(breakBlock(new class_2338(x + 1, 70, z + 2)));
        assertTrue(overworld().method_8320(new class_2338(x + 1, 70, z + 2)).method_26215());
        player().method_14251(overworld(), x + 1.5, 71, z + 6.5, 0, 0);
        overworld().method_8652(new class_2338(x + 1, 69, z + 6), class_2246.field_10340.method_9564(), 3);
        useOn(new class_2338(x + 1, 69, z + 6), new class_1799(class_2246.field_10445.method_8389()));
        assertTrue(limbo.method_8320(new class_2338(x + 1, 70, z + 6)).method_27852(class_2246.field_10445));
        cow.method_31472();
    }

    @Test
    void aNetherDriftChunkCopiesOnlyTheNethersHeights() {
        class_1923 cp = driftChunk(LimboDrift.Type.NETHER, 10630, 3);
        class_3218 nether = server().method_3847(class_1937.field_25180);
        int nx = (cp.field_9181 >> 3) << 4, nz = (cp.field_9180 >> 3) << 4;
        nether.method_8652(new class_2338(nx + (cp.method_8326() & 15) + 2, 40, nz + (cp.method_8328() & 15) + 2), class_2246.field_10515.method_9564(), 3);
        class_2338 inLimbo = new class_2338(cp.method_8326() + 2, 40, cp.method_8328() + 2);
        limbo().method_8320(inLimbo);
        tickUntil(() -> !limbo().method_8320(inLimbo).method_26215());
        assertTrue(limbo().method_8320(inLimbo).method_27852(class_2246.field_10515));
    }

    @Test
    void aChunkWithACubeGetsItsShellNestAndGlowstoneAndFakeBedrockOnLoad() {
        long seed = limbo().method_8412();
        LimboCubes.Cube cube = null;
        for (int cx = 10630; cube == null || !cube.hasNest(); cx++) cube = limbo().method_8393(cx, 10640) ? null : LimboCubes.cubeForChunk(seed, cx, 10640);
        int x1 = cube.x0() + cube.size() - 1, y1 = cube.y0() + cube.size() - 1, z1 = cube.z0() + cube.size() - 1;
        // The chunk loads with vanilla bedrock in it (set as it loads); bedrock is not kept in Limbo.
        class_2338 bedrock = new class_2338(cube.x0(), -60, cube.z0());
        limbo().method_8652(bedrock, class_2246.field_9987.method_9564(), 3);
        // Loaded chunks are checked 64 a tick, in the order they loaded.
        tickUntil(() -> !limbo().method_8320(bedrock).method_27852(class_2246.field_9987));
        assertTrue(limbo().method_8320(bedrock).method_27852(ModBlocks.FAKE_BEDROCK.get()));
        assertTrue(limbo().method_8320(new class_2338(cube.x0(), cube.y0(), cube.z0())).method_27852(ModBlocks.FAKE_BEDROCK.get()));
        assertTrue(limbo().method_8320(new class_2338(x1, y1, z1)).method_27852(ModBlocks.FAKE_BEDROCK.get()));
        assertTrue(y1 < 232 && cube.y0() >= 24);
        int cx = cube.center(cube.x0()), cz = cube.center(cube.z0());
        assertTrue(limbo().method_8320(new class_2338(cx, cube.y0() + 1, cz)).method_27852(class_2246.field_22109));
        int eggs = 0, glow = 0;
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++)
                if (limbo().method_8320(new class_2338(cx + dx, cube.y0() + 2, cz + dz)).method_27852(ModBlocks.LIMBO_EGG.get())) eggs++;
        for (int x = cube.x0(); x <= x1; x++)
            for (int y = cube.y0(); y <= y1; y++)
                if (limbo().method_8320(new class_2338(x, y, cube.z0() - 1)).method_27852(ModBlocks.FORGOTTEN_GLOWSTONE.get())) glow++;
        assertTrue(eggs <= 3, "eggs: " + eggs);
        assertTrue(glow > 0 && glow < cube.size() * cube.size(), "glowstone: " + glow);
    }
}
