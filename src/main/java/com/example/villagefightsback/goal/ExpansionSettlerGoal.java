package com.example.villagefightsback.goal;

import com.example.villagefightsback.ExpansionManager;
import com.example.villagefightsback.platform.PersistentData;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1646;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

/**
 * Expansion: a villager walks out to a column past the colony's wall ring,
 * plants the colony's TNT there, and claims the spot. Tagged
 * {@code vgun_expansion}. The goal finishes (and the tag clears) on success
 * or once more than {@value #MAX_SEEK} ticks past its place delay have gone
 * by without a valid spot.
 */
public class ExpansionSettlerGoal extends class_1352 {

    private static final double SPEED = 1.0D;
    /**
     * 2.5 blocks, squared.
     */
    private static final double REACH_SQR = 6.25D;
    private static final int REPATH = 20;
    private static final int MAX_SEEK = 300;
    /** Distance past the wall radius at which the settler aims for its column. */
    private static final double BUILD_RING = 11.0D;
    /** Minimum horizontal distance of the spot from the brain node beyond the
     *  wall radius. */
    private static final double WALL_CLEAR = 9.0D;
    /** Spacing the spot must keep per {@link ExpansionManager#isClear}. */
    private static final double MIN_SPACING = 16.0D;
    /** Search range for a standable surface around the column. */
    private static final int SURFACE_SEARCH = 4;

    private final class_1646 villager;
    private final class_2338 brainNode;
    private final double angle;
    private final double wallRadius;
    private final int tntColor;
    private final int placeDelay;

    private int startTick;
    /** How much farther past the ring the search has pushed the column. */
    private double extraOut;
    private int repathTimer;
    private boolean done;

    public ExpansionSettlerGoal(class_1646 villager, class_2338 brainNode, double angle,
                                double wallRadius, int tntColor, int placeDelay) {
        this.villager = villager;
        this.brainNode = brainNode;
        this.angle = angle;
        this.wallRadius = wallRadius;
        this.tntColor = tntColor;
        this.placeDelay = placeDelay;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        return !done && villager.method_37908() instanceof class_3218
                && PersistentData.of(villager).method_10577("vgun_expansion");
    }

    @Override
    public boolean method_6266() {
        return !done && PersistentData.of(villager).method_10577("vgun_expansion");
    }

    @Override
    public boolean method_38846() {
        // Every game tick, so elapsed and the repath countdown count real ticks.
        return true;
    }

    @Override
    public void method_6269() {
        this.startTick = villager.field_6012;
    }

    @Override
    public void method_6268() {
        class_3218 level = (class_3218) villager.method_37908();
        int elapsed = villager.field_6012 - this.startTick;
        // Recomputed every tick, so a larger extraOut moves the column right away.
        class_2338 target = columnAt(wallRadius + BUILD_RING + extraOut);

        // repathTimer starts at 0, so the first tick paths at once, then every 20 ticks.
        if (--repathTimer <= 0) {
            villager.method_5942().method_6337(target.method_10263() + 0.5D, villager.method_23318(),
                    target.method_10260() + 0.5D, SPEED);
            repathTimer = REPATH;
        }

        // Horizontal only; an idle navigator also counts as near, so a column it cannot reach
        // still gets tried.
        boolean near = horizSqr(villager.method_24515(), target) < REACH_SQR
                || villager.method_5942().method_6357();
        // Nothing is placed before placeDelay, even when the villager is already there.
        if (elapsed < placeDelay || !near) return;

        class_2338 spot = ExpansionManager.surfaceStandable(level, target, SURFACE_SEARCH);
        if (spot != null && isValid(level, spot)) {
            ExpansionManager.placeTnt(level, spot, tntColor, brainNode);
            ExpansionManager.claim(level, spot);
            finish();
        } else {
            // No valid spot here: push further out, and give up once
            // MAX_SEEK ticks past the place delay have gone by.
            extraOut += 4.0D;
            // Path to the new column on the next tick before it is tried.
            repathTimer = 0;
            // With placeDelay 100 the goal gives up after tick 400 of elapsed.
            if (elapsed > placeDelay + MAX_SEEK) finish();
        }
    }

    /**
     * The spot must lie at least {@code wallRadius + WALL_CLEAR} from the brain
     * node, be clear per {@link ExpansionManager#isClear}, and have a free
     * footprint for this TNT color ({@link ExpansionManager#footprintFree}).
     */
    private boolean isValid(class_3218 level, class_2338 spot) {
        double dx = spot.method_10263() - brainNode.method_10263();
        double dz = spot.method_10260() - brainNode.method_10260();
        // With wallRadius 20 the spot must be at least 29 blocks from the node, while the column
        // is aimed at 31 + extraOut.
        return Math.sqrt(dx * dx + dz * dz) >= wallRadius + WALL_CLEAR
                && ExpansionManager.isClear(level, spot, MIN_SPACING)
                && ExpansionManager.footprintFree(level, spot,
                        ExpansionManager.clearanceFor(tntColor));
    }

    private void finish() {
        PersistentData.of(villager).method_10551("vgun_expansion");
        villager.method_5942().method_6340();
        // done keeps this goal from starting again, even if the tag is set again.
        this.done = true;
    }

    private class_2338 columnAt(double radius) {
        // angle is in radians; y is the brain node's, and surfaceStandable looks for the ground
        // around it.
        return new class_2338(
                brainNode.method_10263() + (int) Math.round(Math.cos(angle) * radius),
                brainNode.method_10264(),
                brainNode.method_10260() + (int) Math.round(Math.sin(angle) * radius));
    }

    private static double horizSqr(class_2338 a, class_2338 b) {
        double dx = a.method_10263() - b.method_10263();
        double dz = a.method_10260() - b.method_10260();
        return dx * dx + dz * dz;
    }
}
