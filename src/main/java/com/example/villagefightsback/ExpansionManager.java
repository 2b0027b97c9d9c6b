package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.compat.VillagerRoleTags;
import com.example.villagefightsback.goal.ExpansionSettlerGoal;
import com.example.villagefightsback.infection.MarkerZones;
import com.example.villagefightsback.infection.StructureZones;
import com.example.villagefightsback.platform.PersistentData;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingDeathEvent;
import com.example.villagefightsback.wall.WallBlock;
import com.example.villagefightsback.wall.WallPlan;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.class_1646;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2383;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_4208;

/**
 * Settler expansion: when a node reaches tier 3, spawn settlers in a ring
 * just outside the node's wall.
 *
 * NBT tags on every settler:
 *   vgun_expansion     (bool)  - marks as expansion settler
 *   vgun_exp_tnt       (int)   - TNT color to place (see TNT_* constants)
 *   vgun_exp_gm        (long)  - packed BlockPos of the parent node
 *   vgun_settler_cost  (int)   - refundable cost, only set when positive
 */
public final class ExpansionManager {

    /**
     * These keys are read back by onSettlerDeath, refund and hasActiveSettlersNear. Renaming one
     * leaves settlers that were already saved under the old key unrecognised.
     */
    public static final String NBT_EXPANSION   = "vgun_expansion";
    public static final String NBT_COST        = "vgun_settler_cost";
    public static final String NBT_TNT         = "vgun_exp_tnt";
    public static final String NBT_BRAIN_NODE  = "vgun_exp_gm";

    private ExpansionManager() {}

    // Building-count scaling. The settler count is derived from THIS node's
    // wall ring, so a bigger wall zone => more expansion settlers.
    private static final int    MIN_BUILDINGS    = 6;
    private static final int    MAX_BUILDINGS    = 12;
    /** Centre-to-centre spacing target (blocks) between buildings. */
    private static final double BUILDING_SPACING = 16.0;
    /** Blocks past the wall the building ring sits. */
    private static final double BUILD_RING       = 11.0;

    /** Fallback wall radius when no zone plan exists. */
    private static final double DEFAULT_RADIUS   = 24.0;
    private static final double SPAWN_OFFSET     = 4.0;   // spawn distance past the wall ring
    /**
     * This is the ring half-width for surfaceStandable, so up to a 13 by 13 square of columns is
     * searched around each aim point.
     */
    private static final int    SPAWN_SEARCH     = 6;
    /**
     * This is the chance that a settler starts as blue (0). The rest get green (1).
     */
    private static final float  BLUE_CHANCE      = 0.60f;

    /** Tick delay range before a settler walks to its site. */
    private static final int   STAGGER_BASE   = 15;
    /**
     * staggerAt is 15 plus a random value bounded by 90, so settlers leave at spread-out times
     * rather than together.
     */
    private static final int   STAGGER_RAND   = 90;

    // ──────────────────────────────────────────────────────────────────────────
    // Public entry — call when tier rises to 3 (once)
    // ──────────────────────────────────────────────────────────────────────────

    public static void maybeExpand(class_3218 level, class_4208 gp, BrainNodeData data) {
        // Levels below 3 return without marking, so a later call can still expand the node.
        if (data.econ(gp).getLevel() < 3) return;
        if (data.isExpanded(gp)) return;
        // The node is marked before spawning, so it expands at most once even when no settler
        // finds a standable spot.
        data.markExpanded(gp);
        expand(level, gp, data);
    }

