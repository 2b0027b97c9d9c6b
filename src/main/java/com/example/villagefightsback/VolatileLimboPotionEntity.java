/*
 * Implements a thrown potion that, on impact, shows particles and plays a sound, then sends each
 * living entity in a box around the impact point, except the thrower, through
 * LimboDimension.sendToLimbo. After that it removes itself. One constructor serves the entity
 * type; the other passes the thrower to the superclass.
 */
package com.example.villagefightsback;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3857;

/**
 * Thrown Volatile Limbo Potion. Shatters like a splash potion and sends every
 * living entity within the splash radius, except the thrower, to the Limbo.
 */
public class VolatileLimboPotionEntity extends class_3857 {
    /**
     * Passed to method_1014 on a zero-size box at the impact point to form the search area.
     */
    private static final double SPLASH_RADIUS = 4.0D;

    public VolatileLimboPotionEntity(class_1299<? extends VolatileLimboPotionEntity> type, class_1937 level) {
        super(type, level);
    }

    public VolatileLimboPotionEntity(class_1937 level, class_1309 thrower) {
        super(ModEntities.VOLATILE_LIMBO_POTION.get(), thrower, level);
    }

    protected class_1792 method_16942() {
        return ModItems.VOLATILE_LIMBO_POTION.get();
    }

    @Override
    protected void method_7488(class_239 result) {
        super.method_7488(result);
        // Effects, teleports and removal happen only when the world is a class_3218; otherwise
        // only the superclass handling runs.
        if (!(this.method_37908() instanceof class_3218 server)) return;

        double x = this.method_23317();
        double y = this.method_23318();
        double z = this.method_23321();

        server.method_14199(class_2398.field_23114, x, y, z, 40, 1.4, 0.8, 1.4, 0.05);
        server.method_14199(class_2398.field_11214, x, y, z, 60, 1.6, 1.0, 1.6, 0.4);
        server.method_14199(class_2398.field_11237, x, y, z, 20, 1.2, 0.8, 1.2, 0.02);
        server.method_43128(null, x, y, z, class_3417.field_14879, class_3419.field_15254, 1.2F, 0.6F);

        class_1297 owner = this.method_24921();
        List<class_1309> targets = server.method_8390(class_1309.class,
                new class_238(x, y, z, x, y, z).method_1014(SPLASH_RADIUS), class_1309::method_5805);
        for (class_1309 target : targets) {
            // Compared by reference; when there is no owner, owner is null and no target is
            // skipped.
            if (target == owner) continue;
            LimboDimension.sendToLimbo(target);
        }

        this.method_31472();
    }
}
