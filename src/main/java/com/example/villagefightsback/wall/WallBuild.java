package com.example.villagefightsback.wall;

import com.example.villagefightsback.BrainNodeData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_4208;

/**
 * Transient runtime coordination for building wall plans: per-plan block
 * reservations with a short TTL, skips, and abandon counts, kept in static maps
 * keyed by the plan's brain node.
 */
public final class WallBuild {
    private WallBuild() {}

    /** A claimed wall block stays reserved this long (ticks) before another
     *  dweller may take it. */
    public static final long RESERVE_TTL = 100L;

    /** Per-plan reservation expiry and skip-until times, keyed by packed block position. */
    private static final Map<class_4208, Map<Long, Long>> RESERVATIONS = new HashMap<>();
    private static final Map<class_4208, Map<Long, Long>> SKIPS = new HashMap<>();

    /** Per-plan abandon counts, keyed by packed block position. */
    private static final Map<class_4208, Map<Long, Integer>> ABANDONS = new HashMap<>();

    /** The nearest incomplete plan in this dimension whose join radius
     *  contains {@code near}, or null. */
    public static WallPlan planFor(class_3218 level, class_2338 near) {
        BrainNodeData data = BrainNodeData.get(level.method_8503());
        WallPlan best = null;
        double bestD = Double.MAX_VALUE;
        for (WallPlan p : data.wallPlans()) {
            // Complete plans and plans in other dimensions are never picked.
            if (p.isComplete() || !p.brainNode().method_19442().equals(level.method_27983())) continue;
            double d = p.distSqrTo(near);
            // Both conditions must hold; with equal distances the plan met first in iteration
            // order wins.
            if (d < bestD && d <= p.joinRadiusSqr()) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    /** Claim {@code pos} under {@code plan}: succeeds when the block is free or
     *  its reservation lapsed by {@code now}, and then sets a fresh TTL. */
    public static boolean reserve(class_4208 plan, class_2338 pos, long now) {
        // The plan's map is created even when the claim fails, which lets refresh work afterwards.
        Map<Long, Long> map = RESERVATIONS.computeIfAbsent(plan, k -> new HashMap<>());
        long key = pos.method_10063();
        Long exp = map.get(key);
        // An expiry equal to now counts as lapsed: reserving at tick 1000 gives 1100, and at
        // now=1100 another claimer succeeds. A live reservation blocks even its own holder;
        // refresh extends it instead.
        if (exp != null && exp > now) return false;
        map.put(key, now + RESERVE_TTL);
        return true;
    }

    /** Renew {@code pos}'s reservation under {@code plan}; does nothing if the
     *  plan has no reservations yet. */
    public static void refresh(class_4208 plan, class_2338 pos, long now) {
        Map<Long, Long> map = RESERVATIONS.get(plan);
        // Writes even for a position never reserved or already released, which creates a fresh
        // reservation.
        if (map != null) map.put(pos.method_10063(), now + RESERVE_TTL);
    }

    /** Whether {@code pos}'s reservation under {@code plan} is live at {@code now}. */
    public static boolean isReserved(class_4208 plan, class_2338 pos, long now) {
        Map<Long, Long> map = RESERVATIONS.get(plan);
        if (map == null) return false;
        Long exp = map.get(pos.method_10063());
        return exp != null && exp > now;
    }

    public static void release(class_4208 plan, class_2338 pos) {
        Map<Long, Long> map = RESERVATIONS.get(plan);
        // Removes the entry no matter who holds it.
        if (map != null) map.remove(pos.method_10063());
    }

    /** Mark {@code pos} under {@code plan} as skipped until {@code until}. */
    public static void skip(class_4208 plan, class_2338 pos, long until) {
        SKIPS.computeIfAbsent(plan, k -> new HashMap<>()).put(pos.method_10063(), until);
    }

    /** Record one abandon of {@code pos} under {@code plan}; returns the new count. */
    public static int recordAbandon(class_4208 plan, class_2338 pos) {
        // A position's first abandon yields 1.
        return ABANDONS.computeIfAbsent(plan, k -> new HashMap<>()).merge(pos.method_10063(), 1, Integer::sum);
    }

    public static Map<Long, Integer> abandons(class_4208 plan) {
        // Returns the live map, not a copy; the default empty map cannot be modified.
        return ABANDONS.getOrDefault(plan, Collections.emptyMap());
    }

    public static int abandonCount(class_4208 plan, class_2338 pos) {
        Map<Long, Integer> m = ABANDONS.get(plan);
        if (m == null) return 0;
        Integer v = m.get(pos.method_10063());
        return v == null ? 0 : v;
    }

    /** The plan in this dimension that contains {@code pos}, or null. */
    public static WallPlan enclosingPlan(class_3218 level, class_2338 pos) {
        BrainNodeData data = BrainNodeData.get(level.method_8503());
        for (WallPlan p : data.wallPlans()) {
            // Unlike planFor, complete plans are included; the first containing plan in iteration
            // order is returned.
            if (!p.brainNode().method_19442().equals(level.method_27983())) continue;
            if (!p.contains(pos)) continue;
            return p;
        }
        return null;
    }

    /** Clear both the abandon count and the skip of {@code pos} under {@code plan}. */
    public static void clearAbandon(class_4208 plan, class_2338 pos) {
        Map<Long, Integer> m = ABANDONS.get(plan);
        if (m != null) m.remove(pos.method_10063());
        Map<Long, Long> s = SKIPS.get(plan);
        // The reservation is left untouched.
        if (s != null) s.remove(pos.method_10063());
    }

    /** Whether {@code pos}'s skip under {@code plan} is still live at {@code now}. */
    public static boolean isSkipped(class_4208 plan, class_2338 pos, long now) {
        Map<Long, Long> map = SKIPS.get(plan);
        if (map == null) return false;
        Long until = map.get(pos.method_10063());
        // A skip lapses exactly at until.
        return until != null && until > now;
    }

    /** Drop all reservations, skips and abandon counts of a plan. */
    public static void clearPlan(class_4208 plan) {
        // Entries for a plan persist until this is called.
        RESERVATIONS.remove(plan);
        SKIPS.remove(plan);
        ABANDONS.remove(plan);
    }
}
