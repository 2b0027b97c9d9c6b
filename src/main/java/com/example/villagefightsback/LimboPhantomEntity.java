package com.example.villagefightsback;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1593;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * The phantom of the Limbo dimension.
 * <p>Hunts players and mobs that are not Limbo-aligned (players in a full Limbo gear set are ignored),
 * bites on body contact with a short cooldown, and a successful hit can grab a non-player mob and
 * carry it for 5 seconds. It passes through bedrock and bedrock does not block its line of sight.
 */
public class LimboPhantomEntity extends class_1593 {

    private static final float SCALE = 3.0F;
    private static final int GRAB_DURATION = 20 * 5;
    private static final int GRAB_COOLDOWN = 20 * 3;
    private static final double MELEE_REACH = 1.6; // gap between the two bounding boxes
    private class_1309 grabbed;
    private int grabTicks;
    private int grabCooldown;
    private int meleeCooldown;

    public LimboPhantomEntity(class_1299<? extends class_1593> type, class_1937 level) {
        super(type, level);
        // Experience dropped on death.
        this.field_6194 = 12;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 60.0D)
                .method_26868(class_5134.field_23721, 9.0D)
                .method_26868(class_5134.field_23717, 48.0D)
                .method_26868(class_5134.field_23719, 0.25D);
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        // Removes the target goals added by super, so the selector below is the only one.
        this.field_6185.method_35113(g -> true); // drop every inherited target goal
        this.field_6185.method_6277(1, new class_1400<>(
                this, class_1309.class, 10, false, false,
                e -> e != this && e.method_5805() && !Factions.isLimbo(e)
                        && (e instanceof class_1657 || e instanceof class_1308)
                        && !(e instanceof class_1657 p && LimboGear.hasFullSet(p))));
    }

    @Override
    public void method_5773() {
        long profileStart = ModProfiler.now();
        // No-clip only while the body overlaps bedrock, so it never gets stuck in the Limbo floor.
        this.field_5960 = touchingBedrock();
        super.method_5773();
        // Grab and bite logic runs only on the server.
        if (!this.method_37908().method_8608()) {
            tickGrab();
            tickMelee();
        }
        ModProfiler.add("limbo.phantom", profileStart);
    }

    /** On-contact bite. Short cooldown between bites. */
    private void tickMelee() {
        // A tick spent counting down has no bite, so bites land at least 21 ticks apart.
        if (meleeCooldown > 0) { meleeCooldown--; return; }
        class_1309 target = method_5968();
        if (target == null || !target.method_5805() || Factions.isLimbo(target)) return;
        // Measured between the two boxes, not their centres, so body size doesn't change the
        // reach.
        if (boxGap(this.method_5829(), target.method_5829()) <= MELEE_REACH) {
            this.method_6104(class_1268.field_5808);
            // Goes through the override below, so a bite can also start a grab.
            this.method_6121(target); // standard swing + damage path
            meleeCooldown = 20;
        }
    }

    /** Shortest gap between two AABBs (0 when overlapping). */
    private static double boxGap(class_238 a, class_238 b) {
        // On each axis this is positive only when the boxes are apart; e.g. a spanning x 0..1 and
        // b spanning 3..4 gives dx 2.
        double dx = Math.max(0.0, Math.max(a.field_1323 - b.field_1320, b.field_1323 - a.field_1320));
        double dy = Math.max(0.0, Math.max(a.field_1322 - b.field_1325, b.field_1322 - a.field_1325));
        double dz = Math.max(0.0, Math.max(a.field_1321 - b.field_1324, b.field_1321 - a.field_1324));
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    @Override
    public boolean method_6121(class_1297 target) {
        boolean hit = super.method_6121(target);
        // A grab needs a landed hit, no mob already held, and an elapsed post-release cooldown.
        if (hit && this.grabbed == null && this.grabCooldown <= 0 && target instanceof class_1309 living && canGrab(living)) {
            this.grabbed = living;
            this.grabTicks = GRAB_DURATION;
        }
        return hit;
    }

    private boolean canGrab(class_1309 e) {
        return e.method_5805() && !(e instanceof class_1657) && !Factions.isLimbo(e)
                && e.method_17682() < 4.5F && !e.method_5765();
    }

    private void tickGrab() {
        // The cooldown runs down even while nothing is held, so a new grab can start GRAB_COOLDOWN
        // ticks after a release.
        if (this.grabCooldown > 0) this.grabCooldown--;
        if (this.grabbed == null) return;
        // Releases when the held mob dies, changes level, or the hold runs out. The post-decrement
        // carries it for GRAB_DURATION ticks and releases it on the next one.
        if (!this.grabbed.method_5805() || this.grabbed.method_37908() != this.method_37908() || this.grabTicks-- <= 0) {
            releaseGrab();
            return;
        }
        // Carry the held mob just below the body: no-clip, no fall damage, no own motion.
        this.grabbed.field_5960 = true;
        this.grabbed.field_6017 = 0.0F; // no fall damage
        this.grabbed.method_5814(this.method_23317(), this.method_23318() - this.grabbed.method_17682() - 0.15, this.method_23321());
        this.grabbed.method_18799(class_243.field_1353);
        this.grabbed.field_6037 = true;
    }

    private void releaseGrab() {
        if (this.grabbed != null) {
            this.grabbed.field_5960 = false;
            this.grabbed = null;
            // Restores the held mob's collision and starts the 60-tick cooldown. When nothing is
            // held, the call does nothing.
            this.grabCooldown = GRAB_COOLDOWN;
        }
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        releaseGrab(); // a held mob is never left in no-clip
        super.method_5650(reason);
    }

    /** Whether any block overlapped by the bounding box is bedrock. */
    private boolean touchingBedrock() {
        class_238 box = this.method_5829();
        // Both corners are floored to block positions. A box edge lying exactly on a block face
        // still checks the block beyond it.
        class_2338 a = class_2338.method_49637(box.field_1323, box.field_1322, box.field_1321);
        class_2338 b = class_2338.method_49637(box.field_1320, box.field_1325, box.field_1324);
        for (class_2338 p : class_2338.method_10097(a, b)) {
            if (this.method_37908().method_8320(p).method_27852(class_2246.field_9987)) return true;
        }
        return false;
    }

    /** Line of sight that ignores bedrock. Every other solid block still blocks it. */
    @Override
    public boolean method_6057(class_1297 entity) {
        // The vanilla check runs first; the bedrock-ignoring walk runs only when vanilla reports
        // the view blocked.
        if (super.method_6057(entity)) return true;
        return clearIgnoringBedrock(this.method_33571(), entity.method_33571());
    }

    /** Step along the sight-line; a solid block is a blocker unless it is bedrock (phasable). */
    private boolean clearIgnoringBedrock(class_243 from, class_243 to) {
        class_243 d = to.method_1020(from);
        double dist = d.method_1033();
        // Coincident eye positions count as visible.
        if (dist < 1.0E-4) return true;
        // Beyond 64 blocks this counts as blocked, which also caps the walk at 128 samples.
        if (dist > 64.0) return false;
        class_243 step = d.method_1021(0.5 / dist);
        // Half-block steps; e.g. dist 10.3 gives 20 samples, the last at 10.0, so the stretch just
        // short of the target is not sampled.
        int n = (int) (dist / 0.5);
        class_2338.class_2339 m = new class_2338.class_2339();
        class_243 p = from;
        for (int i = 0; i < n; i++) {
            p = p.method_1019(step);
            m.method_10102(p.field_1352, p.field_1351, p.field_1350);
            class_2680 state = this.method_37908().method_8320(m);
            if (state.method_27852(class_2246.field_9987) || state.method_26215()) continue; // phase/open
            if (state.method_26230(this.method_37908(), m)) return false;
        }
        return true;
    }
}
