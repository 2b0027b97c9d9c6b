/*
 * decides whether a brain node may go ahead or needs a founding, and later turns each founding
 * into a wall plan. gate returns true when no job is open and a living villager is within
 * CHECK_RADIUS; otherwise startFounding records the brain in JOBS with the current game time,
 * places settlers near evenly spread ring points and guards on four sides. onServerTick, at the
 * end of each server tick, removes jobs older than FOUNDING_DURATION and calls
 * BrainNodeEvents.createWallPlanNow for each. JOBS is held only in memory and emptied when the
 * server stops.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.compat.VillagerRoleTags;
import com.example.villagefightsback.goal.FoundingSettlerGoal;
import com.example.villagefightsback.platform.PersistentData;
import com.example.villagefightsback.platform.ServerRef;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.ServerStoppingEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_4208;
import net.minecraft.server.MinecraftServer;

/**
 * a brain node with no villagers around gets a founding instead of a walled village:
 * settlers are dropped in a ring around it plus a few guards
 * the wall plan is created later once the founding duration has passed
 */
public final class FoundingManager {

    /** nbt flag on every dropped settler */
    public static final String NBT_FOUNDING = "vgun_founding";

    private FoundingManager() {}

    private static final class_2960 GUARD_ID = new class_2960("guardvillagers", "guard");

    /**
     * package-visible and non-final; hasVillagersNear grows the one-block box at the brain by this
     * much to make its search area.
     */
    static double CHECK_RADIUS = 64.0;

    /**
     * base count before Config.settlerCountMult; startFounding rounds the product and keeps at
     * least one, e.g. a 1.5 multiplier gives round(10.5) = 11 and a 0 multiplier still gives 1.
     */
    private static final int SETTLERS = 7;
    private static final int HEX_RADIUS = 10;            // spawn about ten blocks out from the brain
    private static final int FALLBACK_RADIUS = 3;        // tighter ring if the outer one has no room
    private static final int BUBBLE_SEARCH = 5;          // cube edge 2*5+1 = 11
    private static final int GUARDS = 4;                 // four cardinals
    private static final int SCATTER_TICKS = 20;
    private static final int POST_EXPLODE_TICKS = 20;
    /**
     * counted in level game time ticks, so the wall plan follows the start by 120 ticks, about six
     * seconds at 20 ticks per second.
     */
    private static final long FOUNDING_DURATION = 120L;

    /** brain -> game time the founding started */
    private static final Map<class_4208, Long> JOBS = new HashMap<>();

    /** injector gate: true when villagers are already near; otherwise starts a founding and returns false */
    public static boolean gate(MinecraftServer server, class_3218 level, class_4208 gp, BrainNodeData data) {
        if (JOBS.containsKey(gp)) return false;  // a founding is already running for this brain
        // once the job is gone, the founding's own settlers pass this check while they live and
        // stay in range, so no second founding starts.
        if (hasVillagersNear(level, gp.method_19446())) return true;
        startFounding(server, level, gp);
        return false;
    }

    // ---------------- tick driven job runner ----------------

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (JOBS.isEmpty()) return;
        MinecraftServer server = ServerRef.getCurrentServer();
        if (server == null) return;

