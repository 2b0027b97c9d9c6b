package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingDeathEvent;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1309;
import net.minecraft.class_3218;

/**
 * Tracks kills on village/emerald mobs and, on each such kill, marks the killer with the highest
 * max health among those on a streak as an {@link EmeraldMarker}. At most one such target exists.
 *
 * Runs only when mob infection is enabled.
 */
public final class KillstreakMarker {
    private KillstreakMarker() {}

    /** Kills within the window must exceed this before a killer becomes a potential marked target. */
    private static final int KILL_THRESHOLD = 3;
    /** Sliding window the kills must fall within to count (5 minutes). */
    private static final long WINDOW = 6000L;

    /** Kill timestamps per killer -- weak keys so unloaded entities fall out. */
    private static final Map<class_1309, Deque<Long>> KILLS = new WeakHashMap<>();
    /** The single currently-marked killer, so it can be unmarked when the target changes. */
    private static class_1309 current = null;

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // While disabled, no kills are recorded and no marks change.
        if (!Config.mobInfectionEnabled()) return;
        class_1309 victim = event.getEntity();
        if (!(victim.method_37908() instanceof class_3218 level)) return;
        if (!Factions.isVillage(victim) && !Factions.isEmerald(victim)) return;
        // Only a living, still-alive entity returned by the damage source counts as the killer.
        if (!(event.getSource().method_5529() instanceof class_1309 killer) || !killer.method_5805()) return;
        // Kills by other village/emerald mobs don't count.
        if (Factions.isVillage(killer) || Factions.isEmerald(killer)) return;

        long now = level.method_8510();
        Deque<Long> times = KILLS.computeIfAbsent(killer, k -> new ArrayDeque<>());
        times.addLast(now);
        // Pruning right after adding always keeps the new entry, so this deque is never empty
        // here. A kill exactly WINDOW ticks old stays: at now = 10000, one at 4000 stays and one
        // at 3999 goes.
        prune(times, now);
        reevaluate(level, now);
    }

    /** Re-picks the highest-max-health killer with a full streak and (re)marks them, or forgets the current mark. */
    private static void reevaluate(class_3218 level, long now) {
        class_1309 best = null;
        double bestHp = -1.0D;
        // Every tracker is pruned on each qualifying kill. Dead killers and empty streaks are
        // removed from the map here.
        Iterator<Map.Entry<class_1309, Deque<Long>>> it = KILLS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<class_1309, Deque<Long>> e = it.next();
            class_1309 killer = e.getKey();
            Deque<Long> times = e.getValue();
            prune(times, now);
            if (killer == null || !killer.method_5805() || times.isEmpty()) {
                it.remove();   // expired streak or gone -- drop the tracker
                continue;
            }
            if (times.size() <= KILL_THRESHOLD) continue;  // need strictly more than the threshold
            double hp = killer.method_6063();
            // On equal max health the first one seen wins, and WeakHashMap iteration order is
            // unspecified.
            if (hp > bestHp) { bestHp = hp; best = killer; }
        }

        if (best == null) {
            // No streak left: forget the current target once it is dead or no longer marked.
            if (current != null && (!current.method_5805() || !EmeraldMarker.isMarked(current))) {
                current = null;
            }
            return;
        }
        if (best == current) {
            // The same target is re-marked on every qualifying kill.
            EmeraldMarker.mark(level, best);          // same target -- keep it marked
            return;
        }
        // A new target takes over: release the old mark, then mark them.
        if (current != null) EmeraldMarker.unmark(current);
        current = best;
        EmeraldMarker.mark(level, best);
    }

    /** Drops kill timestamps that have aged out of the rolling window. */
    private static void prune(Deque<Long> times, long now) {
        while (!times.isEmpty() && now - times.peekFirst() > WINDOW) times.removeFirst();
    }
}