    private static void expand(class_3218 level, class_4208 gp, BrainNodeData data) {
        class_2338 gm = gp.method_19446();

        // This node's wall ring decides how many buildings are placed.
        WallPlan plan = data.getWallPlan(gp);
        // This is the horizontal reach of this node's wall, or 24 when there is no usable plan.
        double wallRadius = wallRadius(plan, gm);

        // max(1, ...) keeps at least one settler even if the config multiplier rounds the count to
        // 0. Example: 12 buildings x 1.5 gives 18.
        int n = Math.max(1, (int) Math.round(
                estimateBuildings(wallRadius) * Config.settlerCountMult()));

        int spawned = 0;
        for (int k = 0; k < n; k++) {
            // Slots are evenly spaced, with jitter of up to a quarter slot either side, so
            // neighbours never cross. With n = 12 that is 30 degree slots and up to 7.5 degrees of
            // jitter.
            double angle = 2.0 * Math.PI * k / n
                    + (level.field_9229.method_43058() - 0.5) * (Math.PI / n);
            // The aim point is 4 blocks past the wall, and surfaceStandable moves it to a nearby
            // surface.
            class_2338 aim     = columnAt(gm, angle, wallRadius + SPAWN_OFFSET);
            class_2338 spot    = surfaceStandable(level, aim, SPAWN_SEARCH);
            // A slot with no standable spot is skipped, not retried, so fewer than n settlers may
            // appear.
            if (spot == null) continue;

            int tier      = level.field_9229.method_43057() < BLUE_CHANCE ? TNT_BLUE : TNT_GREEN;
            int staggerAt = STAGGER_BASE + level.field_9229.method_43048(STAGGER_RAND);
            spawnSettler(level, spot, gm, angle, wallRadius, tier, staggerAt);
            spawned++;
        }

    }

    /**
     * Buildings that fit on a ring just outside the wall, spaced by
     * BUILDING_SPACING and clamped to [MIN_BUILDINGS, MAX_BUILDINGS].
     */
    private static int estimateBuildings(double wallRadius) {
        // Example: wall radius 24 gives ring radius 35 and a circumference of about 219.9. Divided
        // by 16 that is about 13.7, which rounds to 14 and is clamped to 12. Radius 10 gives 8,
        // and any radius under about 3 is raised to 6.
        double ringCircumference = 2.0 * Math.PI * (wallRadius + BUILD_RING);
        int n = (int) Math.round(ringCircumference / BUILDING_SPACING);
        return Math.max(MIN_BUILDINGS, Math.min(MAX_BUILDINGS, n));
    }

    /** Largest horizontal distance from the node to its wall blocks; default if no plan. */
    private static double wallRadius(WallPlan plan, class_2338 gm) {
        if (plan == null) return DEFAULT_RADIUS;
        double max = 0;
        for (WallBlock wb : plan.blocks()) {
            // Y is ignored, so the radius is horizontal only.
            double dx = wb.pos().method_10263() - gm.method_10263();
            double dz = wb.pos().method_10260() - gm.method_10260();
            max = Math.max(max, Math.sqrt(dx * dx + dz * dz));
        }
        // An empty plan, or one whose blocks all lie within 1 block horizontally, also yields 24.
        return max > 1 ? max : DEFAULT_RADIUS;
    }

    private static void spawnSettler(class_3218 level, class_2338 spot, class_2338 gm,
                                      double angle, double wallRadius,
                                      int tntTier, int staggerAt) {
        // Cost 0 leaves NBT_COST unset, so these settlers refund nothing on death.
        spawnSettler(level, spot, gm, angle, wallRadius, tntTier, staggerAt, 0);
    }

    private static void spawnSettler(class_3218 level, class_2338 spot, class_2338 gm,
                                      double angle, double wallRadius,
                                      int tntTier, int staggerAt, int settlerCost) {
        // Blue is resolved by node level here so the settler goal and the
        // placed TNT agree; other colors pass through unchanged.
        if (tntTier == TNT_BLUE) tntTier = houseTnt(level, gm);

        // When no villager is created, nothing is spawned and no goal is added.
        class_1646 v = MCACompat.createVillager(level);
        if (v == null) return;

        // The settler is centred on the block with a random yaw.
        v.method_5808(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5,
                level.field_9229.method_43057() * 360f, 0f);

        v.method_5943(level, level.method_8404(spot),
                class_3730.field_16471, null, null);

        v.method_7217(false);

        // Tags are written before the entity joins the level, so its first save and the death
        // handler already see them.
        PersistentData.of(v).method_10556(NBT_EXPANSION, true);
        PersistentData.of(v).method_10569(NBT_TNT, tntTier);
        // The position is stored packed, and onSettlerDeath unpacks it with
        // class_2338.method_10092.
        PersistentData.of(v).method_10544(NBT_BRAIN_NODE, gm.method_10063());
        // Settlers with a cost carry it so it can be refunded (expansion
        // settlers leave the key unset — nothing to refund).
        if (settlerCost > 0)
            PersistentData.of(v).method_10569(NBT_COST, settlerCost);

        VillagerRoleTags.mirror(v);
        level.method_8649(v);

        // The goal is added after the entity is in the level, at priority 1. It receives the
        // resolved tntTier, matching NBT_TNT.
        v.field_6201.method_6277(1, new ExpansionSettlerGoal(v, gm, angle, wallRadius, tntTier, staggerAt));

    }

