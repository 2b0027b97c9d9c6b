/*
 * Projectile that deals DIRECT_DAMAGE to an entity it hits. On any impact, it pushes nearby living
 * entities away from the impact point, then shows particles, plays a sound and removes itself. The
 * cosmetic flag skips both the damage and the push but keeps the effects and the removal.
 * method_5773 also removes the charge once field_6012 passes MAX_LIFETIME, so a charge that never
 * lands is still cleared.
 */
package com.example.villagefightsback;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1668;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3856;
import net.minecraft.class_3966;

/**
 * A thrown wind charge detonation. Deals a touch of direct damage to whatever it
 * strikes and shoves everything nearby away from the impact point with a loud boom.
 */
public class WindChargeEntity extends class_1668 implements class_3856 {
    /**
     * Applied once to each entity hit. The damage source is built from this charge and the owner
     * if the owner is a class_1309, or null otherwise.
     */
    private static final float DIRECT_DAMAGE = 1.0F;
    private static final double BURST_RADIUS = 2.0D;
    /**
     * Once field_6012 exceeds 200 (first at 201), the charge is removed where method_8608 is
     * false.
     */
    private static final int MAX_LIFETIME = 200;

    /**
     * When true, the damage in method_7454 and the push loop in method_7488 are both skipped.
     */
    private boolean cosmetic;

    public WindChargeEntity(class_1299<? extends WindChargeEntity> type, class_1937 level) {
        super(type, level);
    }

    /** Make this charge look and fly like the real thing but do no damage and knock nothing back. */
    public WindChargeEntity setCosmetic(boolean value) {
        this.cosmetic = value;
        // Returns this so the call can be chained straight after construction.
        return this;
    }

    public WindChargeEntity(class_1937 level, class_1309 owner) {
        super(ModEntities.WIND_CHARGE.get(), level);
        this.method_7432(owner);
        this.method_5814(owner.method_23317(), owner.method_23320() - 0.1D, owner.method_23321());
    }

    protected float method_7466() {
        return 1.0F;
    }

    protected boolean method_7468() {
        return false;
    }

    protected class_2394 method_7467() {
        return class_2398.field_11204;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!this.method_37908().method_8608() && this.field_6012 > MAX_LIFETIME) {
            this.method_31472();
        }
    }

    @Override
    protected void method_7454(class_3966 result) {
        super.method_7454(result);
        if (this.method_37908().method_8608()) return;
        // The superclass handling has already run, so a cosmetic charge still gets whatever that
        // does.
        if (this.cosmetic) return;
        class_1297 owner = this.method_24921();
        result.method_17782().method_5643(
                this.method_48923().method_48800(this, owner instanceof class_1309 living ? living : null),
                DIRECT_DAMAGE);
    }

    @Override
    protected void method_7488(class_239 result) {
        super.method_7488(result);
        if (!(this.method_37908() instanceof class_3218 server)) return;

        double cx = this.method_23317();
        double cy = this.method_23318();
        double cz = this.method_23321();

        if (!this.cosmetic) {
            // Shove everything nearby away from the detonation point.
            List<class_1309> nearby = server.method_8390(class_1309.class,
                    new class_238(cx, cy, cz, cx, cy, cz).method_1014(BURST_RADIUS),
                    class_1309::method_5805);
            for (class_1309 target : nearby) {
                class_243 push = target.method_19538().method_1023(cx, cy, cz);
                double dist = push.method_1033();
                // A target at the impact point has no usable direction, so it is pushed straight
                // up instead of dividing by a near-zero length.
                class_243 dir = dist > 0.0001D ? push.method_1021(1.0D / dist) : new class_243(0.0D, 1.0D, 0.0D);
                // Falls off linearly with distance; closest targets are launched hardest.
                double power = (BURST_RADIUS - Math.min(dist, BURST_RADIUS)) / BURST_RADIUS + 0.2D;
                double up = 0.6D + power * 0.7D;
                // Horizontal push scales by power * 0.8, while the vertical part uses up, so even
                // the weakest push still adds at least 0.74 upward.
                target.method_5762(dir.field_1352 * power * 0.8D, up, dir.field_1350 * power * 0.8D);
                target.field_6037 = true;
            }
        }

        server.method_14199(class_2398.field_11203, cx, cy, cz, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        server.method_14199(class_2398.field_11204, cx, cy, cz, 12, 0.4D, 0.4D, 0.4D, 0.05D);
        server.method_43128(null, cx, cy, cz, class_3417.field_14873, class_3419.field_15254, 1.0F, 1.4F);

        // Removal happens whether or not the charge is cosmetic, but only on a class_3218;
        // elsewhere the method has already returned.
        this.method_31472();
    }

    public class_1799 method_7495() {
        return new class_1799(ModItems.WIND_CHARGE.get());
    }
}
