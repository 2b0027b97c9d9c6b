package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.RegisterCommandsEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

/**
 * Lightweight server-tick profiler: measures how much time the mod's own systems burn per
 * tick. When disabled, {@link #now} returns 0 and {@link #add} does nothing.
 *
 * <p>Usage: code brackets itself with
 * {@code long t = ModProfiler.now(); ...; ModProfiler.add("name", t);}. Then, in-game:
 * <ul>
 *   <li><b>{@code /gbtyw profile}</b> - the report (average microseconds per server tick per
 *       section, plus the total).</li>
 *   <li>{@code /gbtyw profile on} / {@code off} - start/stop sampling ({@code on} also resets).</li>
 *   <li>{@code /gbtyw profile reset} - clear without reporting.</li>
 * </ul>
 */
public final class ModProfiler {
    private ModProfiler() {}

    /**
     * Starts on, so sections are sampled from startup without running /gbtyw profile on.
     */
    private static volatile boolean enabled = true;
    /** [0] = summed nanos, [1] = call count. Created lazily, once per section name. */
    private static final Map<String, long[]> SECTIONS = new ConcurrentHashMap<>();
    private static volatile long ticks = 0;

    /** The cheap-when-off start stamp; pass the result straight to {@link #add}. */
    public static long now() {
        // 0 doubles as the "off" marker, so add() never reads enabled. A stamp taken while on is
        // still recorded if sampling is switched off before add().
        return enabled ? System.nanoTime() : 0L;
    }

    /** Records the elapsed time since {@code start} (0 = sampling off) against {@code section}. */
    public static void add(String section, long start) {
        if (start == 0L) return;
        long dt = System.nanoTime() - start;
        // Each section's array is created once and then reused. Only the map insert goes through
        // computeIfAbsent; the two increments below do not.
        long[] stat = SECTIONS.computeIfAbsent(section, k -> new long[2]);
        stat[0] += dt;
        stat[1] += 1;
    }

    public static void reset() {
        SECTIONS.clear();
        ticks = 0;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent e) {
        // Counts only the END phase, so each server tick adds one. Ticks while off are not
        // counted, so the per-tick averages cover only sampled ticks.
        if (e.phase == TickEvent.Phase.END && enabled) ticks++;
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The requires check sits on the root node, so every profile subcommand below needs the
        // same level.
        event.getDispatcher().register(class_2170.method_9247("gbtyw")
                .requires(s -> s.method_9259(2))
                .then(class_2170.method_9247("profile")
                        .executes(c -> {
                            printReport(c.getSource());
                            return 1;
                        })
                        .then(class_2170.method_9247("reset").executes(c -> {
                            reset();
                            c.getSource()
                                    .method_9226(() -> class_2561.method_43470("§6[GBTYW] profiler reset"), false);
                            return 1;
                        }))
                        .then(class_2170.method_9247("on").executes(c -> {
                            enabled = true;
                            // Turning on starts a fresh window, so sums and tick count cover the
                            // same span.
                            reset();
                            c.getSource().method_9226(() -> class_2561.method_43470("§a[GBTYW] profiler ON (reset)"), false);
                            return 1;
                        }))
                        .then(class_2170.method_9247("off").executes(c -> {
                            // Off keeps the collected data, so the report can still be read; it is
                            // marked (OFF).
                            enabled = false;
                            c.getSource().method_9226(() -> class_2561.method_43470("§c[GBTYW] profiler OFF"), false);
                            return 1;
                        }))));
    }

    private static void printReport(class_2168 src) {
        // Clamped to 1 so a report before the first counted tick does not divide by zero.
        long t = Math.max(1, ticks);
        List<Map.Entry<String, long[]>> rows = new ArrayList<>(SECTIONS.entrySet());
        // Sorted by summed nanos, largest first.
        rows.sort((a, b) -> Long.compare(b.getValue()[0], a.getValue()[0]));

        long grand = 0;
        for (var r : rows) grand += r.getValue()[0];
        // Clamped only for the percentage column; the total line uses grand itself.
        long total = Math.max(1, grand);

        src.method_9226(() -> class_2561.method_43470("§6=== The Village Fights Back profiler -- "
                + ticks + " ticks " + (enabled ? "" : "§c(OFF) ") + "§6===") , false);
        if (rows.isEmpty()) {
            src.method_9226(
                    () -> class_2561.method_43470("§7(no samples yet. Play a bit, then run /gbtyw profile)"), false);
            return;
        }
        for (var r : rows) {
            long nanos = r.getValue()[0];
            long calls = r.getValue()[1];
            // For example, 5,000,000 ns over 100 ticks prints 50.0 µs/tick. With grand at
            // 20,000,000 ns that is 25.0%, and total prints 5ms because of integer division.
            String line = String.format(
                    "§e%-18s §f%7.1f µs/tick §7(%4.1f%%)  total %dms  calls %d",
                    r.getKey(),
                    nanos / 1000.0 / t,
                    nanos * 100.0 / total,
                    nanos / 1_000_000,
                    calls);
            src.method_9226(() -> class_2561.method_43470(line), false);
        }
        String tail = String.format(
                "§6TOTAL measured: %.1f µs/tick  (%.1f ms total over %d ticks)",
                grand / 1000.0 / t, grand / 1_000_000.0, ticks);
        src.method_9226(() -> class_2561.method_43470(tail), false);
    }
}
