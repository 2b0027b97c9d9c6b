/*
 * Drives the /gbtyw profile command through one chained sequence: turning it on resets the
 * counters, forty ticks are measured and reported, turning it off keeps the data but stops
 * counting, reset empties it, and a non-op source is refused. The steps share one profiler state,
 * so each check depends on the one before it.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2168;

import org.junit.jupiter.api.Test;

/** J10: /gbtyw profile and its reset/on/off. */
class ProfileCommandTest extends ModStart {
    @Test
    void profileReportsSectionTimesPerTick() {
        // Turning on also resets, so the tick counter starts at zero and the 40 ticks below appear
        // as exactly 40.
        assertEquals(List.of("§a[GBTYW] profiler ON (reset)"), run("/gbtyw profile on"));
        tick(40);
        List<String> report = run("/gbtyw profile");
        assertEquals("§6=== The Village Fights Back profiler -- 40 ticks §6===", report.get(0));
        // At least a header, one section line and the TOTAL line; which sections appear depends on
        // what ran during those ticks.
        assertTrue(report.size() >= 3, report.toString());
        assertTrue(report.get(1).contains("µs/tick") && report.get(1).contains("calls"), report.get(1));
        assertTrue(report.get(report.size() - 1).startsWith("§6TOTAL measured:")
                && report.get(report.size() - 1).endsWith("over 40 ticks)"));

        // Off keeps the data and stops counting ticks.
        assertEquals(List.of("§c[GBTYW] profiler OFF"), run("/gbtyw profile off"));
        tick(5);
        List<String> off = run("/gbtyw profile");
        assertEquals("§6=== The Village Fights Back profiler -- 40 ticks §c(OFF) §6===", off.get(0));
        // An equal line count shows the off period neither added nor dropped any section.
        assertEquals(report.size(), off.size());

        assertEquals(List.of("§6[GBTYW] profiler reset"), run("/gbtyw profile reset"));
        assertEquals(List.of("§6=== The Village Fights Back profiler -- 0 ticks §c(OFF) §6===",
                "§7(no samples yet. Play a bit, then run /gbtyw profile)"), run("/gbtyw profile"));

        // A non-op is refused the whole /gbtyw tree.
        class_2168 nonOp = new class_2168(server(), overworld(), player().method_19538(), 0, player());
        // A return of 0 means the command was refused, so the profiler stays off, as the next line
        // checks.
        assertEquals(0, server().method_3734().performPrefixedCommand(nonOp, "gbtyw profile on"));
        assertTrue(run("/gbtyw profile").get(0).contains("(OFF)"));
        // Puts the profiler back on, since the refused command left it off.
        run("/gbtyw profile on");
    }
}
