package com.example.villagefightsback;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_3218;

/**
 * Enemy marking.
 *
 * <p>A marked target receives the Emerald Marker effect + Glowing and joins a shared
 * scoreboard team. Marks expire after {@link #DURATION} ticks.</p>
 */
public final class EmeraldMarker {
    private EmeraldMarker() {}

    /** Marks expire after this long (30 s). */
    private static final int DURATION = 600;
    /** Maximum number of simultaneously active marks. */
    public static final int MAX_ACTIVE = 2;
    /** Range within which a mark draws a rally. */
    public static final double RALLY_RANGE = 100.0;

    /**
     * Weak keys let discarded entities drop out; each value is the game time after which that mark
     * counts as expired.
     */
    private static final Map<class_1309, Long> MARKED = new WeakHashMap<>();
    /** Scoreboard team name for marked entities (see mark()). */
    private static final String SCENT_TEAM = "tvfb_scent";

    /** Mark a target: marker effect + glow-through-walls + scoreboard team. */
    public static void mark(class_3218 level, class_1309 target) {
        // Re-marking overwrites the expiry and restarts the window: marked at time 1000, the mark
        // lasts through 1600.
        MARKED.put(target, level.method_8510() + DURATION);
        // Both effects last exactly DURATION to match the map expiry; the flags make them
        // non-ambient, with particles and icon.
        target.method_6092(new class_1293(
                ModEffects.EMERALD_MARKER.get(), DURATION, 0, false, true, true));
        target.method_6092(new class_1293(
                class_1294.field_5912, DURATION, 0, false, true, true));
        joinScentTeam(level, target);
    }

    /** Removes the mark, its effects and the team membership. */
    public static void unmark(class_1309 target) {
        // Null is ignored; an unmarked entity passes through harmlessly.
        if (target == null) return;
        MARKED.remove(target);
        target.method_6016(ModEffects.EMERALD_MARKER.get());
        target.method_6016(class_1294.field_5912);
        leaveScentTeam(target);
    }

    // shared team all marked entities join, so Glowing renders in one color (green)
    private static void joinScentTeam(class_3218 level, class_1309 target) {
        class_269 board = level.method_14170();
        class_268 team = board.method_1153(SCENT_TEAM);
        // The team is created once per scoreboard, then reused for every later mark.
        if (team == null) {
            team = board.method_1171(SCENT_TEAM);
            team.method_1141(class_124.field_1060);
            team.method_1143(false);
        }
        // Adding an entity to this team moves it off any team it was on.
        board.method_1172(target.method_5820(), team);
    }

    private static void leaveScentTeam(class_1309 target) {
        // Only server levels have a scoreboard to leave; on the client this does nothing.
        if (!(target.method_37908() instanceof class_3218 level)) return;
        class_269 board = level.method_14170();
        class_268 team = board.method_1153(SCENT_TEAM);
        // Only leaves when actually on this team, since the scoreboard rejects removal from a team
        // the entity isn't on.
        if (team != null && team.method_1204().contains(target.method_5820())) {
            board.method_1157(target.method_5820(), team);
        }
    }

    public static boolean isMarked(class_1309 target) {
        Long exp = MARKED.get(target);
        // Expiry is inclusive: still marked at time exp, unmarked at exp + 1, and never marked
        // once dead.
        return exp != null && target.method_5805() && target.method_37908().method_8510() <= exp;
    }

    /** Nearest live, unexpired, same-dimension marked entity within range; or null. */
    public static class_1309 nearest(class_1309 from, double range) {
        long now = from.method_37908().method_8510();
        class_1309 best = null;
        // Squared, to compare against squared distances: range 100 gives 10000.
        double bestDist = range * range;
        Iterator<Map.Entry<class_1309, Long>> it = MARKED.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<class_1309, Long> e = it.next();
            class_1309 target = e.getKey();
            // Dead or expired entries leave the team and are removed through the iterator, so the
            // map is modified safely mid-loop.
            if (target == null || !target.method_5805() || now > e.getValue()) {
                if (target != null) leaveScentTeam(target);
                it.remove();
                continue;
            }
            if (target.method_37908() != from.method_37908()) continue; // ignore other dimensions
            double d = target.method_5858(from);
            // <= keeps a target exactly at range; on equal distance the later entry wins.
            if (d <= bestDist) {
                bestDist = d;
                best = target;
            }
        }
        return best;
    }

    /**
     * How many currently active (alive, unexpired) marks sit on entities in this level;
     * expired entries are pruned along the way.
     */
    public static int activeCount(class_3218 level) {
        long now = level.method_8510();
        int n = 0;
        Iterator<Map.Entry<class_1309, Long>> it = MARKED.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<class_1309, Long> e = it.next();
            class_1309 t = e.getKey();
            if (t == null || !t.method_5805() || now > e.getValue()) {
                if (t != null) leaveScentTeam(t);
                it.remove();
            } else if (t.method_37908() == level) {
                n++;
            }
        }
        return n;
    }
}