        // an explicit iterator because entries are removed during the loop; removing through the
        // map itself would break the iteration.
        Iterator<Map.Entry<class_4208, Long>> it = JOBS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<class_4208, Long> job = it.next();
            // the level comes from the dimension in the job's key; if it is not loaded the job is
            // dropped without a wall plan.
            class_3218 level = server.method_3847(job.getKey().method_19442());
            if (level == null) { it.remove(); continue; }
            // e.g. a job started at game time 1000 runs at 1120, not before.
            if (level.method_8510() - job.getValue() < FOUNDING_DURATION) continue;
            // removed before the call, so a wall plan that throws is not retried on every later
            // tick.
            it.remove();
            try {
                // a failure is logged and the loop goes on, so one broken job does not stop the
                // others.
                BrainNodeEvents.createWallPlanNow(level, job.getKey());
            } catch (Throwable t) {
                TheVillageFightsBack.LOGGER.error("[The Village Fights Back] founding -> wall plan failed", t);
            }
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        JOBS.clear();
    }

    // ---------------- founding ----------------

    private static boolean hasVillagersNear(class_3218 level, class_2338 center) {
        return !level.method_8390(class_1646.class,
                new class_238(center).method_1014(CHECK_RADIUS), class_1309::method_5805).isEmpty();
    }

    private static void startFounding(MinecraftServer server, class_3218 level, class_4208 gp) {
        // recorded before spawning, so the duration counts from this tick and gate refuses this
        // brain while the job is open.
        JOBS.put(gp, level.method_8510());

        class_2338 center = gp.method_19446();
        int count = Math.max(1, (int) Math.round(SETTLERS * Config.settlerCountMult()));
        // a slot with no standable spot is skipped, so fewer than count settlers can appear.
        for (int k = 0; k < count; k++) {
            class_2338 spot = findSettlerSpot(level, center, k, count);
            if (spot != null) spawnSettler(level, spot, center);
        }
        spawnGuards(level, center);
    }

    /**
     * tries a point HEX_RADIUS out at the brain's height with a BUBBLE_SEARCH cube around it, then
     * the same angle at FALLBACK_RADIUS; null when both cubes lack a standable block.
     */
    private static class_2338 findSettlerSpot(class_3218 level, class_2338 brain, int k, int total) {
        int[] far = hexOffset(k, total, HEX_RADIUS);
        class_2338 spot = closestStandable(level, brain.method_10069(far[0], 0, far[1]), BUBBLE_SEARCH);
        if (spot != null) return spot;
        int[] near = hexOffset(k, total, FALLBACK_RADIUS);
        return closestStandable(level, brain.method_10069(near[0], 0, near[1]), BUBBLE_SEARCH);
    }

    /** even angular spread around the brain at the given radius */
    private static int[] hexOffset(int k, int total, double radius) {
        // e.g. total 7, k 2, radius 10: about 102.86 degrees, cos -0.2225 and sin 0.9749 round to
        // offset (-2, 10); startFounding passes a total of at least 1.
        double angle = Math.toRadians(k * (360.0 / total));
        return new int[]{(int) Math.round(radius * Math.cos(angle)),
                         (int) Math.round(radius * Math.sin(angle))};
    }

    /** closest standable block within a 3d cube around a point */
    private static class_2338 closestStandable(class_3218 level, class_2338 around, int r) {
        class_2338 best = null;
        double bestSqr = Double.MAX_VALUE;
        class_2338.class_2339 mutable = new class_2338.class_2339();
        // radius 5 checks 1331 cells; the strict compare keeps the first of equal distances, so
        // lower dy, then dx, then dz wins ties.
        for (int dy = -r; dy <= r; dy++)
            for (int dx = -r; dx <= r; dx++)
                for (int dz = -r; dz <= r; dz++) {
                    mutable.method_10103(around.method_10263() + dx, around.method_10264() + dy, around.method_10260() + dz);
                    if (!standable(level, mutable)) continue;
                    double sqr = around.method_10262(mutable);
                    if (sqr < bestSqr) { bestSqr = sqr; best = mutable.method_10062(); }
                }
        return best;
    }

    /** two blocks without collision, no fluid, sturdy floor underneath */
    private static boolean standable(class_3218 level, class_2338 pos) {
        if (!level.method_8320(pos).method_26220(level, pos).method_1110()) return false;
        if (!level.method_8320(pos.method_10084()).method_26220(level, pos.method_10084()).method_1110()) return false;
        if (!level.method_8320(pos).method_26227().method_15769()) return false;
        class_2338 below = pos.method_10074();
        return level.method_8320(below).method_26206(level, below, class_2350.field_11036);
    }

    private static void spawnSettler(class_3218 level, class_2338 spot, class_2338 brain) {
        class_1646 villager = MCACompat.createVillager(level);
        if (villager == null) return;
        villager.method_5808(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5,
                level.field_9229.method_43057() * 360.0F, 0.0F);
        // finalizeSpawn can roll a baby, so force an adult afterwards
        villager.method_5943(level, level.method_8404(spot), class_3730.field_16471, null, null);
        villager.method_7217(false);
        PersistentData.of(villager).method_10556(NBT_FOUNDING, true);
        // stamp the role tags before the villager joins the level
        VillagerRoleTags.mirror(villager);
        level.method_8649(villager);

        villager.field_6201.method_6277(1, new FoundingSettlerGoal(villager, brain));

        class_2338 floor = spot.method_10074();
        class_2680 floorState = level.method_8320(floor);
        // a floor that is air, or whose block returns under 1200 from method_9520, is replaced by
        // class_2246.field_10009; a floor at 1200 or more stays.
        if (floorState.method_26215() || floorState.method_26204().method_9520() < 1200.0F) {
            level.method_8652(floor, class_2246.field_10009.method_9564(), 3);
        }
    }

    private static void spawnGuards(class_3218 level, class_2338 brain) {
        class_1299<?> guardType = MCACompat.guardType(level.method_8409());
        if (guardType == null) return;
        // two blocks out on each horizontal axis, each searched in a radius 3 cube (edge 7) for a
        // standable block.
        int[][] dirs = {{2, 0}, {-2, 0}, {0, 2}, {0, -2}};
        for (int i = 0; i < GUARDS; i++) {
            class_2338 spot = closestStandable(level, brain.method_10069(dirs[i][0], 0, dirs[i][1]), 3);
            if (spot == null) continue;
            class_1297 guard = guardType.method_5883(level);
            if (!(guard instanceof class_1308 mob)) continue;
            mob.method_5808(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5,
                    level.field_9229.method_43057() * 360.0F, 0.0F);
            mob.method_5943(level, level.method_8404(spot), class_3730.field_16471, null, null);
            MCACompat.makeGuard(mob);
            level.method_8649(mob);
        }
    }
}
