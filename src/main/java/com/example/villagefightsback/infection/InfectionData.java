package com.example.villagefightsback.infection;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2338;

/** World SavedData for Infection mode: one savegame-lived spread per world. All state is bounded by the caps
 *  below so the spread can't grow memory without limit. */
public class InfectionData extends net.minecraft.class_18 {
    private static final String NAME = "thevillagefightsback_infection";

    /** Retained path-head cap for the seeding brain. */
    public static final int PATH_HEAD_CAP = 100;
    /** The membrane (frontier) cap — the hard bound on the spread. */
    public static final int FRONTIER_CAP = 60000;
    /** Rich-candidate cap. */
    public static final int RICH_CAP = 20000;
    /** Sage boost radius in blocks. */
    public static final double BOOST_RADIUS = 6.0;
    /** Max stacked boosts that count. */
    public static final int MAX_BOOST_STACKS = 19;

    /** Active drilling paths (parallel growth) cap; excess queues FIFO-wait. */
    public static final int INFESTED_CAP = 64;
    /** Queue cap for paths waiting to start, so a long expedition can't explode memory. */
    public static final int WAITING_CAP = 4096;

    /**
     * Each deque/set pair holds the same positions. The deque keeps order and the set gives fast
     * membership, so every change must touch both.
     */
    private final ArrayDeque<Long> pathHeads = new ArrayDeque<>();
    private final Set<Long> pathHeadSet = new HashSet<>();
    private final ArrayDeque<Long> frontier = new ArrayDeque<>();
    private final Set<Long> frontierSet = new HashSet<>();
    private final LinkedHashSet<Long> rich = new LinkedHashSet<>();
    private final ArrayDeque<long[]> boosts = new ArrayDeque<>();
    private final Set<Long> seeded = new HashSet<>(); // one-shot: nodes already seeded
    /** ACTIVE drilling path heads, grown in parallel. Capped at INFESTED_CAP. */
    private final ArrayDeque<Long> infested = new ArrayDeque<>();
    private final Set<Long> infestedSet = new HashSet<>();
    /** Discovered paths WAITING for an active slot (FIFO). Paths queue here and are promoted as active ones
     *  finish. */
    private final ArrayDeque<Long> waiting = new ArrayDeque<>();
    private final Set<Long> waitingSet = new HashSet<>();
    /** Fast-forward tempo expiry time; only ever extended. */
    private long fastUntil = Long.MIN_VALUE;
    /** Running count of blocks converted so far (O(1), no scan). */
    private int converted = 0;
    /** Sanctioned blocks: pos -> expiry tick. Not persisted. */
    private final Map<Long, Long> sanctioned = new HashMap<>();

    public static InfectionData get(net.minecraft.class_3218 level) {
        return level.method_17983().method_17924(InfectionData::load, InfectionData::new, NAME);
    }

    /** True once this node has been seeded — the one-shot guard that bounds seeding. */
    public boolean hasSeeded(long brainNode) { return seeded.contains(brainNode); }
    /**
     * The save is dirtied only when the node is new.
     */
    public void markSeeded(long brainNode) { if (seeded.add(brainNode)) method_80(); }

    public void addPathHead(long pos) {
        if (pathHeadSet.add(pos)) {
            pathHeads.addLast(pos);
            // Past 100 heads the oldest is evicted, but it stays in the frontier.
            while (pathHeads.size() > PATH_HEAD_CAP) {
                Long old = pathHeads.pollFirst();
                if (old != null) pathHeadSet.remove(old);
            }
        }
        // Runs even for a duplicate head; addFrontier dedups and applies its own cap.
        addFrontier(pos);
        method_80();
    }

    public Iterable<Long> pathHeadsSnapshot() { return new ArrayDeque<>(pathHeads); }

    /** True if {@code pos} is a known path head. */
    public boolean isPathHead(long pos) { return pathHeadSet.contains(pos); }

    /** Drop a path head, e.g. when its descent reaches a blocked cell. A path that hits an obstacle ENDS there
     *  rather than idling as a live head. */
    public void dropPathHead(long pos) {
        if (pathHeadSet.remove(pos)) { pathHeads.remove(pos); method_80(); }
    }

    // ---- active drilling paths (parallel, capped) ----

