package com.example.villagefightsback.goal;

import com.example.villagefightsback.BrainNodeData;

import net.minecraft.class_1314;
import net.minecraft.class_1378;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_4208;
import net.minecraft.class_4215;

import org.jetbrains.annotations.Nullable;

/**
 * Biased random-stroll target selection for Aquatic Scout walkers.
 *
 * <p>Picks up to {@value #SAMPLES} random points in the water and keeps the one
 * farthest from the nearest brain node in the same dimension, so scouts spread
 * out instead of pooling around the node.</p>
 */
public class AquaticScoutRoamGoal extends class_1378 {

    /** Horizontal sample range in blocks. */
    private static final int H_RANGE = 24;
    /**
     * Vertical sample range in blocks, passed with H_RANGE to the sampler on every try.
     */
    private static final int V_RANGE = 8;
    private static final int SAMPLES = 5;

    public AquaticScoutRoamGoal(class_1314 mob, double speed, int interval) {
        super(mob, speed, interval);
    }

    @Override
    @Nullable
    protected class_243 method_6302() {
        class_243 node = nearestNode();
        class_243 best = null;
        // Starts below any real score, so the first non-null sample is always taken; a later one
        // replaces it only with a strictly higher score.
        double bestScore = -1.0;
        for (int i = 0; i < SAMPLES; i++) {
            class_243 c = class_4215.method_33193(field_6566, H_RANGE, V_RANGE);
            if (c == null) continue;
            // Score = distance from the nearest node. With no node known, fall
            // back to plain farthest-from-self (still a fine spread heuristic).
            double score = node == null
                    ? field_6566.method_19538().method_1025(c)
                    : c.method_1025(node);
            if (score > bestScore) {
                bestScore = score;
                best = c;
            }
        }
        // Used only when all SAMPLES tries came back null; the superclass result may itself be
        // null.
        return best != null ? best : super.method_6302();
    }

    @Nullable
    private class_243 nearestNode() {
        // Brain node data is only read on the server level, so elsewhere this returns null and the
        // caller scores by distance from the scout itself.
        if (!(field_6566.method_37908() instanceof class_3218 serverLevel)) return null;
        class_2338 nearest = null;
        double best = Double.MAX_VALUE;
        for (class_4208 globalPos : BrainNodeData.get(serverLevel.method_8503()).blocks()) {
            // Nodes in other dimensions are skipped; their coordinates say nothing about this
            // level.
            if (!globalPos.method_19442().equals(serverLevel.method_27983())) continue;
            double d = globalPos.method_19446().method_10262(field_6566.method_24515());
            if (d < best) {
                best = d;
                nearest = globalPos.method_19446();
            }
        }
        return nearest == null ? null : class_243.method_24953(nearest);
    }
}
