/*
 * Keeps a capped list of timed particle spirals and draws one frame of each per server tick until
 * its end tick passes. The start methods record an anchor, size and end tick, and silently drop
 * the request when the cap is full. Each tick derives an effect's age from its own level's time,
 * so expiry follows that level's clock.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.joml.Vector3f;

/**
 * A spiralling particle ring climbing an entity's body for three seconds, with a lime variant.
 * Spawned on the server so every nearby player sees the same effect.
 */
public final class LimboBanishFx {
    private LimboBanishFx() {}

    /**
     * An age runs from 0 up to 59, since the effect is dropped as soon as remaining reaches 0.
     */
    private static final int DURATION = 60;   // 3 s
    private static final int ARMS = 3;
    /**
     * Layers are spaced by s / 7, so frac runs from exactly 0 at the feet to exactly 1 at the top.
     */
    private static final int HEIGHT_STEPS = 8;
    /** Cap on simultaneously running effects. */
    private static final int MAX_ACTIVE = 16;

    /** Lime dust particle for the lime variant. */
    private static final class_2390 LIME_DUST =
            new class_2390(new Vector3f(0.4f, 1.0f, 0.25f), 1.5f);

    private record Fx(class_3218 level,
                      double cx, double bottom, double cz, double radius, double height, long end,
                      boolean lime) {}
    private static final List<Fx> ACTIVE = new ArrayList<>();

    /** Start the effect sized to the entity's bounding box. */
    public static void start(class_1297 e) { add(e, false); }
    public static void startLime(class_1297 e) { add(e, true); }

    /** The lime spiral on a fixed anchor, with a fixed size. */
    public static void startLimeAt(class_3218 sl, double cx, double bottom, double cz) {
        if (ACTIVE.size() >= MAX_ACTIVE) return;
        // Fixed radius 0.7 and height 1.6, used when there is no entity to measure.
        ACTIVE.add(new Fx(sl, cx, bottom, cz, 0.7, 1.6, sl.method_8510() + DURATION, true));
    }

    private static void add(class_1297 e, boolean lime) {
        if (!(e.method_37908() instanceof class_3218 sl)) return;
        if (ACTIVE.size() >= MAX_ACTIVE) return;
        class_238 b = e.method_5829();
        // Radius is 65% of the wider box side, floored at 0.6: a 0.6-wide box gives 0.39 and is
        // raised to 0.6, while a 2.0-wide box gives 1.3.
        double radius = Math.max(0.6, Math.max(b.method_17939(), b.method_17941()) * 0.65);
        double height = Math.max(1.2, b.method_17940());
        ACTIVE.add(new Fx(sl, (b.field_1323 + b.field_1320) / 2, b.field_1322,
                (b.field_1321 + b.field_1324) / 2, radius, height, sl.method_8510() + DURATION, lime));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase draws, so each effect gets one frame per server tick.
        if (event.phase != TickEvent.Phase.END || ACTIVE.isEmpty()) return;
        Iterator<Fx> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Fx fx = it.next();
            long remaining = fx.end - fx.level.method_8510();
            if (remaining <= 0) { it.remove(); continue; }
            // DURATION minus the ticks left gives the age that drives the spin phase.
            play(fx, DURATION - remaining);
        }
    }

    private static void play(Fx fx, long age) {
        class_3218 sl = fx.level;
        // The spiral turns 0.3 radians per tick.
        double phase = age * 0.3;
        for (int s = 0; s < HEIGHT_STEPS; s++) {
            double frac = s / (double) (HEIGHT_STEPS - 1);
            double y = fx.bottom + frac * fx.height;
            double r = fx.radius * (0.3 + 0.7 * frac);   // widening on the way up
            for (int a = 0; a < ARMS; a++) {
                // Arms are spaced 120° apart, and the frac term adds one full turn from bottom to
                // top, which is what makes each arm a spiral.
                double ang = phase + a * (2 * Math.PI / ARMS) + frac * (2 * Math.PI);
                double x = fx.cx + r * Math.cos(ang);
                double z = fx.cz + r * Math.sin(ang);
                // Slight inward drift with a small upward push
                if (fx.lime && frac > 0.45) {
                    // A count of 0 makes the client read dx, dy and dz as a velocity scaled by
                    // speed rather than as a spawn spread.
                    force(sl, LIME_DUST, x, y, z, 0,
                            -Math.cos(ang) * 0.02, 0.05, -Math.sin(ang) * 0.02, 1.0);
                } else {
                    force(sl, class_2398.field_11237, x, y, z, 0,
                            -Math.cos(ang) * 0.02, 0.05, -Math.sin(ang) * 0.02, 1.0);
                }
            }
        }
        if (fx.lime) {
            // A nonzero count makes the offsets a random spread box around the column's middle.
            force(sl, class_2398.field_11211, fx.cx, fx.bottom + fx.height * 0.4, fx.cz, 4,
                    fx.radius * 0.5, fx.height * 0.4, fx.radius * 0.5, 0.02);
            force(sl, LIME_DUST, fx.cx, fx.bottom + fx.height * 0.5, fx.cz, 8,
                    fx.radius, fx.height * 0.5, fx.radius, 0.0);
        } else {
            // Scattered particles around the column.
            force(sl, class_2398.field_23114, fx.cx, fx.bottom + fx.height * 0.4, fx.cz, 4,
                    fx.radius * 0.5, fx.height * 0.4, fx.radius * 0.5, 0.02);
            force(sl, class_2398.field_11214, fx.cx, fx.bottom + fx.height * 0.5, fx.cz, 8,
                    fx.radius, fx.height * 0.5, fx.radius, 0.0);
        }
    }

    /** Sends force-rendered particles to every player within 160 blocks. */
    private static <T extends class_2394> void force(
            class_3218 sl, T type, double x, double y, double z,
            int count, double dx, double dy, double dz, double speed) {
        for (class_3222 p : sl.method_18456()) {
            // Squared distances are compared, so the limit is 160² = 25600.
            if (p.method_5649(x, y, z) > 160.0 * 160.0) continue;
            // Each player gets a separate send, with the force flag set.
            sl.method_14166(p, type, true, x, y, z, count, dx, dy, dz, speed);
        }
    }
}
