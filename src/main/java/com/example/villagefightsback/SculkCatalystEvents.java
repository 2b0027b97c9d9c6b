/*
 * Turns floor blocks into sculk around a dying mob when a rich or fertile Sculk Catalyst is close
 * enough. onDeath scans a cube around the death position and picks the nearest matching catalyst,
 * remembering whether it is rich and its colour. It then sizes a budget from the dead entity and
 * calls spread. spread runs a breadth-first walk over floor positions found by floorAt and
 * converts each position that passes the BlockMatcher and StructureZones checks. A sound plays at
 * the catalyst only if at least one block was converted.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.infection.BlockMatcher;
import com.example.villagefightsback.infection.StructureZones;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingDeathEvent;

import java.util.ArrayDeque;
import java.util.HashSet;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/** When a mob dies within range of a Sculk Catalyst, turn nearby floor blocks into that catalyst's sculk. */
public final class SculkCatalystEvents {
    private SculkCatalystEvents() {}

    /**
     * Half-width of the search cube, so the scan covers 17 × 17 × 17 = 4913 positions per death.
     */
    private static final int ACTIVATE_R = 8;   // catalyst must be within this of the death
    /**
     * Lower and upper clamp for the conversion budget computed in onDeath.
     */
    private static final int MIN_SPREAD = 4;
    private static final int MAX_SPREAD = 24;

    /**
     * Only the four horizontal directions, so the spread moves sideways and changes height only
     * through floorAt's one-block step.
     */
    private static final class_2350[] HORIZ = {
        class_2350.field_11043, class_2350.field_11035, class_2350.field_11034, class_2350.field_11039
    };

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // Only server levels are handled; the pattern binding gives the typed level used
        // everywhere below.
        if (!(event.getEntity().method_37908() instanceof class_3218 level)) return;
        class_2338 death = event.getEntity().method_24515();

        // closest rich or fertile catalyst within range
        class_2338 best = null; boolean bestRich = false; String bestColour = ""; double bestD = Double.MAX_VALUE;
        // One mutable cursor is reused for the whole scan to avoid allocating a position per cell.
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int dx = -ACTIVATE_R; dx <= ACTIVATE_R; dx++)
            for (int dy = -ACTIVATE_R; dy <= ACTIVATE_R; dy++)
                for (int dz = -ACTIVATE_R; dz <= ACTIVATE_R; dz++) {
                    cursor.method_10103(death.method_10263() + dx, death.method_10264() + dy, death.method_10260() + dz);
                    // Positions that fail this level check are skipped before their block state is
                    // read.
                    if (!level.method_8477(cursor)) continue;
                    var state = level.method_8320(cursor);
                    boolean isR = BlockMatcher.isRichSculkCatalyst(state);
                    if (!isR && !BlockMatcher.isFertileSculkCatalyst(state)) continue;
                    // Squared distance is enough for comparing, since only the ordering matters.
                    double d = cursor.method_10262(death);
                    // The cursor must be copied here because it keeps moving; ties keep the first
                    // catalyst found, since the comparison is strict.
                    if (d < bestD) { bestD = d; best = cursor.method_10062(); bestRich = isR; bestColour = BlockMatcher.colourOf(state); }
                }
        if (best == null) return;

        // The dead entity's value is truncated to int and clamped to 4..24: 20 gives 20, 2 gives
        // 4, 100 gives 24.
        int budget = Math.max(MIN_SPREAD, Math.min(MAX_SPREAD, (int) event.getEntity().method_6063()));
        // spread starts at the death position, not at the catalyst; the catalyst only picks the
        // sculk type and where the sound plays.
        int done = spread(level, death, bestRich, bestColour, budget);
        if (done > 0) level.method_8396(null, best, class_3417.field_37364, class_3419.field_15245, 1f, 1f);
    }

    /** BFS from {@code center}; converts up to {@code budget} suitable floor blocks into this catalyst's sculk. */
    private static int spread(class_3218 level, class_2338 center, boolean rich, String colour, int budget) {
        class_2248 sculk = BlockMatcher.sculk(rich, colour);
        // No sculk block for this rich/colour pair means nothing is converted and 0 is returned.
        if (sculk == null) return 0;
        class_2680 target = sculk.method_9564();
        ArrayDeque<class_2338> queue = new ArrayDeque<>();
        HashSet<Long> seen = new HashSet<>();
        // If the death column has no floor, the queue stays empty and the loop below never runs.
        class_2338 start = floorAt(level, center);
        if (start != null) queue.add(start);

        int placed = 0, guard = 0;
        // Stops when the queue empties, when the budget is reached, or after 4096 polls, which
        // bounds the work even when many positions are rejected.
        while (!queue.isEmpty() && placed < budget && guard++ < 4096) {
            class_2338 p = queue.poll();
            // Positions can be queued more than once; the seen check on poll makes each one
            // processed only once.
            if (!seen.add(p.method_10063())) continue;
            class_2680 s = level.method_8320(p);
            if (BlockMatcher.isWoodenDoor(s)) continue;            // doors are never converted
            if (!BlockMatcher.isCandidate(level, p, s)) continue;
            if (StructureZones.protectedAt(level, p)) continue;

            // Flag 3 is passed with the new state; only converted blocks add their neighbours, so
            // the spread never crosses a rejected block.
            level.method_8652(p, target, 3);
            placed++;
            for (class_2350 dir : HORIZ) {
                // floorAt lets a neighbour sit one block higher or lower, so the sculk follows
                // gentle slopes.
                class_2338 nf = floorAt(level, p.method_10093(dir));
                if (nf != null && !seen.contains(nf.method_10063())) queue.add(nf);
            }
        }
        return placed;
    }

    /** The floor block at the column containing {@code p} (one above, same, or one below), or null. */
    private static class_2338 floorAt(class_3218 level, class_2338 p) {
        // Checks one above, then the same height, then one below, so the highest qualifying block
        // wins.
        for (int dy = 1; dy >= -1; dy--) {
            class_2338 g = p.method_10086(dy);
            if (!level.method_8477(g)) continue;
            class_2680 s = level.method_8320(g);
            // Rejects air, any block holding fluid, and blocks failing the last state check.
            if (s.method_26215() || !s.method_26227().method_15769() || !s.method_51366()) continue;
            class_2680 above = level.method_8320(g.method_10084());
            // The block counts as floor only when the block above is air or passes the second
            // check.
            if (above.method_26215() || above.method_45474()) return g;
        }
        return null;
    }
}
