package com.example.villagefightsback.goal;

import com.example.villagefightsback.BrainNodeData;

import net.minecraft.class_1314;
import net.minecraft.class_1394;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_4208;
import net.minecraft.class_5534;

/**
 * A scout never stays put. Wanders vanilla-style, but biased AWAY from the
 * nearest brain node in its dimension, so it fans out instead of circling.
 */
public class ScoutRoamGoal extends class_1394 {

    private static final int ROAM_RADIUS = 18;

    public ScoutRoamGoal(class_1314 mob, double speed) {
        super(mob, speed);
    }

    @Override
    protected class_243 method_6302() {
        // Try a directional pick first: away from the nearest node, with a
        // random spread around that direction. Fall back to vanilla.
        class_243 away = outwardDir();
        if (away != null) {
            // The aim point is ROAM_RADIUS blocks from the scout along the unit away-vector, for
            // example 18 blocks directly away from the node.
            class_243 toward = field_6566.method_19538().method_1019(away.method_1021(ROAM_RADIUS));
            class_243 pos = class_5534.method_31528(field_6566, ROAM_RADIUS, 7, toward);
            if (pos != null) return pos;
        }
        return super.method_6302();
    }

    private class_243 outwardDir() {
        if (!(field_6566.method_37908() instanceof class_3218 sl)) return null;
        class_2338 nearest = null;
        double best = Double.MAX_VALUE;
        for (class_4208 gp : BrainNodeData.get(sl.method_8503()).blocks()) {
            // Nodes in other dimensions are skipped, since their positions can't be compared with
            // this one.
            if (!gp.method_19442().equals(sl.method_27983())) continue;
            double d = gp.method_19446().method_10262(field_6566.method_24515());
            if (d < best) { best = d; nearest = gp.method_19446(); }
        }
        if (nearest == null) return null;
        // The +0.5 measures from the block's center. The zero y keeps the bias horizontal only.
        class_243 dir = new class_243(field_6566.method_23317() - (nearest.method_10263() + 0.5), 0,
                field_6566.method_23321() - (nearest.method_10260() + 0.5));
        // A squared length under 1 means less than a block away, too close to normalize into a
        // usable direction.
        if (dir.method_1027() < 1.0) return null;   // already on top of it — pure random
        return dir.method_1029();
    }
}
