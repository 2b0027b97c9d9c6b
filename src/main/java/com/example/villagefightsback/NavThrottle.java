package com.example.villagefightsback;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2338;

/**
 * Throttles <em>re-pathing</em> for per-tick chase goals.
 *
 * <p>Calling {@code navigation.moveTo(target, speed)} every tick rebuilds the path each time.
 * Instead, re-path on a timer: the mob walks the path it already holds between retargets.
 * {@link #follow}/{@link #goTo} re-path immediately when the destination has moved and otherwise
 * hold for at least {@link #REPATH_TICKS}.
 */
public final class NavThrottle {
    /** Minimum ticks between re-paths while the destination holds steady. */
    private static final int REPATH_TICKS = 10;
    /** Within this (blocks, squared) of the target, hold the path and just stop-if-moving. */
    private static final double CLOSE_SQR = 4.0D;
    /** Within this (blocks, squared) of a fixed goal point, hold and stop-if-moving. */
    private static final double GOAL_CLOSE_SQR = 2.25D;
    /** If the destination has moved more than this since the last re-path, re-path at once. */
    private static final double TARGET_MOVED_SQR = 4.0D;

    private NavThrottle() {}

    /** [gameTime of last re-path, packed block pos of that destination]; weak so mobs can unload. */
    private static final Map<class_1308, long[]> LAST = new WeakHashMap<>();

    /** Chase {@code target} with {@code speed}, stopping close and re-pathing only on throttle. */
    public static void follow(class_1308 mob, class_1309 target, double speed) {
        // Checked before the throttle, so a mob within 2 blocks (4 squared) stops, and its LAST
        // entry is left untouched.
        if (mob.method_5858(target) <= CLOSE_SQR) {
            stopIfMoving(mob);
            return;
        }
        if (shouldRepath(mob, target.method_24515())) {
            mob.method_5942().method_6335(target, speed);
        }
    }

    /** Walk to the fixed point ({@code x,y,z}), stopping when there, re-pathing only on throttle. */
    public static void goTo(class_1308 mob, double x, double y, double z, double speed) {
        if (mob.method_5649(x, y, z) <= GOAL_CLOSE_SQR) {
            stopIfMoving(mob);
            return;
        }
        // Shares one LAST entry per mob with follow(), so switching between the two keeps the same
        // timer.
        if (shouldRepath(mob, class_2338.method_49637(x, y, z))) {
            mob.method_5942().method_6337(x, y, z, speed);
        }
    }

    private static void stopIfMoving(class_1308 mob) {
        if (!mob.method_5942().method_6357()) {
            mob.method_5942().method_6340();
        }
    }

    private static boolean shouldRepath(class_1308 mob, class_2338 dest) {
        long now = mob.method_37908().method_8510();
        long[] last = LAST.get(mob);
        // The first call for a mob always re-paths and records the stamp and destination.
        if (last == null) {
            LAST.put(mob, new long[] {now, dest.method_10063()});
            return true;
        }
        // For example, after a re-path at tick 100 the next one comes at tick 110. It comes sooner
        // only if the destination moved more than 2 blocks (squared distance over 4).
        boolean due = now - last[0] >= REPATH_TICKS;
        boolean moved = class_2338.method_10092(last[1]).method_10262(dest) > TARGET_MOVED_SQR;
        if (!(due || moved)) {
            return false;
        }
        // Both values are updated, so the next moved check measures from this path, not from the
        // first one.
        last[0] = now;
        last[1] = dest.method_10063();
        return true;
    }
}