    /**
     * The house TNT color by node level: level >= 2 cyan (5), otherwise
     * blue (0).
     */
    public static int houseTnt(class_3218 level, class_2338 brainNode) {
        BrainNodeData data = BrainNodeData.get(level.method_8503());
        class_4208 gp = class_4208.method_19443(level.method_27983(), brainNode);
        return data.econ(gp).getLevel() >= 2 ? TNT_CYAN : ExpansionManager.TNT_BLUE;
    }

    /**
     * The block state of this node's house TNT, oriented to {@code facing}.
     */
    public static class_2680 houseTntState(
            class_3218 level, class_2338 brainNode, class_2350 facing) {
        class_2248 b =
                houseTnt(level, brainNode) == TNT_CYAN ? ModBlocks.CYAN_TNT.get() : ModBlocks.BLUE_TNT.get();
        return b.method_9564().method_11657(class_2383.field_11177, facing);
    }

    /**
     * Clearance radius a build site needs before TNT of this color is
     * placed there: 12 for cyan, 8 otherwise.
     */
    public static int clearanceFor(int tier) {
        // Any value other than cyan, including unknown colors, gets 8.
        return tier == TNT_CYAN ? 12 : 8;
    }

    /**
     * Place the right colored TNT block at {@code pos}. Blue and cyan face
     * the brain node; green/yellow/orange/purple have no facing. Also used
     * by the death-drop path.
     */
    public static void placeTnt(class_3218 level, class_2338 pos, int tier, class_2338 brainNode) {
        // Unknown color values fall to the default branch and place blue.
        class_2680 tnt = switch (tier) {
            case TNT_GREEN  -> ModBlocks.GREEN_TNT.get().method_9564();
            case TNT_YELLOW -> ModBlocks.YELLOW_TNT.get().method_9564();
            case TNT_ORANGE -> ModBlocks.ORANGE_TNT.get().method_9564();
            case TNT_PURPLE -> ModBlocks.PURPLE_TNT.get().method_9564();
            case TNT_CYAN -> {
                // This takes the nearest direction of the horizontal offset toward the node. The
                // vertical-axis check keeps the facing horizontal.
                class_2350 face = class_2350.method_10147(
                        brainNode.method_10263() - pos.method_10263(), 0.0F,
                        brainNode.method_10260() - pos.method_10260());
                if (face.method_10166().method_10178()) face = class_2350.field_11043;
                yield ModBlocks.CYAN_TNT.get().method_9564()
                        .method_11657(class_2383.field_11177, face);
            }
            default -> {
                class_2350 face = class_2350.method_10147(
                        brainNode.method_10263() - pos.method_10263(), 0.0F,
                        brainNode.method_10260() - pos.method_10260());
                if (face.method_10166().method_10178()) face = class_2350.field_11043;
                yield ModBlocks.BLUE_TNT.get().method_9564()
                        .method_11657(class_2383.field_11177, face);
            }
        };
        // Flag 3 notifies neighbours and sends the change to clients.
        level.method_8652(pos, tnt, 3);
    }

    // ──────────────────────────────────────────────────────────────────────────
    // TNT color constants
    // ──────────────────────────────────────────────────────────────────────────
    public static final int TNT_BLUE   = 0;
    public static final int TNT_GREEN  = 1;
    public static final int TNT_YELLOW = 2;
    public static final int TNT_ORANGE = 3;
    public static final int TNT_PURPLE = 4;
    public static final int TNT_CYAN   = 5;

