/*
 * Grants this mod's advancements by id, either to one server player or to every player in a level
 * within a radius of a point.
 */
package com.example.villagefightsback;

import net.minecraft.class_161;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class Achievements {
    private Achievements() {}

    /** Ignores unknown ids and null players. */
    public static void award(class_3222 player, String id) {
        if (player == null) return;
        class_161 adv = player.field_13995.method_3851()
                .method_12896(new class_2960("thevillagefightsback", id));
        // An id that matches no loaded advancement returns null and is skipped without error.
        if (adv != null) {
            // The advancement must define a criterion named got_it for this grant to complete it.
            player.method_14236().method_12878(adv, "got_it");
        }
    }

    /** Award to every player within radius of a world position. */
    public static void awardNearby(class_3218 level, double x, double y, double z,
                                   double radius, String id) {
        // Squared distances avoid a square root; for example, radius 8 gives 64, so a player 7
        // blocks away (49) qualifies.
        double r2 = radius * radius;
        for (class_3222 p : level.method_18456()) {
            if (p.method_5649(x, y, z) <= r2) award(p, id);
        }
    }
}
