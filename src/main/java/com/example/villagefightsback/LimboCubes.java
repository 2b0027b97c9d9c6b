package com.example.villagefightsback;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

/**
 * Bedrock cubes in the air, decided per chunk by a deterministic hash — determined by the world seed,
 * the chunk coordinates and nothing else (not Y, not worldgen order). The build test and the final
 * build therefore agree.
 */
public final class LimboCubes {

    private static final int RARITY = 9;        // one in N chunks
    private static final int MIN_SIZE = 5;
    private static final int MAX_SIZE = 15;      // 0..10 random → 5..15
    private static final int MIN_Y = 24;
    private static final int MAX_Y = 232;        // cubes stay below this
    private static final float GLOWSTONE_CHANCE = 0.15F;

    private LimboCubes() {
    }

    /** A cube, given by its lowest corner and its edge length. */
    public record Cube(int x0, int y0, int z0, int size) {
        public int center(int corner) {
            // x0 32 with size 7 gives 35.
            return corner + size / 2;
        }

        public boolean hasNest() {
            // From size 7 up, the shell leaves a hollow of at least 5 on each edge.
            return size >= 7;
        }
    }

    /**
     * Only the seed and the chunk coordinates feed this. The draws in cubeForChunk must keep their
     * order and count, or existing worlds get different cubes.
     */
    private static class_5819 chunkRandom(long seed, int cx, int cz) {
        long hash = seed
                ^ (cx * 0x9E3779B97F4A7C15L)
                ^ (cz * 0xC2B2AE3D27D4EB4FL);
        hash = (hash ^ (hash >>> 33)) * 0xFF51AFD7ED558CCDL;
        hash = hash ^ (hash >>> 33);
        return class_5819.method_43049(hash);
    }

    /** The cube of this chunk, if there is one — same inputs, same answer, every time. Chunks with a
     *  drift never get a cube. */
    public static Cube cubeForChunk(long seed, int cx, int cz) {
        // The nine chunks from -1 to 1 on both axes.
        if (Math.abs(cx) <= 1 && Math.abs(cz) <= 1) {
            return null; // the chunks around the origin stay free
        }
        // Checked before any draw, so the drift test never shifts the random stream.
        if (LimboDrift.type(seed, cx, cz) != LimboDrift.Type.NONE) {
            return null; // no cube where a drift is
        }
        class_5819 random = chunkRandom(seed, cx, cz);
        if (random.method_43048(RARITY) != 0) {
            return null;
        }
        int size = MIN_SIZE + random.method_43048(MAX_SIZE - MIN_SIZE + 1);
        // Keeps the cube inside its chunk on X and Z. Size 5 allows offsets 0..10, ending by local
        // block 14; size 15 gives bound 1 and offset 0.
        int ox = random.method_43048(Math.max(1, 16 - size));
        int oz = random.method_43048(Math.max(1, 16 - size));
        int x0 = (cx << 4) + ox;
        int z0 = (cz << 4) + oz;
        // The bound shrinks as the size grows, so the top stays below MAX_Y. Size 15 gives y0 in
        // 24..216 and a top layer at 230.
        int y0 = MIN_Y + random.method_43048(MAX_Y - MIN_Y - size);
        return new Cube(x0, y0, z0, size);
    }

    /** Shell of fake bedrock, nest in the cube center if it's big enough, and a few forgotten glowstones
     *  tucked against the outside. */
    public static void build(class_3218 level, LimboCubes.Cube cube) {
        class_2680 bedrock = ModBlocks.FAKE_BEDROCK.get().method_9564();
        class_2680 air = class_2246.field_10124.method_9564();
        // Per-cube decoration stream: deterministic, independent from the chunk random
        class_5819 random = class_5819.method_43049(cube.x0() * 0x20707L ^ cube.y0() * 0x1EEFL ^ cube.z0() * 0x9E37L);
        class_2338.class_2339 pos = new class_2338.class_2339();
        int x1 = cube.x0() + cube.size() - 1;
        int y1 = cube.y0() + cube.size() - 1;
        int z1 = cube.z0() + cube.size() - 1;
        for (int x = cube.x0(); x <= x1; x++) {
            for (int y = cube.y0(); y <= y1; y++) {
                for (int z = cube.z0(); z <= z1; z++) {
                    boolean shell = x == cube.x0() || x == x1 || y == cube.y0() || y == y1 || z == cube.z0() || z == z1;
                    level.method_8652(pos.method_10103(x, y, z), shell ? bedrock : air, 2);
                }
            }
        }
        // Runs after the shell, so the layer just outside is tested against the finished cube. The
        // nest comes last.
        encrustExterior(level, cube, x1, y1, z1, random, pos);
        if (cube.hasNest()) {
            LimboNest.placeInCubeCenter(level, cube);
        }
    }

    /** Sparse glowstone along the outer faces, placed only where there is air. */
    private static void encrustExterior(class_3218 level, LimboCubes.Cube cube, int x1, int y1, int z1,
                                        class_5819 random, class_2338.class_2339 pos) {
        class_2680 glow = ModBlocks.FORGOTTEN_GLOWSTONE.get().method_9564();
        for (int x = cube.x0(); x <= x1; x++) {
            for (int y = cube.y0(); y <= y1; y++) {
                tryGlow(level, pos, x, y, cube.z0() - 1, glow, random);
                tryGlow(level, pos, x, y, z1 + 1, glow, random);
            }
        }
        for (int x = cube.x0(); x <= x1; x++) {
            for (int z = cube.z0(); z <= z1; z++) {
                tryGlow(level, pos, x, cube.y0() - 1, z, glow, random);
                tryGlow(level, pos, x, y1 + 1, z, glow, random);
            }
        }
        for (int y = cube.y0(); y <= y1; y++) {
            for (int z = cube.z0(); z <= z1; z++) {
                tryGlow(level, pos, cube.x0() - 1, y, z, glow, random);
                tryGlow(level, pos, x1 + 1, y, z, glow, random);
            }
        }
    }

    private static void tryGlow(class_3218 level, class_2338.class_2339 pos, int x, int y, int z,
                                class_2680 glow, class_5819 random) {
        // The float is drawn before the air test, so the number of draws is fixed. The pattern
        // then does not depend on what already stands there.
        if (random.method_43057() >= GLOWSTONE_CHANCE) {
            return;
        }
        if (level.method_8320(pos.method_10103(x, y, z)).method_26215()) {
            level.method_8652(pos, glow, 2);
        }
    }
}