    /**
     * With cost 0, no refund is stored for this settler.
     */
    public static void summonReflexSettler(class_3218 level, class_4208 brainNode, WallPlan plan, int tntColor) {
        summonReflexSettler(level, brainNode, plan, tntColor, 0);
    }

    /** Spawn one settler at a random angle outside the wall; no-op if no standable spot. */
    public static void summonReflexSettler(class_3218 level, class_4208 brainNode, WallPlan plan, int tntColor,
                                           int cost) {
        class_2338 gm = brainNode.method_19446();
        double wallRadius = wallRadius(plan, gm);
        // Unlike expand, the angle is fully random, so several reflex settlers may land close
        // together.
        double angle = level.field_9229.method_43058() * 2.0 * Math.PI;
        class_2338 aim = columnAt(gm, angle, wallRadius + SPAWN_OFFSET);
        class_2338 spot = surfaceStandable(level, aim, SPAWN_SEARCH);
        if (spot == null) return;
        // tntColor is passed straight through, and a value of 0 is resolved to blue or cyan in
        // spawnSettler.
        int staggerAt = STAGGER_BASE + level.field_9229.method_43048(STAGGER_RAND);
        spawnSettler(level, spot, gm, angle, wallRadius, tntColor, staggerAt, cost);
    }

    /**
     * True when the box around {@code pad} overlaps no foreign structure and
     * no blocking marker zone.
     */
    public static boolean footprintFree(class_3218 level, class_2338 pad, int clearance) {
        // The box is (2 x clearance + 1) blocks square and 15 tall, from 2 below to 12 above the
        // pad. Clearance 8 gives 17 x 17 x 15.
        int x0 = pad.method_10263() - clearance, x1 = pad.method_10263() + clearance;
        int z0 = pad.method_10260() - clearance, z1 = pad.method_10260() + clearance;
        int minY = pad.method_10264() - 2, maxY = pad.method_10264() + 12;
        // Foreign structures are off-limits outright.
        if (StructureZones.get(level).intersectsForeign(x0, minY, z0, x1, maxY, z1)) return false;
        return !MarkerZones.get(level).blocksBox(x0, minY, z0, x1, maxY, z1);
    }

    /** Return a settler's stored cost to its node, once, and log the reason. */
    static void refund(class_3218 level, class_1646 v, class_2338 brainNode, String reason) {
        // A missing key reads as 0, so settlers without a cost return here.
        int cost = PersistentData.of(v).method_10550(NBT_COST);
        if (cost <= 0) return;
        // The key is removed before the node lookup, so the cost is paid at most once and is
        // dropped if the node is gone.
        PersistentData.of(v).method_10551(NBT_COST);
        class_4208 gp = class_4208.method_19443(level.method_27983(), brainNode);
        BrainNodeData data = BrainNodeData.get(level.method_8503());
        // If the node is no longer registered, there is nothing to credit.
        if (!data.blocks().contains(gp)) return;
        data.econ(gp).addEmeralds(cost);
        BrainReflexes.logExternal(level, brainNode, reason + " (+" + cost + ")");
    }

    /** Claimed build-site centres (packed pos) mapped to their expiry game time. */
    private static final Map<Long, Long> CLAIMS = new HashMap<>();
    /**
     * 6000 ticks is five minutes at 20 ticks per second. Claims are keyed by position alone, so
     * all dimensions share one map, and they are held only in memory.
     */
    private static final long CLAIM_TTL = 6000L;

