package com.example.villagefightsback.goal;

import com.example.villagefightsback.BrainNodeData;
import com.example.villagefightsback.ModProfiler;
import com.example.villagefightsback.infection.BlockMatcher;
import com.example.villagefightsback.infection.InfectionData;
import com.example.villagefightsback.infection.MinerRole;
import com.example.villagefightsback.platform.ModRegistries;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1352;
import net.minecraft.class_1542;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_4140;
import net.minecraft.class_4208;
import net.minecraft.class_7;

/**
 * Emerald Miners: they carry a tool, mine an infected rich block with real dig time (cracking overlay),
 * sanction it, pocket a real emerald, then walk back to a Brain Node and deposit it.
 * Stops while the villager is fighting.
 */
public class MinerGoal extends class_1352 {

    // Only retarget every N ticks while idle.
    private static final int SELECT_THROTTLE = 10;
    // When the cached set yields nothing, the bounded local scan runs only on
    // every Nth empty selection.
    private static final int LOCAL_SCAN_EVERY = 5;
    /**
     * Counts empty lookups since the last local scan. It is reset to 0 whenever the scan runs.
     */
    private int scanSkips = 0;

    private static final double SEARCH_RANGE = 48.0;
    /**
     * This is squared because it is compared with squared distances: 3.2 blocks gives 10.24.
     */
    private static final double REACH_SQR = 3.2D * 3.2D;
    /**
     * This is compared with horizontal distance only, so the height difference to the node is
     * ignored.
     */
    private static final double FEED_RANGE_SQR = 3.0D * 3.0D;
    private static final double BRAIN_NODE_RANGE = 160.0;
    private static final double SPEED = 0.95D;
    private static final int REPATH = 10;
    private static final int CARRY_TIMEOUT = 1200; // 60s: drop emerald if node unreachable
    private static final int SEEK_TIMEOUT = 160; // 8s per routine target
    private static final long BLACKLIST_TICKS = 20L * 30; // avoid undiggable targets for 30s
    private static final int LOCAL_SCAN_RXZ = 6;
    private static final int LOCAL_SCAN_RY = 4;

    private final class_1646 villager;
    private boolean carrying;
    private int carryTicks;
    private class_2338 target; // routine target rich block
    private int seekTicks;
    private final HashMap<Long, Long> avoid = new HashMap<>(); // pos -> expiry tick

    private class_2338 brainNode;
    private int repathTimer;
    private class_2338 navTarget;
    // Active dig (manual cracking): the rich block being mined or a blocker being smashed.
    private class_2338 digPos;
    private int digTicks;
    private int digTotal;
    private boolean digObstacle; // true = digging an obstacle to path around (not infection)

