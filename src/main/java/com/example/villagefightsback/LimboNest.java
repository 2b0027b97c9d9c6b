package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

/** A bowl-shaped nest of {@link ModBlocks#LIMBO_EGG} blocks.
 *  <p>A 5x5 floor with a two-high outer wall and single blocks on the inner ring's corners, holding
 *  1-3 eggs. Deterministic from the nest position so the layout is the same every time. */
public final class LimboNest {
    private LimboNest() {}

    /** Builds a nest at the cube's center, one block above {@code cube.y0()}. */
    public static void placeInCubeCenter(class_3218 level, LimboCubes.Cube cube) {
        int cx = cube.center(cube.x0());
        int cz = cube.center(cube.z0());
        int baseY = cube.y0() + 1;
        buildBowl(level, cx, baseY, cz);
        // Eggs sit one block above the floor, inside the bowl. The seed comes from the floor
        // position, so the same spot always gets the same eggs.
        populate(level, cx, baseY + 1, cz, seedFor(cx, baseY, cz));
    }

    /** Builds a nest whose floor sits at {@code topY}. */
    public static void placeOnTop(class_3218 level, int cx, int topY, int cz) {
        buildBowl(level, cx, topY, cz);
        populate(level, cx, topY + 1, cz, seedFor(cx, topY, cz));
    }

    /** Stamps the 5x5 floor, the outer wall and the inner corner blocks; above the center stays open. */
    private static void buildBowl(class_3218 level, int cx, int baseY, int cz) {
        net.minecraft.class_2680 floor = class_2246.field_22109.method_9564();
        class_2338.class_2339 m = new class_2338.class_2339();
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                int x = cx + dx, z = cz + dz;
                level.method_8652(m.method_10103(x, baseY, z), floor, 2);
                // Distance from the center by the larger offset: 0 for the middle cell, 1 for the
                // 3x3 around it, 2 for the edge of the 5x5.
                int ring = Math.max(Math.abs(dx), Math.abs(dz));
                // Outer ring (2) rises two blocks, inner ring (1) at most one, center (0) none.
                int rise = ring == 2 ? 2 : (ring == 1 ? 1 : 0);
                // The whole outer ring is walled; on the inner ring only the four corners get a block.
                for (int h = 1; h <= rise; h++) {
                    // An inner-ring cell passes only when both offsets are 1, which is a corner at
                    // height 1. The inner edge cells stay open.
                    boolean walled = ring == 2 || (ring == 1 && h == 1 && Math.abs(dx) == 1 && Math.abs(dz) == 1);
                    if (walled) level.method_8652(m.method_10103(x, baseY + h, z), floor, 2);
                }
            }
        }
    }

    /** Places 1-3 eggs on free cells of the inner 3x3 above the floor. */
    private static void populate(class_3218 level, int cx, int eggY, int cz, long seed) {
        class_5819 rng = class_5819.method_43049(seed);
        int count = 1 + rng.method_43048(3); // 1..3
        class_2338.class_2339 m = new class_2338.class_2339();
        List<int[]> cells = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) cells.add(new int[]{dx, dz});
        // Shuffling the nine cells and taking the first count gives distinct cells, so two eggs
        // never share a cell.
        Collections.shuffle(cells, new java.util.Random(seed)); // deterministic, no server-random dependency
        net.minecraft.class_2680 eggState = ModBlocks.LIMBO_EGG.get().method_9564();
        for (int i = 0; i < count && i < cells.size(); i++) {
            int[] c = cells.get(i);
            m.method_10103(cx + c[0], eggY, cz + c[1]);
            // The four inner corners already hold bowl blocks at eggY, so only the center and edge
            // cells can take an egg. An occupied cell is skipped, not replaced, so fewer than
            // count eggs can appear.
            if (level.method_8320(m).method_26215()) {
                level.method_8652(m, eggState, 2);
            }
        }
    }

    private static long seedFor(int x, int y, int z) {
        // Each coordinate is multiplied by its own constant and the products are XORed; e.g. (1,
        // 0, 0) gives 132871.
        return (long) x * 132871L ^ (long) y * 7919L ^ (long) z * 40503L;
    }
}
