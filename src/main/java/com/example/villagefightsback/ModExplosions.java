package com.example.villagefightsback;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;

/**
 * Helpers shared by explosions and projectiles.
 */
public final class ModExplosions {
    private ModExplosions() {
    }

    /**
     * Places fire in every air position inside a sphere whose block below has a sturdy top face.
     */
    public static void scorch(class_3218 level, class_2338 center, int radius) {
        // The radius is widened to long before multiplying so a large radius cannot overflow int.
        // For example, a radius of 3 gives a bound of 9.
        long r2 = (long) radius * radius;
        for (class_2338 bp : class_2338.method_10097(center.method_10069(-radius, -radius, -radius),
                center.method_10069(radius, radius, radius))) {
            // Positions past the bound, or not empty, are skipped before the block below is read.
            if (center.method_10262(bp) > r2 || !level.method_8320(bp).method_26215()) {
                continue;
            }
            class_2338 below = bp.method_10074();
            if (level.method_8320(below).method_26206(level, below, class_2350.field_11036)) {
                level.method_8501(bp.method_10062(), class_2246.field_10036.method_9564());
            }
        }
    }
}