    /** True when no live claim lies within {@code minSpacing} horizontally; prunes expired claims. */
    public static boolean isClear(class_3218 level, class_2338 centre, double minSpacing) {
        long now = level.method_8510();
        double s2 = minSpacing * minSpacing;
        boolean clear = true;
        Iterator<Map.Entry<Long, Long>> it = CLAIMS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, Long> e = it.next();
            // A claim stays live through its expiry tick.
            if (e.getValue() < now) {
                it.remove();
                continue;
            }
            class_2338 c = class_2338.method_10092(e.getKey());
            double dx = c.method_10263() - centre.method_10263();
            double dz = c.method_10260() - centre.method_10260();
            // Scanning continues after a conflict so the whole map is pruned. Claims exactly
            // minSpacing apart count as clear.
            if (dx * dx + dz * dz < s2) clear = false;
        }
        return clear;
    }

    public static void claim(class_3218 level, class_2338 centre) {
        // Re-claiming the same centre extends its expiry.
        CLAIMS.put(centre.method_10063(), level.method_8510() + CLAIM_TTL);
    }

    public static boolean hasActiveSettlersNear(class_3218 level, class_2338 centre, double radius) {
        // This is a box, not a sphere: the radius applies on every axis, vertical included.
        class_238 box = new class_238(centre).method_1014(radius);
        return !level.method_8390(class_1646.class, box,
                v -> v.method_5805() && PersistentData.of(v).method_10577(NBT_EXPANSION)).isEmpty();
    }

    /** A dying settler drops its TNT where it stands if there is room, otherwise refunds its cost. */
    @SubscribeEvent
    public static void onSettlerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof class_1646 v)) return;
        if (!PersistentData.of(v).method_10577(NBT_EXPANSION)) return;
        if (!(v.method_37908() instanceof class_3218 level)) return;
        // A missing color reads as 0, which is blue.
        int color = PersistentData.of(v).method_10550(NBT_TNT);
        class_2338 gm = class_2338.method_10092(PersistentData.of(v).method_10537(NBT_BRAIN_NODE));
        // The tag is cleared first, so a repeated death event for the same entity does nothing and
        // hasActiveSettlersNear stops counting it.
        PersistentData.of(v).method_10551(NBT_EXPANSION);
        // This uses the stored color's clearance: 12 for cyan, 8 otherwise.
        if (footprintFree(level, v.method_24515(), clearanceFor(color))) {
            placeTnt(level, v.method_24515(), color, gm);
            return;
        }
        // Settlers without a stored cost get nothing back here.
        refund(level, v, gm, "Settler lost, no room to build");
    }

    private static class_2338 columnAt(class_2338 gm, double angle, double radius) {
        // The node's Y is kept; the surface lookup replaces it.
        return new class_2338(gm.method_10263() + (int) Math.round(Math.cos(angle) * radius), gm.method_10264(),
                gm.method_10260() + (int) Math.round(Math.sin(angle) * radius));
    }

    /** Nearest standable surface spot in square rings of up to {@code r} around {@code aim}, or null. */
    public static class_2338 surfaceStandable(class_3218 level, class_2338 aim, int r) {
        // Ring 0 is the aim column, and ring k is the square border at Chebyshev distance k, so
        // "nearest" is by ring, not true distance.
        for (int ring = 0; ring <= r; ring++) {
            for (int dx = -ring; dx <= ring; dx++) {
                for (int dz = -ring; dz <= ring; dz++) {
                    // This skips interior cells already tried in smaller rings.
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != ring) continue;
                    class_2338 col = new class_2338(aim.method_10263() + dx, aim.method_10264(),
                            aim.method_10260() + dz);
                    // Only the top surface of each column is tried, so lower openings in the same
                    // column are never considered.
                    class_2338 surface = level.method_8598(class_2902.class_2903.field_13203, col);
                    if (standable(level, surface)) return surface;
                }
            }
        }
        return null;
    }

    /** Two free blocks over a dry, sturdy top that isn't bedrock. */
    private static boolean standable(class_3218 level, class_2338 p) {
        // Both the spot and the block above need an empty collision shape, which gives two blocks
        // of headroom.
        if (!level.method_8320(p).method_26220(level, p).method_1110()) return false;
        if (!level.method_8320(p.method_10084()).method_26220(level, p.method_10084()).method_1110()) return false;
        class_2338 below = p.method_10074();
        class_2680 b = level.method_8320(below);
        // Any fluid in the floor block, including a waterlogged state, rejects it.
        if (!b.method_26227().method_15769()) return false;
        // The floor must be sturdy on its upward face.
        return b.method_26206(level, below, class_2350.field_11036) && b.method_26204() != class_2246.field_9987;
    }

    private static void broadcast(class_3218 level, String msg) {
        if (level.method_8503() != null) {
            level.method_8503().method_3760().method_43514(class_2561.method_43470(msg), false);
        }
    }

}