    public MinerGoal(class_1646 villager) {
        this.villager = villager;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    private class_1937 level() {
        return villager.method_37908();
    }

    private boolean fighting() {
        return villager.method_5968() != null && villager.method_5968().method_5805();
    }

    @Override
    public boolean method_6264() {
        if (fighting() || !MinerRole.isMiner(villager)) return false;
        if (!(villager.method_37908() instanceof class_3218 world)) return false;
        if (!carrying && villager.method_6047().method_7909() != class_1802.field_8403) {
            equipTool(class_1802.field_8403);
        }
        // Carrying or holding a target returns true before the throttle, so a miner that was
        // interrupted resumes on the next check instead of waiting for a multiple of
        // SELECT_THROTTLE.
        if (carrying) return true; // still has an emerald to deliver
        if (target != null) return true; // already has a target
        // Throttle the lookup and the fallback scan.
        if ((villager.field_6012 % SELECT_THROTTLE) != 0) return false;
        long _start = ModProfiler.now();
        try {
        // Prune stale avoid entries once per throttled select.
        long now = world.method_8510();
        java.util.Iterator<java.util.Map.Entry<Long, Long>> it = avoid.entrySet().iterator();
        while (it.hasNext()) {
            // An entry expires at its stored tick, inclusive. A position blacklisted at tick t can
            // be picked again from t + 600.
            if (it.next().getValue() <= now) it.remove();
        }
        // Only do the fallback radius scan every Nth select so an empty region
        // doesn't get hammered.
        InfectionData data = InfectionData.get(world);
        class_2338 pick = data.nearestRich(villager.method_24515(), SEARCH_RANGE, avoid.keySet());
        // Only empty lookups advance scanSkips. With the 10-tick throttle, the local scan runs at
        // most once per 50 ticks while nothing is found.
        if (pick == null && (++scanSkips >= LOCAL_SCAN_EVERY)) {
            scanSkips = 0;
            pick = scanLocalRich(world, data);
        }
        // A fresh target restarts the seek timeout.
        if (pick != null) { target = pick; seekTicks = 0; }
        return pick != null;
        } finally {
            ModProfiler.add("ai.miner", _start);
        }
    }

    @Override
    public boolean method_6266() {
        if (fighting() || !MinerRole.isMiner(villager)) return false;
        // Any one of carrying, a target or an unfinished dig keeps the goal running.
        return carrying || target != null || digPos != null;
    }

    @Override
    public boolean method_38846() { return true; }

    @Override
    public void method_6269() {
        villager.method_5941(class_7.field_18, 0.0F);
        if (!carrying) equipTool(class_1802.field_8403); // tool shown while mining
    }

    @Override
    public void method_6270() {
        villager.method_5942().method_6340();
        navTarget = null;
        // clearDig also removes a cracking overlay left behind when the goal ends mid-dig.
        clearDig();
    }

    @Override
    public void method_6268() {
        if (villager.method_6113()) {
            villager.method_18400();
        }
        // This runs every tick, before any early return, so it also applies while digging and
        // delivering.
        villager.method_18868().method_18875(class_4140.field_18445);
        if (!(villager.method_37908() instanceof class_3218 world)) return;
        // An active dig always finishes or aborts before anything else, including delivery.
        if (digPos != null) {
            tickDig(world);
            return;
        }
        if (carrying) {
            tickDeliver(world);
            return;
        }

        InfectionData data = InfectionData.get(world);
        // prune old avoid entries every tick (cheap; small map)
        avoid.values().removeIf(exp -> exp <= world.method_8510());

        // Opportunistic dig-as-you-walk: before navigating anywhere, check a small area
        // around the feet for rich blocks. Cheap enough to run every tick.
        class_2338 feet0 = villager.method_24515();
        // This checks a 3 x 5 x 3 box (45 positions) from two below to two above the feet. A rich
        // block here replaces the current target even if it was blacklisted.
        for (class_2338 check : class_2338.method_10097(feet0.method_10069(-1, -2, -1), feet0.method_10069(1, 2, 1))) {
            if (BlockMatcher.isRich(world.method_8320(check))) {
                avoid.remove(check.method_10063());
                target = check.method_10062();
                seekTicks = 0;
                startDig(target, false);
                return;
            }
        }

        // If the targeted block is no longer rich, drop it.
        if (target != null && !BlockMatcher.isRich(world.method_8320(target))) {
            // Dropped from the cache as well, so the lookup does not return it again.
            data.removeRich(target.method_10063());
            target = null;
        }
        // re-pick if none, or if currently targeted block is avoided
        if (target == null || avoid.containsKey(target.method_10063())) {
            class_2338 next = data.nearestRich(villager.method_24515(), SEARCH_RANGE, avoid.keySet());
            // Fall-back bounded local scan if the cached set gave nothing.
            if (next == null) next = scanLocalRich(world, data);
            target = next;
            seekTicks = 0;
            if (target == null) return;
        }

        class_243 tc = class_243.method_24953(target);
        villager.method_5988().method_20248(tc.field_1352, tc.field_1351, tc.field_1350);
        double dist = villager.method_19538().method_1025(tc);
        if (dist <= REACH_SQR) {
            seekTicks = 0;
            startDig(target, false);
        } else {
            navigate(target);
            // This is computed before seekTicks is incremented. The navigation check only counts
            // after more than REPATH ticks of seeking on this target.
            boolean stuckIsh = villager.method_5942().method_6357() && seekTicks > REPATH;
            seekTicks++;
            // After 160 ticks (8s) or when stuck, dig a blocker toward the target. If none can be
            // dug, blacklist the target for 600 ticks and drop it.
            if (seekTicks > SEEK_TIMEOUT || stuckIsh) {
                // Path is blocked or unreachable: dig the nearest blocker toward target and path through it.
                if (digTowards(world, target)) {
                    seekTicks = 0;
                } else {
                    avoid.put(target.method_10063(), world.method_8510() + BLACKLIST_TICKS);
                    villager.method_5942().method_6340();
                    target = null;
                    seekTicks = 0;
                }
            }
        }
    }

    /** Walk to the nearest Brain Node and deposit the emerald there. */
    private void tickDeliver(class_3218 world) {
        carryTicks++;
        // The timer also runs while no node is found, so a miner with no reachable node drops the
        // emerald after 1200 ticks.
        if (carryTicks > CARRY_TIMEOUT) { dropEmerald(world); return; }
        // Re-find if unset or if the tracked node is no longer a Brain Node.
        if (brainNode == null || !isBrainNode(world, brainNode)) brainNode = findBrainNode(world);
        if (brainNode == null) return; // nothing to feed; keep carrying
        class_243 nc = class_243.method_24953(brainNode);
        villager.method_5988().method_20248(nc.field_1352, nc.field_1351, nc.field_1350);
        double dx = villager.method_23317() - nc.field_1352;
        double dz = villager.method_23321() - nc.field_1350;
        if (dx * dx + dz * dz <= FEED_RANGE_SQR) {
            // The deposit is credited to the node at this dimension and position. Afterwards the
            // tool is put back in the main hand.
            BrainNodeData.get(world.method_8503()).econ(class_4208.method_19443(world.method_27983(), brainNode.method_10062())).addEmeralds(1);
            world.method_8396(null, villager.method_24515(), class_3417.field_26980, class_3419.field_15254, 0.6F, 1.4F);
            carrying = false;
            carryTicks = 0;
            brainNode = null;
            equipTool(class_1802.field_8403);
        } else {
            navigate(brainNode);
        }
    }

    private void dropEmerald(class_3218 world) {
        // The emerald spawns half a block above the villager's feet.
        class_1542 item = new class_1542(world, villager.method_23317(), villager.method_23318() + 0.5, villager.method_23321(), new class_1799(class_1802.field_8687));
        world.method_8649(item);
        carrying = false;
        carryTicks = 0;
        brainNode = null;
        equipTool(class_1802.field_8403);
    }

    /**
     * Local fall-back when the global selection set yields nothing nearby.
     * Bounded to a small LOCAL_SCAN cube — never the SEARCH_RANGE sphere.
     * Returns the nearest candidate, or null if nothing nearby.
     */
    private class_2338 scanLocalRich(class_3218 world, InfectionData data) {
        class_2338 feet = villager.method_24515();
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        class_2338.class_2339 mut = new class_2338.class_2339();
        // This covers 13 x 13 x 9 = 1521 positions per scan. On equal distance the first position
        // found is kept.
        for (int dx = -LOCAL_SCAN_RXZ; dx <= LOCAL_SCAN_RXZ; dx++) {
            for (int dz = -LOCAL_SCAN_RXZ; dz <= LOCAL_SCAN_RXZ; dz++) {
                for (int dy = -LOCAL_SCAN_RY; dy <= LOCAL_SCAN_RY; dy++) {
                    mut.method_10103(feet.method_10263() + dx, feet.method_10264() + dy, feet.method_10260() + dz);
                    if (avoid.containsKey(mut.method_10063())) continue;
                    if (!BlockMatcher.isRich(world.method_8320(mut))) continue;
                    // Every rich block found is added to the cache, not only the nearest, so later
                    // lookups can return them without scanning.
                    data.addRich(mut.method_10063());
                    double d = mut.method_10262(feet);
                    if (d < bestDist) {
                        bestDist = d;
                        // mut is overwritten on every iteration, so the stored position must not
                        // be mut itself.
                        best = mut.method_10062();
                    }
                }
            }
        }
        return best;
    }

    private void navigate(class_2338 pos) {
        boolean newTarget = !pos.equals(this.navTarget);
        // A new destination paths at once. The same destination repaths only every REPATH ticks,
        // and only while the navigation check holds.
        if (newTarget) {
            // Start a real path immediately; throttle only periodic re-pathing.
            villager.method_5942().method_6337(pos.method_10263() + 0.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D, SPEED);
            this.navTarget = pos.method_10062();
            this.repathTimer = REPATH;
        } else if (villager.method_5942().method_6357() && --this.repathTimer <= 0) {
            villager.method_5942().method_6337(pos.method_10263() + 0.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D, SPEED);
            this.repathTimer = REPATH;
        }
        // Help miners in water steer toward the target with a tiny movement assist.
        if (villager.method_5799() || villager.method_5869()) {
            class_243 dir = class_243.method_24953(pos).method_1020(villager.method_19538());
            // Vectors shorter than 0.01 blocks are skipped, so a near-zero direction is never
            // normalised. Otherwise 0.05 per tick is added toward the target, plus 0.01 upward.
            if (dir.method_1027() > 0.0001D) {
                dir = dir.method_1029().method_1021(0.05D);
                villager.method_18799(villager.method_18798().method_1031(dir.field_1352, dir.field_1351 + 0.01D, dir.field_1350));
            }
        }
    }

    // ---- activity feedback: manual crack + swing, then real particles on break ----

    private void startDig(class_2338 p, boolean obstacle) {
        digPos = p.method_10062();
        digTicks = 0;
        digObstacle = obstacle;
        class_2680 st = level().method_8320(p);
        equipTool(toolFor(st));
        float hardness = st.method_26214(level(), p);
        // Non-positive hardness skips the speed formula and also avoids dividing by it. The dig
        // completes on the first tick.
        if (hardness <= 0) { digTotal = 1; return; }
        class_1799 tool = villager.method_6047();
        // The divisor is 30 when canHarvest holds and 100 otherwise, so such a dig takes over
        // three times longer.
        boolean canHarvest = !st.method_29291() || tool.method_7951(st);
        float spd = tool.method_7924(st) / hardness / (canHarvest ? 30f : 100f);
        // Example: tool speed 6 and hardness 3 with canHarvest give 6 / 3 / 30 = 1/15, so about 15
        // ticks.
        digTotal = Math.max(1, (int) Math.ceil(1.0F / spd));
    }

    private void tickDig(class_3218 world) {
        class_2680 st = world.method_8320(digPos);
        if (digObstacle) {
            // Smash the blocker toward the real target; afterwards we path through it.
            if (!canDigObstacle(st, world, digPos)) { clearDig(); return; }
            digTicks++;
            // Example with digTotal 15: tick 3 shows stage 2, and tick 15 would give 10, which is
            // clamped to 9.
            int stage = (int) Math.min(9, (digTicks * 10L) / Math.max(1, digTotal));
            world.method_8517(villager.method_5628(), digPos, stage);
            villager.method_6104(class_1268.field_5808);
            villager.method_5988().method_20248(digPos.method_10263() + 0.5, digPos.method_10264() + 0.5, digPos.method_10260() + 0.5);
            if (digTicks >= digTotal) {
                // Unlike the rich block below, an obstacle is broken with drops.
                world.method_22352(digPos, true);
                clearDig();
            }
            return;
        }
        // The block changed during the dig, so the dig, the target and its cache entry are all
        // dropped.
        if (!BlockMatcher.isRich(st)) {
            InfectionData.get(world).removeRich(digPos.method_10063());
            clearDig();
            target = null;
            return;
        }
        digTicks++;
        int stage = (int) Math.min(9, (digTicks * 10L) / Math.max(1, digTotal));
        world.method_8517(villager.method_5628(), digPos, stage);
        villager.method_6104(class_1268.field_5808);
        villager.method_5988().method_20248(digPos.method_10263() + 0.5, digPos.method_10264() + 0.5, digPos.method_10260() + 0.5);
        if (digTicks >= digTotal) {
            InfectionData data = InfectionData.get(world);
            // The cache is updated before the block is broken.
            data.sanction(digPos.method_10063(), world.method_8510());
            data.removeRich(digPos.method_10063());
            data.decConverted();
            world.method_22352(digPos, false); // broken without drops
            villager.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8687));
            villager.method_5946(class_1304.field_6173, 1.0F);
            // carrying routes the following ticks to tickDeliver.
            carrying = true;
            carryTicks = 0;
            target = null;
            clearDig();
        }
    }

    /** Routine pathing is blocked: dig the nearest blocker on the way to dest and resume after. */
    private boolean digTowards(class_3218 world, class_2338 dest) {
        class_2338 feet = villager.method_24515();
        int sx = Integer.compare(dest.method_10263(), feet.method_10263());
        int sz = Integer.compare(dest.method_10260(), feet.method_10260());
        List<class_2338> order = new ArrayList<>();
        // Candidates are tried in order, and the first diggable one wins: the diagonal step at
        // foot and head height, then below or above the head toward dest's Y.
        order.add(feet.method_10069(sx, 0, sz));
        order.add(feet.method_10069(sx, 0, sz).method_10084());
        if (dest.method_10264() < feet.method_10264()) order.add(feet.method_10074());
        if (dest.method_10264() > feet.method_10264()) order.add(feet.method_10069(0, 2, 0));
        // When moving diagonally, the two axis-aligned neighbours at foot and head height are
        // tried last.
        if (sx != 0 && sz != 0) {
            order.add(feet.method_10069(sx, 0, 0)); order.add(feet.method_10069(sx, 1, 0));
            order.add(feet.method_10069(0, 0, sz)); order.add(feet.method_10069(0, 1, sz));
        }
        for (class_2338 cand : order) {
            class_2680 st = world.method_8320(cand);
            if (canDigObstacle(st, world, cand)) {
                startDig(cand, true);
                return true;
            }
        }
        return false;
    }

    /** A blocker in the way that is safe to break to reach a target (never infection, mod blocks or cobblestone). */
    private static boolean canDigObstacle(class_2680 st, class_1937 view, class_2338 pos) {
        if (st.method_26215() || !st.method_51366()) return false;
        if (BlockMatcher.isInfection(st)) return false;
        class_2248 block = st.method_26204();
        class_2960 id = ModRegistries.BLOCKS.getKey(block);
        // With no registry key, only the namespace and name checks are skipped. The hardness check
        // still applies.
        if (id != null) {
            if (id.method_12836().equals("thevillagefightsback")) return false;
            if (id.method_12832().contains("cobblestone")) return false;
        }
        float h = st.method_26214(view, pos);
        // Negative hardness is never dug.
        return h >= 0 && block.method_9520() < 1200f;
    }

    private void clearDig() {
        if (digPos != null && level() instanceof class_3218 world) {
            // Stage -1 clears the overlay set by tickDig. This only happens on a server world and
            // while a dig is active.
            world.method_8517(villager.method_5628(), digPos, -1);
        }
        digPos = null;
        digObstacle = false;
    }

    private void equipTool(class_1792 item) {
        // Each call puts a new stack in the main hand and replaces whatever was held there.
        villager.method_5673(class_1304.field_6173, new class_1799(item));
        villager.method_5946(class_1304.field_6173, 0.0F);
    }

    private static class_1792 toolFor(class_2680 st) {
        // The first matching tag wins. Everything else gets the same default item equipped
        // elsewhere in this goal.
        if (st.method_26164(class_3481.field_33713)) return class_1802.field_8475;
        if (st.method_26164(class_3481.field_33716)) return class_1802.field_8699;
        return class_1802.field_8403;
    }

    private boolean isBrainNode(class_3218 world, class_2338 pos) {
        BrainNodeData data = BrainNodeData.get(world.method_8503());
        return data.blocks().contains(class_4208.method_19443(world.method_27983(), pos.method_10062()));
    }

    /** Nearest known Brain Node in this dimension, capped by BRAIN_NODE_RANGE. */
    private class_2338 findBrainNode(class_3218 world) {
        class_2338 feet = villager.method_24515();
        class_2338 best = null;
        // The search starts at 160 squared = 25600. Because the test is <=, a node exactly 160
        // blocks away counts, and on ties the later node wins.
        double bestDist = BRAIN_NODE_RANGE * BRAIN_NODE_RANGE;
        BrainNodeData data = BrainNodeData.get(world.method_8503());
        for (class_4208 gp : data.blocks()) {
            // Nodes in other dimensions are skipped.
            if (!gp.method_19442().equals(world.method_27983())) continue;
            double d = gp.method_19446().method_10262(feet);
            if (d <= bestDist) {
                bestDist = d;
                best = gp.method_19446();
            }
        }
        return best;
    }

}
