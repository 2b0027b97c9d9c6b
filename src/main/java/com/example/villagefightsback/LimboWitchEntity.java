/*
 * Limbo raider subclass of class_1640 that keeps the inherited throw except for a random share of
 * throws. Those are replaced with a VolatileLimboPotionEntity aimed ahead of the target. The
 * replacement path computes its own trajectory, optionally plays a sound and spawns the potion,
 * and the super call handles every other case.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1640;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3417;
import net.minecraft.class_3763;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/** The Limbo witch: durable (78 HP); some throws at non-raiders are volatile Limbo potions. */
public class LimboWitchEntity extends class_1640 implements LimboRaider {

    /**
     * Compared with a uniform float in [0,1), so about 30% of eligible throws become volatile.
     */
    private static final float VOLATILE_CHANCE = 0.30F;

    public LimboWitchEntity(class_1299<? extends class_1640> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23719, 0.25D)
                .method_26868(class_5134.field_23717, 32.0D)
                .method_26868(class_5134.field_23716, 78.0D);
    }

    @Override
    public void method_7105(class_1309 target, float velocity) {
        // Raiders and the drinking witch always get the vanilla throw.
        if (!this.method_7193() && !(target instanceof class_3763)
                && this.method_6051().method_43057() < VOLATILE_CHANCE) {
            // Lead the target by its velocity and lob the volatile potion.
            class_243 v = target.method_18798();
            // Adding one tick of the target's horizontal velocity leads the shot; for example, a
            // target 6 blocks away moving 0.2 per tick is aimed at 6.2.
            double dx = target.method_23317() + v.field_1352 - this.method_23317();
            // Aims 1.1 below the target's method_23320 height, measured from the witch's
            // method_23318.
            double dy = target.method_23320() - 1.1D - this.method_23318();
            double dz = target.method_23321() + v.field_1350 - this.method_23321();
            // Horizontal distance only; it feeds the arc correction in the launch call.
            double dist = Math.sqrt(dx * dx + dz * dz);
            VolatileLimboPotionEntity potion = new VolatileLimboPotionEntity(this.method_37908(), this);
            potion.method_36457(potion.method_36455() - 20.0F);
            // Raises the aim by a fifth of the horizontal distance to allow for drop; for example,
            // a distance of 10 adds 2 to dy.
            potion.method_7485(dx, dy + dist * 0.2D, dz, 0.75F, 8.0F);
            // The sound plays only when method_5701 is false; the potion is spawned either way.
            if (!this.method_5701()) {
                this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                        class_3417.field_15067, this.method_5634(), 1.0F,
                        0.8F + this.method_6051().method_43057() * 0.4F);
            }
            this.method_37908().method_8649(potion);
        } else {
            // Taken when method_7193 is true, the target is a class_3763, or the roll fails, so
            // those throws match the superclass.
            super.method_7105(target, velocity);
        }
    }
}
