package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.ServerStoppingEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1309;
import net.minecraft.class_1923;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Calls in three sequential rocket waves on a 3x3 grid around a target, with a
 * taunt ahead of the waves and a verdict line once the dust settles.
 *
 * State is NOT persisted across restarts. Chunks under each cell are
 * force-loaded for the strike's duration so the grid lands even where nothing
 * else keeps them loaded.
 */
public final class AirStrikeManager {
    static final int CLEAR_RADIUS = 10;

    private AirStrikeManager() {}

    /**
     * With CLEAR_RADIUS 10, 10 / 1.414 = 7.07 rounds to 7, so diagonal cells sit about 9.9 blocks
     * apart, just inside one clear radius.
     */
    private static final int GRID_SPACING = (int)Math.round(CLEAR_RADIUS / Math.sqrt(2)); // ~7 blocks between cells
    private static final int WAVES = 3;
    private static final int T_LINE2 = 40;  // ticks after launch: second taunt line...
    private static final int WAVE_GAP = 20;  // ...then waves 2 and 3, one second apart each
    private static final int VERDICT_MARGIN = 30;  // ticks after the last wave's travel time

    /**
     * Per-strike state; wavesFired counts the waves already dropped and drives the tick schedule.
     */
    private static final class Strike {
        final class_3218 level;
        final class_1309 target;
        final String name;
        final int cx, cy, cz;
        final int spawnY;
        final long start;
        final long verdictAt;
        final List<class_1923> forced;
        int wavesFired;

        Strike(class_3218 level, class_1309 target, String name, int cx, int cy, int cz,
                int spawnY, long start, long verdictAt, List<class_1923> forced) {
            this.level = level; this.target = target; this.name = name;
            this.cx = cx; this.cy = cy; this.cz = cz; this.spawnY = spawnY;
            this.start = start; this.verdictAt = verdictAt; this.forced = forced;
        }
    }

    /**
     * Live strikes; emptied on server stop and never saved.
     */
    private static final List<Strike> ACTIVE = new ArrayList<>();

    /** Players within this distance of the strike hear its announcements. */
    private static final double ANNOUNCE_RADIUS = 256;

    public static void launch(class_3218 level, class_1309 target) {
        int cx = (int)Math.floor(target.method_23317());
        int cy = (int)Math.floor(target.method_23318());
        int cz = (int)Math.floor(target.method_23321());
        // Rockets start one block below the value method_31600 returns.
        int spawnY = level.method_31600() - 1;

        // Force-load the 3x3 grid footprint so each cell lands on real chunks.
        List<class_1923> forced = new ArrayList<>();
        // Several cells can share a chunk, so each chunk is handled once, and chunks already in
        // the force-loaded set are skipped so the release never drops another owner's chunk.
        Set<Long> seen = new HashSet<>();
        for (int gx = -1; gx <= 1; gx++) for (int gz = -1; gz <= 1; gz++) {
            // Shifting right by 4 turns block coordinates into chunk coordinates and rounds
            // negatives down, e.g. -1 >> 4 = -1.
            class_1923 cp = new class_1923((cx + gx * GRID_SPACING) >> 4, (cz + gz * GRID_SPACING) >> 4);
            if (seen.add(cp.method_8324()) && !level.method_17984().contains(cp.method_8324())) {
                level.method_17988(cp.field_9181, cp.field_9180, true);
                forced.add(cp);
            }
        }

        // Waves fire at ticks 40, 60 and 80 after launch.
        long lastWaveAt = T_LINE2 + WAVE_GAP * (WAVES - 1);
        // Falls are timed at 2.5 blocks per tick, e.g. spawnY 319 and cy 64 give ceil(255 / 2.5) =
        // 102, so the verdict comes at 80 + 102 + 30 = 212.
        long fallTicks = (long)Math.ceil((spawnY - cy) / 2.5D);
        long verdictAt = lastWaveAt + fallTicks + VERDICT_MARGIN;

        ACTIVE.add(new Strike(level, target, target.method_5476().getString(), cx, cy, cz,
                spawnY, level.method_8510(), verdictAt, forced));
        announce(level, cx + 0.5, cy + 0.5, cz + 0.5, "\u00a7fSomething is falling from the sky...");
        BrainReflexes.logExternal(level, target.method_24515(),
                "Air strike on " + target.method_5476().getString());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || ACTIVE.isEmpty()) return;
        Iterator<Strike> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Strike s = it.next();
            long age = s.level.method_8510() - s.start;

            // Wave 1 goes out with the second taunt; later waves match an exact tick, T_LINE2 plus
            // WAVE_GAP times the waves already fired.
            if (age == T_LINE2) {
                announce(s.level, s.cx + 0.5, s.cy + 0.5, s.cz + 0.5,
                        "\u00a7f... and " + s.name + " is not gonna like it!");
                fireWave(s);
            } else if (s.wavesFired > 0 && s.wavesFired < WAVES && age == T_LINE2 + WAVE_GAP * s.wavesFired) {
                fireWave(s);
            } else if (age >= s.verdictAt) {
                // A removed target counts as not surviving, even if it was still alive when
                // removed.
                boolean survived = s.target.method_5805() && !s.target.method_31481();
                announce(s.level, s.cx + 0.5, s.cy + 0.5, s.cz + 0.5, survived
                        ? "\u00a7e" + s.name + " somehow survived the air strike."
                        : "\u00a7a" + s.name + " did not survive the air strike.");
                // Releases only the chunks this strike force-loaded itself.
                for (class_1923 cp : s.forced) s.level.method_17988(cp.field_9181, cp.field_9180, false);
                it.remove();
            }
        }
    }

    /** Releases every active strike's forced chunks and empties the registry
     *  before worlds unload, so the next run starts clean. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        for (Strike s : ACTIVE) {
            if (s.level == null) continue;
            for (class_1923 cp : s.forced) s.level.method_17988(cp.field_9181, cp.field_9180, false);
        }
        ACTIVE.clear();
    }

    private static void fireWave(Strike s) {
        for (int gx = -1; gx <= 1; gx++) for (int gz = -1; gz <= 1; gz++) {
            double x = s.cx + 0.5 + gx * GRID_SPACING;
            double z = s.cz + 0.5 + gz * GRID_SPACING;
            RocketEntity.dropFromSky(s.level, x, s.spawnY, z);
        }
        s.wavesFired++;
    }

    private static void announce(class_3218 level, double x, double y, double z, String msg) {
        class_2561 c = class_2561.method_43470(msg);
        double r2 = ANNOUNCE_RADIUS * ANNOUNCE_RADIUS;
        for (class_3222 p : level.method_18456()) {
            if (p.method_5649(x, y, z) <= r2) p.method_43496(c);
        }
    }
}