    /** Add a drill start: into the ACTIVE set if there's room, else QUEUED (FIFO, capped; the oldest waiting
     *  entries are dropped past the cap). Always joins the frontier. */
    public void addInfestedPath(long pos) {
        // A position already active or queued is ignored, so it can't hold two slots.
        if (!infestedSet.contains(pos) && !waitingSet.contains(pos)) {
            if (infested.size() < INFESTED_CAP) {
                infested.addLast(pos); infestedSet.add(pos);
            } else {
                waiting.addLast(pos); waitingSet.add(pos);
                // At 4097 queued entries the first queued is dropped, so a dropped path never
                // starts.
                while (waiting.size() > WAITING_CAP) { Long old = waiting.pollFirst(); if (old != null) waitingSet.remove(old); }
            }
            method_80();
        }
        addFrontier(pos);
    }

    public Iterable<Long> infestedSnapshot() { return new ArrayDeque<>(infested); }

    /** Snapshot of the ACTIVE drilling starts. Bounded by {@link #INFESTED_CAP}. */
    public long[] activeInfested() {
        long[] out = new long[infested.size()];
        int i = 0;
        for (long l : infested) out[i++] = l;
        return out;
    }

    /** Discovered paths waiting for an active slot. Bounded by {@link #WAITING_CAP}. */
    public int waitingInfestedCount() { return waiting.size(); }

    /** Retire {@code pos} from the active set and PROMOTE the next waiting path (FIFO) into it. Returns the
     *  promoted start, or null if {@code pos} was not active or nothing is waiting. */
    public Long retireInfestedPath(long pos) {
        // Only an active path can promote, so retiring an unknown position leaves the queue
        // untouched.
        if (!infestedSet.remove(pos)) return null;
        infested.remove(pos);
        Long next = waiting.pollFirst();
        if (next != null) {
            waitingSet.remove(next);
            infested.addLast(next); infestedSet.add(next);
            // If the frontier is at its cap this add is ignored, though the path is still active.
            addFrontier(next); // nudge the new active path alive
        }
        method_80();
        return next;
    }

    public void addFrontier(long pos) {
        // The cap counts frontierSet, not the deque. New positions are dropped silently once 60000
        // are tracked.
        if (frontierSet.size() >= FRONTIER_CAP) return; // hard bound on the frontier size
        if (frontierSet.add(pos)) { frontier.addLast(pos); method_80(); }
    }

    public int frontierSize() { return frontier.size(); }

    /** Running total of converted blocks. decConverted is floored at 0. */
    public void incConverted() { converted++; method_80(); }
    public void decConverted() { if (converted > 0) { converted--; method_80(); } }
    public int convertedCount() { return converted; }

    /**
     * The polled position stays in frontierSet. It still counts toward the cap and can't be
     * re-added until retire().
     */
    public Long pollFrontier() { return frontier.pollFirst(); }

    /** Re-enqueue a node for later re-processing. */
    public void reactivate(long pos) { frontier.addLast(pos); }

    /** Forget a node retired by the sweep so it no longer counts toward the frontier. */
    public void retire(long pos) { frontierSet.remove(pos); }

    // ---- Rich-candidate index ----

    public void addRich(long pos) {
        // At 20000 candidates new ones are ignored until some are removed.
        if (rich.size() >= RICH_CAP) return;
        if (rich.add(pos)) method_80();
    }

    public void removeRich(long pos) {
        if (rich.remove(pos)) method_80();
    }

    /** Nearest Rich candidate within {@code range}; null if none in range. Samples the first candidates only,
     *  so the search stays bounded.
     *  {@link #nearestRich(class_2338, double, Set)} with no exclusion. */
    public class_2338 nearestRich(class_2338 from, double range) {
        return nearestRich(from, range, null);
    }

    /** Nearest Rich candidate, skipping any position in {@code exclude}. */
    public class_2338 nearestRich(class_2338 from, double range, java.util.Set<Long> exclude) {
        double r2 = range * range;
        int scanned = 0;
        class_2338 best = null;
        double bestD = Double.MAX_VALUE;
        for (long l : rich) {
            // Only the first 2048 candidates in insertion order are examined, so later ones can be
            // missed even when nearer.
            if (++scanned > 2048) break;
            if (exclude != null && exclude.contains(l)) continue;
            class_2338 p = class_2338.method_10092(l);
            // Compared against range squared: a range of 8 accepts d up to 64.
            double d = p.method_10262(from);
            if (d <= r2 && d < bestD) { bestD = d; best = p; }
        }
        return best;
    }

    // ---- Sage boost zones (time-bounded) ----

    /** Record a boost centred on {@code center}, expiring at world-tick {@code expiry}. Expired zones are
     *  ignored by {@link #multiplierAt} and dropped by {@link #pruneBoosts}. */
    public void addBoost(long center, long expiry) {
        boosts.addLast(new long[]{ center, expiry });
        method_80();
    }

