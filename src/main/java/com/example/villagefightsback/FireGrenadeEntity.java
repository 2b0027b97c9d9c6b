/*
 * Thrown item entity that, on hitting anything on the server, plays impact effects and ignites
 * nearby living entities other than its owner. When the fire-spread game rule is on, it also
 * scatters fire on open tops around the impact. It then removes itself.
 */
package com.example.villagefightsback;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3857;

/**
 * Thrown fire grenade. On impact it sets living entities nearby on fire
 * (except the thrower) and, if the game rule allows, places random fire
 * around the impact point.
 */
public class FireGrenadeEntity extends class_3857 {
    /**
     * Half-width of an axis-aligned box, not a sphere: the box is 6 blocks per axis, so entities
     * near its corners up to about 5.2 blocks away are also hit.
     */
    private static final double SPLASH_RADIUS = 3.0;
    /**
     * Seconds passed to method_5639 for each entity hit.
     */
    private static final int FIRE_SECONDS = 5;

    /**
     * Constructor that takes only the entity type, with no owner.
     */
    public FireGrenadeEntity(class_1299<? extends FireGrenadeEntity> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Owner-aware constructor; the owner is excluded from ignition later.
     */
    public FireGrenadeEntity(class_1937 level, class_1309 owner) {
        super(ModEntities.FIRE_GRENADE.get(), owner, level);
    }

    @Override
    protected class_1792 method_16942() {
        return ModItems.FIRE_GRENADE.get();
    }

    @Override
    protected void method_7488(class_239 result) {
        super.method_7488(result);
        // On the client only the superclass collision handling runs.
        if (!(method_37908() instanceof class_3218 level)) {
            return;
        }
        double x = method_23317();
        double y = method_23318();
        double z = method_23321();
        // Impact particles and sounds.
        level.method_14199(class_2398.field_11240, x, y, z, 70, 1.6, 1.0, 1.6, 0.06);
        level.method_14199(class_2398.field_11237, x, y, z, 25, 1.3, 1.0, 1.3, 0.02);
        level.method_14199(class_2398.field_11239, x, y, z, 10, 0.9, 0.5, 0.9, 0.0);
        level.method_43128(null, x, y, z, class_3417.field_15013, class_3419.field_15245, 1.2F, 0.9F);
        level.method_43128(null, x, y, z, class_3417.field_15152, class_3419.field_15245, 0.5F, 1.6F);

        class_1297 owner = method_24921();
        for (class_1309 living : level.method_8390(class_1309.class,
                new class_238(x, y, z, x, y, z).method_1014(SPLASH_RADIUS), class_1309::method_5805)) {
            // The owner is skipped; other entities, including the owner's allies, are not.
            if (living == owner) continue;
            living.method_5639(FIRE_SECONDS);
        }
        // Random fire on air blocks above solid tops around the impact, if the game rule allows.
        if (level.method_8450().method_8355(class_1928.field_19388)) {
            class_2338 center = method_24515();
            // Scans a 5×3×5 box of 75 positions around the impact block, one level above and below
            // it.
            for (class_2338 pos : class_2338.method_10097(center.method_10069(-2, -1, -2),
                    center.method_10069(2, 1, 2))) {
                // Each position gets a 45% roll and must be air over a block with a solid top
                // face, so fire lands on about a third of the open spots.
                if (field_5974.method_43057() < 0.45f && level.method_8320(pos).method_26215()
                        && level.method_8320(pos.method_10074()).method_26206(level, pos.method_10074(), class_2350.field_11036)) {
                    // The iterated position is a reused mutable one, so an immutable copy is
                    // passed when setting the fire block.
                    level.method_8652(pos.method_10062(), class_2246.field_10036.method_9564(), 11);
                }
            }
        }
        // Removes the grenade only after all effects, so one impact never triggers twice.
        method_31472();
    }
}