    /** The effective multiplier at {@code pos}: 1 + (stacked active zones overlapping it), capped. */
    public double multiplierAt(class_2338 pos, long now) {
        int stacks = 0;
        for (long[] b : boosts) {
            if (b[1] <= now) continue; // expired
            // The radius test is squared: 6 blocks means d ≤ 36.
            if (class_2338.method_10092(b[0]).method_10262(pos) <= BOOST_RADIUS * BOOST_RADIUS) stacks++;
        }
        // Three overlapping live zones give 4.0. The most is 1 + 19 = 20.0.
        if (stacks > MAX_BOOST_STACKS) stacks = MAX_BOOST_STACKS;
        return 1.0 + stacks;
    }

    /** Lazy prune: drop expired zones from the head of the FIFO (boosts expire roughly in creation order). */
    public void pruneBoosts(long now) {
        boolean changed = false;
        // Stops at the first live zone. An expired zone queued behind it stays until everything
        // ahead expires; multiplierAt skips it meanwhile.
        while (!boosts.isEmpty() && boosts.peekFirst()[1] <= now) { boosts.pollFirst(); changed = true; }
        if (changed) method_80();
    }

    // ---- Fast-forward tempo ----

    public void setFastUntil(long t) { fastUntil = Math.max(fastUntil, t); method_80(); }
    public boolean isFast(long now) { return now < fastUntil; }

    /** Mark a block as sanctioned for the next 100 ticks. */
    public void sanction(long pos, long now) { sanctioned.put(pos, now + 100L); }
    public boolean wasSanctioned(long pos, long now) {
        Long exp = sanctioned.get(pos);
        if (exp == null) return false;
        // An expired entry is removed when it is read, and reports false.
        if (exp <= now) { sanctioned.remove(pos); return false; }
        return true;
    }
    /** Drop expired sanctions so the map can't grow unbounded. */
    public void cleanupSanctioned(long now) {
        sanctioned.values().removeIf(e -> e <= now);
    }

    // ---- NBT ----

    private static long[] toArray(Collection<Long> c) {
        long[] a = new long[c.size()];
        int i = 0; for (long l : c) a[i++] = l; return a;
    }

    @Override
    public net.minecraft.class_2487 method_75(net.minecraft.class_2487 tag) {
        // The deques are written in order, so FIFO order of heads, frontier and queues survives a
        // reload. Sanctions are not written.
        tag.method_10564("pathHeads", toArray(pathHeads));
        tag.method_10564("frontier", toArray(frontier));
        tag.method_10564("rich", toArray(rich));
        tag.method_10564("seeded", toArray(seeded));
        tag.method_10564("infested", toArray(infested));
        tag.method_10564("infestedWaiting", toArray(waiting));
        tag.method_10544("fastUntil", fastUntil);
        tag.method_10569("convertedV3", converted);
        long[] bc = new long[boosts.size()], be = new long[boosts.size()];
        int i = 0; for (long[] b : boosts) { bc[i] = b[0]; be[i] = b[1]; i++; }
        tag.method_10564("boostC", bc);
        tag.method_10564("boostE", be);
        return tag;
    }

    public static InfectionData load(net.minecraft.class_2487 tag) {
        InfectionData d = new InfectionData();
        for (long l : tag.method_10565("pathHeads")) { d.pathHeads.addLast(l); d.pathHeadSet.add(l); }
        // The membership sets are rebuilt from the saved deques. Caps are not re-applied on load.
        for (long l : tag.method_10565("frontier")) { d.frontier.addLast(l); d.frontierSet.add(l); }
        for (long l : tag.method_10565("rich")) d.rich.add(l);
        for (long l : tag.method_10565("seeded")) d.seeded.add(l);
        for (long l : tag.method_10565("infested")) { d.infested.addLast(l); d.infestedSet.add(l); }
        for (long l : tag.method_10565("infestedWaiting")) { d.waiting.addLast(l); d.waitingSet.add(l); }
        d.fastUntil = tag.method_10537("fastUntil");
        d.converted = tag.method_10550("convertedV3");
        long[] bc = tag.method_10565("boostC"), be = tag.method_10565("boostE");
        // Boost centre and expiry arrays pair by index. With mismatched lengths the extra entries
        // are dropped.
        for (int i = 0; i < bc.length && i < be.length; i++) d.boosts.addLast(new long[]{ bc[i], be[i] });
        return d;
    }
}
