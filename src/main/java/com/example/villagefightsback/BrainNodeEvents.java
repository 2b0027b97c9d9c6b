package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.infection.BlockMatcher;
import com.example.villagefightsback.infection.InfectionData;
import com.example.villagefightsback.infection.InfectionManager;
import com.example.villagefightsback.infection.VillageBuildings;
import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.VillageDiscoveryPacket;
import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.PersistentData;
import com.example.villagefightsback.platform.ServerRef;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.BlockEvent;
import com.example.villagefightsback.platform.event.LivingAttackEvent;
import com.example.villagefightsback.platform.event.TickEvent;
import com.example.villagefightsback.wall.WallBlock;
import com.example.villagefightsback.wall.WallBuild;
import com.example.villagefightsback.wall.WallPlan;
import com.example.villagefightsback.wall.WallPlanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1542;
import net.minecraft.class_1569;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1671;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3730;
import net.minecraft.class_4081;
import net.minecraft.class_4153;
import net.minecraft.class_4208;
import net.minecraft.class_5819;
import net.minecraft.class_7477;
import net.minecraft.server.MinecraftServer;

/** Server-side brain node logic: placing nodes at village bells, building walls, defenders and domes,
 *  air strikes, sunset income and reinforcements, and periodic node spawns. */
public final class BrainNodeEvents {

    private BrainNodeEvents() {}

    /** Entity type id of the Guard Villagers guard; the type isn't linked at compile time. */
    private static final class_2960 GUARD_ID = new class_2960("guardvillagers", "guard");

    /** Radius around a node used for income, defenders, reinforcements and air strike targets. */
    static int INCOME_RADIUS = 100;
    private static final int VILLAGE_SCAN_RADIUS = 64;
    private static final int DISCOVERY_HUD_TICKS = 100;

    private static final int TICK_INTERVAL = 40;

    private static final long SUNSET_TIME = 12000L;

    /** No villagers are added by reinforcement once villagers outnumber beds by this factor. */
    private static final double VILLAGER_BED_RATIO_CAP = 1.5;

    private static final long STRIKE_INTERVAL = 12_000L;
    /** Radius around a node in which a Wither Storm is picked as the air strike target. */
    private static final double WITHER_STRIKE_RANGE = 200.0;
    /** How long after an ally near a node was last attacked air strikes may still be launched. */
    private static final long ATTACK_WINDOW = 12_000L;
    private static final Map<class_4208, Long> lastAllyHurt = new HashMap<>();
    private static final Map<class_4208, Long> strikeCooldownUntil = new HashMap<>();
    /** 3x slower than the main tick interval (which is 40). */
    private static final int HEARTBEAT_TICKS = 120;
    private static final int IMMUNITY_RADIUS = 10;
    private static final double AIRSTRIKE_ALLY_CLEAR = 16.0; // radius around the air strike target that must be free of protected entities
    private static final int BED_SCAN_RADIUS = 64;
    private static final int COBBLE_SCAN_RADIUS = 80;
    private static final int COBBLE_Y_BAND = 10;      // +/- Y around the brain node scanned for village material
    private static final double ENSURE_GOAL_RADIUS = 96.0; // minimum radius for re-activating wall-build goals

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerRef.getCurrentServer();
        // Only the END phase runs, and only every TICK_INTERVAL (40) server ticks; every helper
        // below inherits this cadence.
        if (server == null || server.method_3780() % TICK_INTERVAL != 0) return;
        // Hold all brain-node logic while world setup is still pending
        WorldModeData mode = WorldModeData.getExisting(server);
        // While setup is held, nothing below runs, including due cats, income and reinforcements.
        if (mode != null && mode.holdForSetup(server)) return;
        long profileStart = ModProfiler.now();
        BrainNodeData data = BrainNodeData.get(server);
        // Order matters here. Nodes placed by spawnInVillages are announced and claimed in the
        // same pass. Walls are driven before defenders check for a finished plan. Stage bells are
        // checked after income had its chance to raise the stage.
        processPendingCats(server);
        spawnInVillages(server, data);
        announceDiscoveredNodes(server, data);
        retrofitBuildingProtection(server, data);
        driveWalls(server, data);
        applyImmunityAura(server, data);
        manageDefenders(server, data);
        manageExpansion(server, data);
        ChunkPortalManager.manage(server, data);
        driveOuterWalls(server, data);
        manageDome(server, data);
        manageAirStrikes(server, data);
        BrainReflexes.tick(server, data);
        NodeFurnace.tick(server, data);
        NodeBounty.tick(server);
        OrganicMass.tick(server, data);
        handleSunsetIncome(server, data);
        collectLooseEmeralds(server, data);
        syncVisuals(server, data);
        checkStageBells(server, data);
        pulseHeartbeats(server, data);
        CheapScaffoldManager.tick(server);
        ModProfiler.add("brain_node", profileStart);
    }

    /** Every HEARTBEAT_TICKS, every loaded brain-node block plays a heartbeat sound. */
    private static void pulseHeartbeats(MinecraftServer server, BrainNodeData data) {
        // HEARTBEAT_TICKS must stay a multiple of TICK_INTERVAL, because this only runs on ticks
        // already divisible by 40. With 120 a heartbeat plays on every third call; any other value
        // would fire only on the common multiples.
        if (server.method_3780() % HEARTBEAT_TICKS != 0) return;
        // Works on a copy of the block set, so changes to the set during the loop don't disturb
        // the iteration.
        for (class_4208 globalPos : new ArrayList<>(data.blocks())) {
            class_3218 level = server.method_3847(globalPos.method_19442());
            if (level == null || !level.method_8477(globalPos.method_19446())) continue;
            level.method_8396(null, globalPos.method_19446(), class_3417.field_38068,
                    class_3419.field_15245, 2.0F, 1.0F);
        }
    }

    /** Villagers, iron golems and guards within IMMUNITY_RADIUS of a node get the immunity effect and lose
     *  their harmful effects. Refreshed every tick interval. */
    private static void applyImmunityAura(MinecraftServer server, BrainNodeData data) {
        for (class_4208 globalPos : new ArrayList<>(data.blocks())) {
            class_3218 level = server.method_3847(globalPos.method_19442());
            if (level == null || !level.method_8477(globalPos.method_19446())) continue;
            class_243 center = class_243.method_24953(globalPos.method_19446());
            double r2 = (double) IMMUNITY_RADIUS * IMMUNITY_RADIUS; // flat radius, independent of the income radius
            class_238 box = new class_238(globalPos.method_19446()).method_1014(IMMUNITY_RADIUS);
            for (class_1309 e : level.method_8390(class_1309.class, box, x -> x.method_5805()
                    && (x instanceof class_1646
                       || x instanceof class_1439
                       || GUARD_ID.equals(ModRegistries.ENTITY_TYPES.getKey(x.method_5864()))))) {
                // The entity query uses a cube; this trims it to a sphere of IMMUNITY_RADIUS
                // around the node's block centre.
                if (e.method_5707(center) > r2) continue;
                // The effect lasts 200 ticks and is refreshed every 40, so it stays on between
                // calls with several intervals of margin.
                e.method_6092(new class_1293(ModEffects.IMMUNITY.get(), 200, 0, false, false, false));
                // Harmful effects are gathered into a list first and removed afterwards, so the
                // active-effect collection isn't changed while it is streamed.
                List<class_1291> bad = e.method_6026().stream()
                        .filter(effect -> effect.method_5579().method_18792() == class_4081.field_18272)
                        .map(class_1293::method_5579)
                        .toList();
                bad.forEach(e::method_6016);
            }
        }
    }

    /** Removes the village bell once a brain node has been placed for it. */
    private static void spendBell(class_3218 level, class_2338 bell) {
        if (!level.method_8320(bell).method_27852(class_2246.field_16332)) return;
        level.method_8650(bell, false);
    }

    /** Breaking a spent bell (outside creative) removes it without any drop. */
    @SubscribeEvent
    public static void onSpentBellBroken(BlockEvent.BreakEvent event) {
        if (!event.getState().method_27852(class_2246.field_16332)) return;
        if (!(event.getLevel() instanceof class_3218 level)) return;
        if (event.getPlayer() != null && event.getPlayer().method_31549().field_7477) return;
        class_2338 pos = event.getPos().method_10062();
        BrainNodeData data = BrainNodeData.get(level.method_8503());
        if (!isSpentBell(level, data, pos)) return;
        // Cancelling the break stops the normal drop; the explicit removal below still clears the
        // block.
        event.setCanceled(true); // no bell drop...
        level.method_8650(pos, false); // ...but the bell really is removed
    }

    /** A bell is spent when its position is serviced or a brain node stands within the claim radius. */
    private static boolean isSpentBell(class_3218 level, BrainNodeData data, class_2338 pos) {
        if (data.isServiced(class_4208.method_19443(level.method_27983(), pos))) return true;
        // A bell within NODE_CLAIM_RADIUS of any node counts as spent even if no node was ever
        // placed for it.
        return hasBrainNodeWithin(level, data, pos, NODE_CLAIM_RADIUS);
    }

    /** Records which player placed a bell. */
    @SubscribeEvent
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof class_3222 player)) return;
        if (!event.getPlacedBlock().method_27852(class_2246.field_16332)) return;
        if (!(event.getLevel() instanceof class_3218 level)) return;
        BrainNodeData.get(level.method_8503()).recordBellPlacer(
                class_4208.method_19443(level.method_27983(), event.getPos().method_10062()), player.method_5667());
    }

    /** From stage 2, once the inner wall is complete, builds a defender shell above every gate (once per node). */
    private static void manageDefenders(MinecraftServer server, BrainNodeData data) {
        for (class_4208 globalPos : new ArrayList<>(data.blocks())) {
            if (data.areDefendersBuilt(globalPos)) continue;
            if (data.econ(globalPos).getLevel() < 2) continue;
            WallPlan plan = data.getWallPlan(globalPos);
            if (plan == null || !plan.isComplete()) continue;

            class_3218 level = server.method_3847(globalPos.method_19442());
            if (level == null || !level.method_8477(globalPos.method_19446())) continue;

            boolean any = false;
            for (class_2338 gate : plan.gates()) {
                if (buildDefenderShell(level, gate)) any = true;
            }
            // Marked only when at least one shell was built. If every shell centre is unloaded, or
            // the plan has no gates, the node is tried again next interval.
            if (any) data.markDefendersBuilt(globalPos);
        }
    }

    /** From stage 3, lets each not yet expanded node try to expand (see {@link ExpansionManager}). */
    private static void manageExpansion(MinecraftServer server, BrainNodeData data) {
        for (class_4208 globalPos : new ArrayList<>(data.blocks())) {
            if (data.isExpanded(globalPos)) continue;
            if (data.econ(globalPos).getLevel() < 3) continue;
            class_3218 level = server.method_3847(globalPos.method_19442());
            if (level == null || !level.method_8477(globalPos.method_19446())) continue;
            ExpansionManager.maybeExpand(level, globalPos, data);
        }
    }

    /** At stage 4 builds a dome over the inner wall ({@link DomeBuilder}), once per node. */
    private static void manageDome(MinecraftServer server, BrainNodeData data) {
        for (class_4208 globalPos : new ArrayList<>(data.blocks())) {
            if (data.isDomeBuilt(globalPos)) continue;
            if (data.econ(globalPos).getLevel() < 4) continue;
            WallPlan plan = data.getWallPlan(globalPos);
            if (plan == null) continue;

            class_3218 level = server.method_3847(globalPos.method_19442());
            if (level == null || !level.method_8477(globalPos.method_19446())) continue;

            DomeBuilder.build(level, plan, globalPos.method_19446());
            // Unlike the defenders, the dome is marked built as soon as build returns.
            data.markDomeBuilt(globalPos);
        }
    }

    /** Stamps the attack time on every node within INCOME_RADIUS of an attacked village ally
     *  (see {@link #manageAirStrikes}). */
    @SubscribeEvent
    public static void onAllyAttacked(LivingAttackEvent event) {
        class_1309 victim = event.getEntity();
        if (!isVillageAlly(victim)) return;
        if (!(victim.method_37908() instanceof class_3218 serverLevel)) return;
        BrainNodeData data = BrainNodeData.get(serverLevel.method_8503());
        long now = serverLevel.method_8510();
        class_2338 vp = victim.method_24515();
        double r2 = (double) INCOME_RADIUS * INCOME_RADIUS;
        for (class_4208 globalPos : data.blocks()) {
            if (!globalPos.method_19442().equals(serverLevel.method_27983())) continue;
            // Same dimension only, measured to the victim's block position, inclusive at the
            // radius. Merging with max keeps the newest attack time per node.
            if (globalPos.method_19446().method_10262(vp) <= r2) lastAllyHurt.merge(globalPos, now, Math::max);
        }
    }

    /** Nodes at or beyond the configured stage launch an air strike while an ally was hurt within
     *  ATTACK_WINDOW, then wait out a cooldown. */
    private static void manageAirStrikes(MinecraftServer server, BrainNodeData data) {
        for (class_4208 globalPos : new ArrayList<>(data.blocks())) {
            if (data.econ(globalPos).getLevel() < Config.airStrikesAppearAtStage()) continue;
            class_3218 level = server.method_3847(globalPos.method_19442());
            if (level == null || !level.method_8477(globalPos.method_19446())) continue;

            long now = level.method_8510();
            Long until = strikeCooldownUntil.get(globalPos);
            // Cooldown is checked before the attack window, so a node in cooldown ignores fresh
            // attacks until it ends.
            if (until != null && now < until) continue;
            // nothing hurt within the attack window: no strike
            Long hurt = lastAllyHurt.get(globalPos);
            // Example: an ally hurt at level time 1000 allows strikes up to 13000; at 13001 the
            // window has passed.
            if (hurt == null || now - hurt > ATTACK_WINDOW) continue;

            class_1309 target = pickAirStrikeTarget(level, data, globalPos.method_19446());
            if (target == null) continue;

            AirStrikeManager.launch(level, target);
            // Cooldown is ATTACK_WINDOW scaled by config: a multiplier of 0.5 gives 6000 ticks,
            // 2.0 gives 24000.
            strikeCooldownUntil.put(globalPos, now + (long) (ATTACK_WINDOW * Config.airStrikeCooldownMult()));
        }
    }

    /** A Wither Storm within WITHER_STRIKE_RANGE wins outright; otherwise the healthiest enemy in range whose
     *  column is clear and that has no protected entity near it - see {@link #isAirStrikeEnemy},
     *  {@link #isStrikeColumnClear} and {@link #noAlliesNear}. */
    private static class_1309 pickAirStrikeTarget(class_3218 level, BrainNodeData data, class_2338 node) {
        // WITHER_STRIKE_RANGE (200) is larger than INCOME_RADIUS, so a Wither Storm is picked from
        // farther out and skips the column and ally checks.
        class_1309 witherStorm = Factions.findNearestWitherStorm(level, class_243.method_24953(node), WITHER_STRIKE_RANGE);
        if (witherStorm != null) return witherStorm;

        class_238 box = new class_238(node).method_1014(INCOME_RADIUS);
        List<class_1309> candidates = level.method_8390(class_1309.class, box, BrainNodeEvents::isAirStrikeEnemy);
        // Sorted by current health, highest first, so the strongest candidate that passes both
        // checks is chosen.
        candidates.sort((a, b) -> Float.compare(b.method_6032(), a.method_6032()));
        for (class_1309 candidate : candidates) {
            if (isStrikeColumnClear(level, candidate) && noAlliesNear(level, candidate)) return candidate;
        }
        return null;
    }

    /** No entity protected from air strikes ({@link #isAirStrikeProtected}) within AIRSTRIKE_ALLY_CLEAR
     *  of the target. */
    private static boolean noAlliesNear(class_3218 level, class_1309 target) {
        // Broad phase uses the target's bounding box grown by 16; the loop narrows it to a sphere
        // around the target's position.
        class_238 box = target.method_5829().method_1014(AIRSTRIKE_ALLY_CLEAR);
        double cx = target.method_23317(), cy = target.method_23318(), cz = target.method_23321();
        double r2 = AIRSTRIKE_ALLY_CLEAR * AIRSTRIKE_ALLY_CLEAR;
        for (class_1309 e : level.method_8390(class_1309.class, box, BrainNodeEvents::isAirStrikeProtected)) {
            double dx = e.method_23317() - cx, dy = e.method_23318() - cy, dz = e.method_23321() - cz;
            if (dx * dx + dy * dy + dz * dz <= r2) return false;
        }
        return true;
    }

    /** Valid prey for an air strike: a player marked as enemy of the village (not in creative or spectator),
     *  or a monster with at least 50 max health. Protected entities never count. */
    private static boolean isAirStrikeEnemy(class_1309 e) {
        if (!e.method_5805()) return false;
        // Protection is tested first, so a village or spared entity is never prey, even a marked
        // player.
        if (isAirStrikeProtected(e)) return false;
        if (e instanceof class_1657 p) {
            return !p.method_7337() && !p.method_7325()
                    && p.method_6059(ModEffects.ENEMY_OF_THE_VILLAGE.get());
        }
        // Non-players need at least 50 max health and must also be a class_1569.
        if (e.method_6063() < 50.0F) return false;
        return e instanceof class_1569;
    }

    /** Scans a radius-10 column from the target's feet up to the build limit; any of the two blocked
     *  village materials in it vetoes the strike. */
    private static boolean isStrikeColumnClear(class_3218 level, class_1309 target) {
        int cx = (int) Math.floor(target.method_23317());
        int cz = (int) Math.floor(target.method_23321());
        int baseY = (int) Math.floor(target.method_23318());
        // The scan runs from the feet upward, so blocks below the target never veto.
        int topY = level.method_31600() - 1;
        int r = 10;
        double r2 = (double) r * r;
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                // Keeps a disc of 317 columns instead of the 21x21 square, each scanned to the
                // build limit.
                if (dx * dx + dz * dz > r2) continue;
                for (int y = baseY; y <= topY; y++) {
                    class_2680 state = level.method_8320(cursor.method_10103(cx + dx, y, cz + dz));
                    if (state.method_27852(class_2246.field_10445) || state.method_27852(class_2246.field_10104)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** Villagers, iron golems and Guard Villagers guards. */
    private static boolean isVillageAlly(class_1309 e) {
        return e instanceof class_1646
                || e instanceof class_1439
                || GUARD_ID.equals(ModRegistries.ENTITY_TYPES.getKey(e.method_5864()));
    }

    /** Entities an air strike must never hit: the village's own and those it spares. */
    private static boolean isAirStrikeProtected(class_1309 e) {
        return Factions.isVillage(e) || Factions.isSparedByVillage(e);
    }

    /** Builds a 3x3x3 protecting-glass shell four blocks above the gate, facing outward, with a wall
     *  defender in the cleared center. Returns false if the shell center isn't loaded. */
    private static boolean buildDefenderShell(class_3218 level, class_2338 gate) {
        // The shell centre is four blocks above the gate, so the cube spans gate+3 to gate+5.
        class_2338 base = gate.method_10086(4);
        if (!level.method_8477(base)) return false;

        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    class_2338 pos = base.method_10069(dx, dy, dz);
                    // Unloaded shell positions are skipped, but the method still returns true and
                    // spawns the defender, so a partly loaded shell counts as built.
                    if (!level.method_8477(pos)) continue;
                    if (dx == 0 && dy == 0 && dz == 0) {
                        // The centre is cleared so the defender spawned there has room.
                        level.method_8650(pos, false);
                    } else {
                        // The X offset decides first, then Z, then Y. Only the panes straight
                        // above and below the centre take the vertical facings; edge and corner
                        // panes face along X or Z.
                        class_2350 facing =
                                dx != 0 ? (dx > 0 ? class_2350.field_11034 : class_2350.field_11039)
                                : dz != 0 ? (dz > 0 ? class_2350.field_11035 : class_2350.field_11043)
                                : (dy > 0 ? class_2350.field_11036 : class_2350.field_11033);
                        level.method_8652(pos,
                                ModBlocks.PROTECTING_GLASS.get().method_9564()
                                        .method_11657(ProtectingGlassBlock.FACING, facing),
                                3);
                    }
                }
            }
        }

        WallDefenderEntity defender = ModEntities.WALL_DEFENDER.get().method_5883(level);
        if (defender != null) {
            // Placed at the block centre, 0.1 above its floor, with yaw and pitch 0.
            defender.method_5808(base.method_10263() + 0.5, base.method_10264() + 0.1, base.method_10260() + 0.5, 0.0F, 0.0F);
            level.method_8649(defender);
        }
        return true;
    }

    // =========================================================================
    // Wall building
    // =========================================================================

    /** Last seen stage per node; a rise rings the stage bell. */
    private static final Map<class_4208, Integer> lastStageLevel = new HashMap<>();

    /** New brain nodes are not placed within REMOVAL_COOLDOWN_RADIUS of a node removed less than
     *  REMOVAL_COOLDOWN_TICKS ago. */
    private static final int REMOVAL_COOLDOWN_TICKS = 100;
    private static final double REMOVAL_COOLDOWN_RADIUS = 128.0;
    private static final double NODE_CLAIM_RADIUS = 100.0;
    private static final Map<class_4208, Long> recentRemovals = new HashMap<>();

    /** Quiet time after the last settler/house activity before the outer wall is surveyed. */
    private static final long OUTER_SETTLE_GRACE = 200L;
    /** After this long the outer wall is surveyed even if settlers or houses are still active. */
    private static final long OUTER_MAX_WAIT = 6000L;
    private static final int OUTER_SCAN_RADIUS = 140;
    private static final int OUTER_RAISE_PER_TICK = 4;

    private static void playStageBell(class_3218 level, class_2338 pos) {
        level.method_8396(null, pos, class_3417.field_17265, class_3419.field_15245, 3.0F, 1.0F);
    }

    private static void checkStageBells(MinecraftServer server, BrainNodeData data) {
        for (class_4208 globalPos : new ArrayList<>(data.blocks())) {
            int lvl = data.econ(globalPos).getLevel();
            Integer prev = lastStageLevel.put(globalPos, lvl);
            // put() stores the new level before the check. A first sighting, which includes every
            // node after a restart since this map is in memory, only records the level. A drop is
            // recorded silently; only a rise rings.
            if (prev == null || lvl <= prev) continue; // first sight, or level unchanged
            class_3218 level = server.method_3847(globalPos.method_19442());
            if (level == null || !level.method_8477(globalPos.method_19446())) continue;
            playStageBell(level, globalPos.method_19446());
        }
    }

    /** Drives the inner wall of every loaded node: surveys a wall plan once founding allows it (with a
     *  backoff after a failed survey), and while the plan is unfinished keeps builders assigned; from
     *  stage 2 the wall is raised by the infection instead. */
    private static void driveWalls(MinecraftServer server, BrainNodeData data) {
        // 200 is a multiple of TICK_INTERVAL, so a survey is tried on every fifth call. A value
        // that isn't a multiple would only fire on the common multiples.
        boolean trySurvey = server.method_3780() % 200 == 0;
        for (class_4208 globalPos : new ArrayList<>(data.blocks())) {
            class_3218 level = server.method_3847(globalPos.method_19442());
            if (level == null || !level.method_8477(globalPos.method_19446())) continue;

            WallPlan plan = data.getWallPlan(globalPos);
            boolean stage2 = data.econ(globalPos).getLevel() >= 2;
            // From stage 2 with a plan, the infection raises the wall instead of builders; a
            // finished plan is left alone.
            if (stage2 && plan != null) {
                if (!plan.isComplete()) {
                    InfectionManager.raiseWallAndSeedRing(level, InfectionData.get(level), globalPos, data);
                }
                continue;
            }
            if (plan == null) {
                // A planless node waits here until FoundingManager allows it; surveys only start
                // after that.
                if (!FoundingManager.gate(server, level, globalPos, data)) continue;
                if (!trySurvey) continue;
                Integer until = surveyBackoff.get(globalPos);
                if (until != null && server.method_3780() < until) continue;
                WallPlan computed = WallPlanner.plan(level, globalPos, collectVillagePoints(level, globalPos.method_19446()));
                if (computed != null) {
                    computed.setStartTick(level.method_8510());
                    data.putWallPlan(computed);
                    surveyBackoff.remove(globalPos);
                    // A plan found for a node already at stage 2 is raised at once instead of on
                    // the next interval.
                    if (stage2) {
                        InfectionManager.raiseWallAndSeedRing(level, InfectionData.get(level), globalPos, data);
                    }
                    continue;
                }
                // Combined with the 200-tick gate, the retry happens at the first multiple of 200
                // at or after now + 1200. Example: a failure at tick 4000 is retried at 5200.
                surveyBackoff.put(globalPos, server.method_3780() + SURVEY_BACKOFF_TICKS);
                TheVillageFightsBack.LOGGER.info(
                        "[The Village Fights Back] no wall plan for the brain node at {} (village footprint too sprawling, or fewer than {} village points); retrying in {} ticks.",
                        globalPos.method_19446(), 4, SURVEY_BACKOFF_TICKS);
                continue;
            }

            if (!plan.isComplete()) {
                long now = level.method_8510();
                // The builder search radius is at least 96 and grows with the plan's join radius;
                // a joinRadiusSqr of 14400 gives 120.
                double radius = Math.max(ENSURE_GOAL_RADIUS, Math.sqrt(plan.joinRadiusSqr()));
                List<class_1646> nearby = level.method_8390(class_1646.class,
                        new class_238(globalPos.method_19446()).method_1014(radius), v -> v.method_5805());
                for (class_1646 v : nearby) {
                    VillageEvents.ensureWallBuildGoal(v);
                    // sleeping builders are woken up
                    if (BuilderRole.isBuilder(v) && v.method_6113()) {
                        v.method_18400();
                    }
                }
                manageBuilders(level, globalPos.method_19446(), nearby, plan, false);
                // Holes are sealed before completion is rechecked, so a seal can finish the wall
                // in this same pass.
                sealStuckHoles(level, plan);
                if (plan.recheckCompletion(level)) {
                    // The scaffolds are cleared using the plan's scaffold list before the plan is
                    // dropped.
                    cleanupScaffolds(level, plan);
                    for (class_1646 v : nearby) BuilderRole.demote(v); // wall done: builders are released
                    WallBuild.clearPlan(globalPos);
                    data.method_80();
                    launchWallFireworks(level, plan);
                }
            }
        }
    }

    private static final Map<class_4208, Long> outerWallReadyAt = new HashMap<>();
    private static final Map<class_4208, Long> outerWallSince = new HashMap<>();

    /** Expanded nodes from stage 3 get an outer wall: surveyed once settlers and pending houses near the
     *  node have been quiet for OUTER_SETTLE_GRACE (or after OUTER_MAX_WAIT regardless); once complete,
     *  defender shells are built over its gates once per node. */
    private static void driveOuterWalls(MinecraftServer server, BrainNodeData data) {
        boolean trySurvey = server.method_3780() % 200 == 0;
        for (class_4208 globalPos : new ArrayList<>(data.blocks())) {
            if (data.econ(globalPos).getLevel() < 3) continue;
            if (!data.isExpanded(globalPos)) continue;
            class_3218 level = server.method_3847(globalPos.method_19442());
            if (level == null || !level.method_8477(globalPos.method_19446())) continue;

            WallPlan plan = data.getOuterWallPlan(globalPos);
            if (plan == null) {
                long now = level.method_8510();
                Long since = outerWallSince.get(globalPos);
                if (since == null) { outerWallSince.put(globalPos, now); since = now; }
                // since is set the first time the node is seen without an outer plan. After
                // OUTER_MAX_WAIT (6000) activity no longer delays the survey.
                boolean forced = now - since >= OUTER_MAX_WAIT;
                boolean busy = !forced &&
                        (ExpansionManager.hasActiveSettlersNear(level, globalPos.method_19446(), OUTER_SCAN_RADIUS)
                        || HouseBuildManager.hasPendingNear(level, globalPos.method_19446(), OUTER_SCAN_RADIUS));
                if (busy) {
                    // Any activity pushes readiness to now + OUTER_SETTLE_GRACE, so the survey
                    // needs 200 quiet ticks.
                    outerWallReadyAt.put(globalPos, now + OUTER_SETTLE_GRACE);
                    continue;
                }
                Long readyAt = outerWallReadyAt.get(globalPos);
                // The first quiet sighting only starts the grace period.
                if (readyAt == null) { outerWallReadyAt.put(globalPos, now + OUTER_SETTLE_GRACE); continue; }
                // Surveys still wait for the 200-tick gate. A failed survey keeps both timers, so
                // it is retried at every gate.
                if (now < readyAt || !trySurvey) continue;
                WallPlan computed = WallPlanner.plan(level, globalPos,
                        collectVillagePoints(level, globalPos.method_19446(), OUTER_SCAN_RADIUS), true);
                if (computed != null) {
                    computed.setStartTick(now);
                    data.putOuterWallPlan(computed);
                    outerWallReadyAt.remove(globalPos);
                    outerWallSince.remove(globalPos);
                }
                continue;
            }

            // Completion is rechecked only while the plan isn't marked complete, so this block
            // runs once per plan.
            if (!plan.isComplete() && plan.recheckCompletion(level)) {
                WallBuild.clearPlan(globalPos);
                if (!data.areOuterDefendersBuilt(globalPos)) {
                    // Unlike manageDefenders, outer defenders are marked built even if some shells
                    // were skipped.
                    for (class_2338 gate : plan.gates()) buildDefenderShell(level, gate);
                    data.markOuterDefendersBuilt(globalPos);
                }
                data.method_80();
                launchWallFireworks(level, plan);
            }
        }
    }

    /** Every tick, raises each unfinished outer wall plan by a few blocks. */
    @SubscribeEvent
    public static void raiseOuterWallsGradually(TickEvent.ServerTickEvent event) {
        // Runs every tick, outside TICK_INTERVAL and the setup hold. At 4 blocks per tick that is
        // 160 blocks per 40-tick interval.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerRef.getCurrentServer();
        if (server == null) return;
        BrainNodeData data = BrainNodeData.get(server);
        for (class_4208 globalPos : new ArrayList<>(data.blocks())) {
            WallPlan plan = data.getOuterWallPlan(globalPos);
            if (plan == null || plan.isComplete()) continue;
            class_3218 level = server.method_3847(globalPos.method_19442());
            if (level == null || !level.method_8477(globalPos.method_19446())) continue;
            plan.raiseDirectlyStep(level, OUTER_RAISE_PER_TICK);
        }
    }

    private static long lastDecayDay = Long.MIN_VALUE; // reputation decays once per new day number

    /** Launches {@code times} random celebration rockets at the given position. */
    public static void launchCelebration(class_3218 world, class_243 at, int times) {
        for (int i = 0; i < times; i++) {
            world.method_8649(new class_1671(world,
                    at.field_1352, at.field_1351, at.field_1350, celebrationRocket(world.method_8409())));
        }
    }

    private static final int[] FIREWORK_COLORS = {
            0xFF2D2D, 0xFF9A2D, 0xFFE92D, 0x57FF2D, 0x2DFFD0, 0x2D8CFF, 0x9A2DFF, 0xFF2DD0, 0xFFFFFF
    };

    private static class_1799 celebrationRocket(class_5819 rand) {
        class_1799 stack = new class_1799(class_1802.field_8639);
        class_2487 fireworks = new class_2487();
        // Flight is 1-2. There are 1-2 bursts, each of type 0-4, with random flicker and trail and
        // 1-3 colours drawn from FIREWORK_COLORS.
        fireworks.method_10567("Flight", (byte) (1 + rand.method_43048(2)));
        class_2499 explosions = new class_2499();
        int bursts = 1 + rand.method_43048(2);
        for (int burst = 0; burst < bursts; burst++) {
            class_2487 explosion = new class_2487();
            explosion.method_10567("Type", (byte) rand.method_43048(5));
            explosion.method_10556("Flicker", rand.method_43056());
            explosion.method_10556("Trail", rand.method_43056());
            int[] colors = new int[1 + rand.method_43048(3)];
            for (int colorIndex = 0; colorIndex < colors.length; colorIndex++) {
                colors[colorIndex] = FIREWORK_COLORS[rand.method_43048(FIREWORK_COLORS.length)];
            }
            explosion.method_10539("Colors", colors);
            explosions.add(explosion);
        }
        fireworks.method_10566("Explosions", explosions);
        class_2487 tag = new class_2487();
        tag.method_10566("Fireworks", fireworks);
        stack.method_7980(tag);
        return stack;
    }

    /** Launches a rocket above each of the first six gates of a finished wall (or above the node if the
     *  wall has no gates). */
    private static void launchWallFireworks(class_3218 world, WallPlan plan) {
        List<class_2338> spots = new ArrayList<>(plan.gates());
        if (spots.isEmpty()) spots.add(plan.brainNode().method_19446());
        // At most six rockets, however many gates there are.
        int count = Math.min(spots.size(), 6);
        class_5819 rand = world.method_8409();
        for (int i = 0; i < count; i++) {
            class_2338 spot = spots.get(i);
            double x = spot.method_10263() + 0.5;
            // The rocket starts one block above the defender shell centre (gate + 4).
            double y = spot.method_10264() + 4 + 1.0;
            double z = spot.method_10260() + 0.5;
            world.method_8649(new class_1671(world, x, y, z, celebrationRocket(rand)));
        }
    }

    /** Wall positions abandoned at least this often by builders are filled in directly. */
    private static final int SEAL_AFTER_ABANDONS = 2;

    /** Places the planned block directly at wall positions builders repeatedly gave up on, if the spot is
     *  still unsatisfied and replaceable; the abandon record is cleared either way. */
    private static void sealStuckHoles(class_3218 level, WallPlan plan) {
        Map<Long, Integer> abandons = WallBuild.abandons(plan.brainNode());
        if (abandons.isEmpty()) return;
        int sealed = 0;
        // Iterates a copy because clearAbandon changes the abandon map during the loop.
        for (Map.Entry<Long, Integer> e : new ArrayList<>(abandons.entrySet())) {
            // Entries with a single abandon stay until a second one is recorded.
            if (e.getValue() < SEAL_AFTER_ABANDONS) continue;
            class_2338 pos = class_2338.method_10092(e.getKey());
            // Unloaded positions keep their record and are tried again on a later call.
            if (!level.method_8477(pos)) continue;
            WallBlock wb = plan.blockAt(pos);
            if (wb == null) {
                WallBuild.clearAbandon(plan.brainNode(), pos);
                continue;
            }
            // A block is placed only when the planned block is still missing and the current block
            // is replaceable.
            if (!plan.satisfied(level, wb) && level.method_8320(pos).method_45474()) {
                level.method_8652(pos, wb.toState(), 3);
                WallBuild.clearAbandon(plan.brainNode(), pos);
                sealed++;
                continue;
            }
            // The spot is already satisfied or holds a non-replaceable block, so the record is
            // dropped without placing.
            WallBuild.clearAbandon(plan.brainNode(), pos);
        }
    }

    /** Keeps one builder per door column (at most 12): duplicate or out-of-range builders are demoted and
     *  free slots are filled from eligible villagers. */
    private static void manageBuilders(class_3218 level, class_2338 brainNode, List<class_1646> nearby, WallPlan plan,
            boolean dispatchToGate) {
        int doorCount = plan.doorColumns().length;
        // Slots follow the door columns, capped at 12; a plan without door columns still gets 12.
        // Example: with 5 door columns the slots are 0-4, and a builder on door 7 or a second
        // builder on door 2 is demoted.
        int slots = doorCount > 0 ? Math.min(12, doorCount) : 12;
        boolean[] covered = new boolean[slots];
        for (class_1646 v : nearby) {
            if (!BuilderRole.isBuilder(v)) continue;
            int d = BuilderRole.door(v);
            if (d >= 0 && d < covered.length && !covered[d]) {
                covered[d] = true;
            } else {
                BuilderRole.demote(v); // duplicate or out-of-range door
            }
        }
        // The stream is lazy, so each villager is tested for eligibility only when a free slot
        // asks for the next one, after the promotions made earlier in this loop.
        Iterator<class_1646> free = nearby.stream().filter(BuilderRole::eligible).iterator();
        for (int d = 0; d < covered.length; d++) {
            if (covered[d] || !free.hasNext()) continue;
            class_1646 v = free.next();
            BuilderRole.promote(v, d);
            if (dispatchToGate) dispatchToDoor(level, brainNode, v, plan, d);
            VillageEvents.ensureWallBuildGoal(v);
        }
    }

    /** Teleports a new door builder to the surface about two blocks outside its door, waking it first. */
    private static void dispatchToDoor(class_3218 level, class_2338 brainNode, class_1646 v, WallPlan plan, int doorIndex) {
        class_2338 gate = plan.doorBasePos(doorIndex);
        if (gate == null) return;
        // Outward from the brain node through the gate, landing ~2 blocks beyond the opening
        double dx = gate.method_10263() - brainNode.method_10263();
        double dz = gate.method_10260() - brainNode.method_10260();
        double len = Math.sqrt(dx * dx + dz * dz);
        // A gate within 0.01 of the node column gives no outward direction, so the builder lands
        // on the gate column itself.
        double ox = len > 0.01 ? dx / len : 0.0;
        double oz = len > 0.01 ? dz / len : 0.0;
        // Example: for a gate 10 blocks due east of the node, ox is 1 and oz is 0, so the target
        // column is gate x + 2 on the gate's z.
        int tx = (int) Math.floor(gate.method_10263() + 0.5 + ox * 2.0);
        int tz = (int) Math.floor(gate.method_10260() + 0.5 + oz * 2.0);
        class_2338 surf = level.method_8598(class_2902.class_2903.field_13203, new class_2338(tx, gate.method_10264(), tz));
        if (v.method_6113()) v.method_18400();
        // The villager keeps its yaw; its height comes from the surface heightmap at the target
        // column, not from the gate.
        v.method_5808(tx + 0.5, surf.method_10264(), tz + 0.5, v.method_36454(), 0.0F);
    }

    /** Blocks that mark village structures for the wall survey. */
    private static final Predicate<class_2680> IS_VILLAGE_MATERIAL = state ->
            state.method_27852(class_2246.field_10445)
                    || state.method_26164(class_3481.field_15471) || state.method_26164(class_3481.field_16584)
                    || state.method_27852(class_2246.field_10362) || state.method_27852(class_2246.field_10104)
                    || state.method_27852(class_2246.field_10089) || state.method_27852(class_2246.field_10191)
                    || state.method_27852(class_2246.field_10269) || state.method_27852(class_2246.field_10056)
                    || state.method_27852(class_2246.field_10392) || state.method_27852(class_2246.field_10131)
                    || state.method_27852(class_2246.field_10252);
    /** Delay before a node whose survey found no wall plan is surveyed again. */
    private static final int SURVEY_BACKOFF_TICKS = 1200;

    private static final Map<class_4208, Integer> surveyBackoff = new HashMap<>();

    private static List<class_2338> collectVillagePoints(class_3218 level, class_2338 center) {
        return collectVillagePoints(level, center, COBBLE_SCAN_RADIUS);
    }

    /** Columns (at y=0) within {@code scanRadius} whose topmost block in the Y band around the center is
     *  village material. With fewer than four such columns the village's beds are used instead. The
     *  center column is always added. */
    private static List<class_2338> collectVillagePoints(class_3218 level, class_2338 center, int scanRadius) {
        List<class_2338> pts = new ArrayList<>();
        class_2338.class_2339 cursor = new class_2338.class_2339();
        int r = scanRadius;
        // The band is ±COBBLE_Y_BAND around the centre, clamped to the world's height limits; a
        // centre at y 64 gives 54..74.
        int yLo = Math.max(level.method_31607(), center.method_10264() - COBBLE_Y_BAND);
        int yHi = Math.min(level.method_31600() - 1, center.method_10264() + COBBLE_Y_BAND);
        // Section checks first: chunks whose sections in the band hold no village material are skipped
        int secLo = level.method_31602(yLo);
        int secHi = level.method_31602(yHi);
        int xMin = center.method_10263() - r, xMax = center.method_10263() + r;
        int zMin = center.method_10260() - r, zMax = center.method_10260() + r;
        // >> 4 floors negative coordinates too, so x = -1 maps to chunk -1, not 0.
        for (int cx = xMin >> 4; cx <= (xMax >> 4); cx++) {
            for (int cz = zMin >> 4; cz <= (zMax >> 4); cz++) {
                // Only chunks the chunk source already holds are scanned; any others contribute no
                // points.
                class_2818 chunk = level.method_14178().method_21730(cx, cz);
                if (chunk == null) continue; // unloaded chunks can't be scanned
                boolean maybe = false;
                for (int idx = secLo; idx <= secHi; idx++) {
                    class_2826 sec = chunk.method_38259(idx);
                    // A chunk is scanned block by block only when one of its sections overlapping
                    // the band tests positive for a village material.
                    if (!sec.method_38292() && sec.method_19523(IS_VILLAGE_MATERIAL)) { maybe = true; break; }
                }
                if (!maybe) continue;
                // Clips the chunk's 16x16 columns to the scan square.
                int bx0 = Math.max(xMin, cx << 4), bx1 = Math.min(xMax, (cx << 4) + 15);
                int bz0 = Math.max(zMin, cz << 4), bz1 = Math.min(zMax, (cz << 4) + 15);
                for (int x = bx0; x <= bx1; x++) {
                    for (int z = bz0; z <= bz1; z++) {
                        // topmost village block per column only
                        for (int y = yHi; y >= yLo; y--) {
                            if (IS_VILLAGE_MATERIAL.test(level.method_8320(cursor.method_10103(x, y, z)))) {
                                // Points are flattened to y=0, one per column, so the planner gets
                                // a 2D footprint.
                                pts.add(new class_2338(x, 0, z));
                                break;
                            }
                        }
                    }
                }
            }
        }
        // With fewer than four material columns the columns found are discarded and beds within
        // BED_SCAN_RADIUS are used. Both lists are newly created ArrayLists, so the append below
        // works either way.
        List<class_2338> result = pts.size() >= 4 ? pts : collectBeds(level, center);
        // Always appended, so the result is never empty; a column that was already found appears
        // twice.
        result.add(new class_2338(center.method_10263(), 0, center.method_10260())); // brain node column
        return result;
    }

    public static void clearSurveyBackoff(class_4208 brainNode) {
        surveyBackoff.remove(brainNode);
    }

    /** Remembers when a brain node was removed; see REMOVAL_COOLDOWN_TICKS. */
    public static void recordRemoval(class_4208 brainNode) {
        MinecraftServer server = ServerRef.getCurrentServer();
        if (server != null) recentRemovals.put(brainNode, (long) server.method_3780());
    }

    private static List<class_2338> collectBeds(class_3218 level, class_2338 center) {
        List<class_2338> beds = new ArrayList<>();
        level.method_19494()
                .method_19125(holder -> holder.method_40225(class_7477.field_39291), center, BED_SCAN_RADIUS,
                        class_4153.class_4155.field_18489)
                .forEach(record -> beds.add(record.method_19141().method_10062()));
        return beds;
    }

    /** Removes the temporary scaffold blocks left by the wall builders. */
    private static void cleanupScaffolds(class_3218 level, WallPlan plan) {
        for (class_2338 p : plan.scaffoldTemp()) {
            // Only positions still holding the cheap scaffold are cleared; anything placed there
            // since is kept.
            if (level.method_8320(p).method_27852(ModBlocks.CHEAP_SCAFFOLD.get())) {
                level.method_8652(p, class_2246.field_10124.method_9564(), 3);
            }
        }
        plan.scaffoldTemp().clear();
    }

    // =========================================================================
    // Debug: instant wall for testing
    // =========================================================================

    /** DEBUG: replaces the wall plan of the brain node at {@code brainNodePos} with a fresh one and places
     *  all of its blocks instantly. Returns the number of placed blocks, -1 when no wall can be planned. */
    public static int debugPasteWall(class_3218 level, class_2338 brainNodePos) {
        class_4208 globalPos = class_4208.method_19443(level.method_27983(), brainNodePos.method_10062());
        BrainNodeData data = BrainNodeData.get(level.method_8503());
        // The old plan is removed first, so a failed plan leaves the node with none.
        data.removeWallPlan(globalPos);
        WallPlan plan = WallPlanner.plan(level, globalPos, collectVillagePoints(level, brainNodePos));
        if (plan == null) return -1;
        data.putWallPlan(plan);
        int placed = 0;
        for (WallBlock wb : plan.blocks()) {
            level.method_8652(wb.pos(), wb.toState(), 3);
            placed++;
        }
        return placed;
    }

    /** Creates the wall plan immediately if the node has none. Returns false if no wall can be planned. */
    public static boolean createWallPlanNow(class_3218 level, class_4208 globalPos) {
        BrainNodeData data = BrainNodeData.get(level.method_8503());
        // An existing plan, finished or not, counts as success.
        if (data.getWallPlan(globalPos) != null) return true;
        WallPlan plan = WallPlanner.plan(level, globalPos, collectVillagePoints(level, globalPos.method_19446()));
        if (plan == null) return false;
        plan.setStartTick(level.method_8510());
        data.putWallPlan(plan);
        return true;
    }

    // =========================================================================
    // Brain node placement
    // =========================================================================

    /** Tries to place a brain node at every village meeting point within 64 blocks of a player. */
    private static void spawnInVillages(MinecraftServer server, BrainNodeData data) {
        for (class_3218 level : server.method_3738()) {
            class_4153 poi = level.method_19494();
            for (class_3222 player : level.method_18456()) {
                List<class_2338> centers = poi
                        .method_22383(holder -> holder.method_40225(class_7477.field_39292), player.method_24515(), VILLAGE_SCAN_RADIUS,
                                class_4153.class_4155.field_18489)
                        .map(record -> record.method_19141().method_10062())
                        .toList();
                for (class_2338 bell : centers) {
                    // A meeting point near several players is tried once per player; isServiced
                    // stops the repeats after a placement.
                    tryPlaceBrainNode(level, data, bell);
                }
            }
        }
    }

    private static void tryPlaceBrainNode(class_3218 level, BrainNodeData data, class_2338 bell) {
        class_4208 key = class_4208.method_19443(level.method_27983(), bell.method_10062());
        if (data.isServiced(key)) return;

        // With the town center preserved the node never replaces the bell, it settles beside it
        boolean settleBeside = MCACompat.preserveTownCenter();
        // Taking the bell's spot skips the replaceable check but still needs ground, headroom and
        // clear neighbours. Otherwise the nearest spot within 4 blocks is used.
        class_2338 spot = !settleBeside && isGoodNodeSpot(level, bell, true) ? bell.method_10062()
                : findBrainNodeSpot(level, bell);
        if (spot == null) {
            // The meeting point stays unserviced, so this warning repeats every interval until a
            // spot appears.
            TheVillageFightsBack.LOGGER.warn(
                    "[The Village Fights Back] no usable brain node spot around the village centre at {}; will retry.", bell);
            return;
        }

        // No new node near one that was removed a moment ago
        long nowTick = level.method_8503().method_3780();
        // Entries older than REMOVAL_COOLDOWN_TICKS are pruned here. At the 40-tick cadence a
        // removal blocks at most the next two or three attempts.
        recentRemovals.values().removeIf(t -> nowTick - t > REMOVAL_COOLDOWN_TICKS);
        for (Map.Entry<class_4208, Long> e : recentRemovals.entrySet()) {
            if (e.getKey().method_19442().equals(level.method_27983())
                    && e.getKey().method_19446().method_10262(spot) <= REMOVAL_COOLDOWN_RADIUS * REMOVAL_COOLDOWN_RADIUS) {
                return;
            }
        }
        // Node claims must not overlap
        if (hasBrainNodeWithin(level, data, spot, NODE_CLAIM_RADIUS)) {
            return;
        }
        // An unleashed brain node nearby also blocks a new node
        if (!level.method_18467(UnleashedBrainNodeEntity.class,
                new class_238(spot).method_1014(REMOVAL_COOLDOWN_RADIUS)).isEmpty()) {
            return;
        }

        // The node is placed before the bell is spent. When the spot is the bell's own position
        // the bell is already replaced here, so spendBell's bell check fails and the new node
        // stays.
        level.method_8652(spot, ModBlocks.VILLAGE_BRAIN_NODE.get().method_9564(), 3);
        // Marked before the later steps, so this meeting point is never processed again, even when
        // the node went beside the bell.
        data.addServiced(key);
        spendBell(level, bell);
        playStageBell(level, spot);

        int protectedBuildings = VillageBuildings.protectVillageAt(level, spot);
        TheVillageFightsBack.LOGGER.info(
                "[The Village Fights Back] brain node at {} protected {} village buildings from block infection.",
                spot, protectedBuildings);

        HouseBedFiller.fill(level, spot);
    }

    /** Nodes whose village buildings have already been claimed since server start. */
    private static final Set<class_4208> buildingsProtected = new HashSet<>();

    private static final int NODE_SEARCH = 4;
    private static final int NODE_Y_TOLERANCE = 3;
    private static final int GROUND_PROBE = 3;
    private static final int MIN_CLEAR_NEIGHBOURS = 5;

    /** Claims the village buildings around every loaded node once. */
    private static void retrofitBuildingProtection(MinecraftServer server, BrainNodeData data) {
        for (class_4208 globalPos : new ArrayList<>(data.blocks())) {
            // The set lives in memory, so after a restart every node is claimed once more.
            if (buildingsProtected.contains(globalPos)) continue;
            class_3218 level = server.method_3847(globalPos.method_19442());
            if (level == null || !level.method_8477(globalPos.method_19446())) continue;
            // Added before claiming, so a node with zero buildings isn't retried.
            buildingsProtected.add(globalPos);
            int n = VillageBuildings.protectVillageAt(level, globalPos.method_19446());
            if (n > 0) {
                TheVillageFightsBack.LOGGER.info(
                        "[The Village Fights Back] claimed {} village buildings around the brain node at {}.",
                        n, globalPos.method_19446());
            }
        }
    }

    /** The first time players come within 64 blocks of a node, broadcasts the first phase banner and sends
     *  them the discovery HUD packet. */
    private static void announceDiscoveredNodes(MinecraftServer server, BrainNodeData data) {
        double r2 = 64.0 * 64.0;
        for (class_4208 globalPos : new ArrayList<>(data.blocks())) {
            if (data.isAnnounced(globalPos)) continue;
            class_3218 level = server.method_3847(globalPos.method_19442());
            // Only the dimension is required here, not a loaded chunk; distance is measured to
            // each player's block position.
            if (level == null) continue;

            List<class_3222> near = new ArrayList<>();
            for (class_3222 player : level.method_18456()) {
                if (player.method_24515().method_10262(globalPos.method_19446()) <= r2) near.add(player);
            }
            if (near.isEmpty()) continue;

            // The banner goes to every player on the server; only nearby players get the HUD
            // packet.
            broadcast(server, phaseBanner(1));
            for (class_3222 p : near) {
                ModNetwork.sendTo(p, new VillageDiscoveryPacket(
                        DISCOVERY_HUD_TICKS, !Difficulty.current().forcesHero()));
            }
            data.markAnnounced(globalPos);
        }
    }

    /** The block below the feet has a sturdy top, and the three blocks beneath it are solid (unloaded
     *  blocks end the check). */
    static boolean onRealGround(class_3218 level, class_2338 feet) {
        class_2338 support = feet.method_10074();
        if (!level.method_8320(support).method_26206(level, support, class_2350.field_11036)) return false;
        for (int d = 1; d <= GROUND_PROBE; d++) {
            class_2338 under = support.method_10087(d);
            // An unloaded block below ends the check as a pass, so ground at a loaded edge can
            // count as real.
            if (!level.method_8477(under)) break;
            if (!level.method_8320(under).method_51366()) return false;
        }
        return true;
    }

    private static final int NODE_HEADROOM = 1;

    /** Replaceable spot (unless replacing the bell) on real ground with free headroom, where at least five of
     *  the eight neighbours are free for two blocks and stand on a sturdy top. */
    private static boolean isGoodNodeSpot(class_3218 level, class_2338 spot, boolean replacingBell) {
        // The bell itself isn't replaceable, hence the exemption when the node takes its place.
        if (!replacingBell && !level.method_8320(spot).method_45474()) return false;
        if (!onRealGround(level, spot)) return false;
        // With NODE_HEADROOM at 1, only the block directly above the spot must be non-solid.
        for (int dy = 1; dy <= NODE_HEADROOM; dy++) {
            if (level.method_8320(spot.method_10086(dy)).method_51366()) return false;
        }
        int clear = 0;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) continue;
                class_2338 n = spot.method_10069(dx, 0, dz);
                // Unloaded neighbours don't count as clear, so spots next to unloaded chunks need
                // more of their loaded neighbours free.
                if (!level.method_8477(n)) continue;
                if (!level.method_8320(n).method_51366()
                        && !level.method_8320(n.method_10084()).method_51366()
                        && level.method_8320(n.method_10074()).method_26206(level, n.method_10074(), class_2350.field_11036)) clear++;
            }
        }
        return clear >= MIN_CLEAR_NEIGHBOURS;
    }

    public static class_2338 placeableNodeSpot(class_3218 level, class_2338 around) {
        if (isGoodNodeSpot(level, around, false)) return around;
        return findBrainNodeSpot(level, around);
    }

    /** Nearest surface spot within 4 blocks of {@code center}, at least {@code minAway} blocks off it
     *  (Chebyshev), within 3 blocks of its height, replaceable, on real ground and with free headroom.
     *  Null if there is none. */
    public static class_2338 placeableAsideSpot(class_3218 level, class_2338 center, int minAway) {
        class_2338 best = null;
        for (int dx = -NODE_SEARCH; dx <= NODE_SEARCH; dx++) {
            for (int dz = -NODE_SEARCH; dz <= NODE_SEARCH; dz++) {
                // A Chebyshev filter: minAway 2 leaves the 81 columns minus the inner 3x3, which
                // is 72. A minAway above 4 leaves none, and the method returns null.
                if (Math.max(Math.abs(dx), Math.abs(dz)) < minAway) continue;
                class_2338 surface = level.method_8598(class_2902.class_2903.field_13203,
                        center.method_10069(dx, 0, dz));
                // Surface height comes from the heightmap per column; columns more than
                // NODE_Y_TOLERANCE (3) above or below the centre are rejected.
                if (Math.abs(surface.method_10264() - center.method_10264()) <= NODE_Y_TOLERANCE
                        && level.method_8320(surface).method_45474()
                        && onRealGround(level, surface)
                        && !level.method_8320(surface.method_10084()).method_51366()
                        && (best == null || center.method_10262(surface) < center.method_10262(best))) {
                    best = surface;
                }
            }
        }
        return best;
    }

    /** Nearest roomy spot ({@link #isGoodNodeSpot}) around the center; failing that, the nearest
     *  replaceable spot on real ground with free headroom. */
    private static class_2338 findBrainNodeSpot(class_3218 level, class_2338 center) {
        class_2338 best = search(level, center, true);
        return best != null ? best : search(level, center, false);
    }

    private static class_2338 search(class_3218 level, class_2338 center, boolean roomy) {
        class_2338 best = null;
        for (int dx = -NODE_SEARCH; dx <= NODE_SEARCH; dx++) {
            for (int dz = -NODE_SEARCH; dz <= NODE_SEARCH; dz++) {
                // The centre column is never a candidate here, so a node settling beside the bell
                // never takes the bell's column.
                if (dx == 0 && dz == 0) continue;
                class_2338 surface = level.method_8598(class_2902.class_2903.field_13203,
                        center.method_10069(dx, 0, dz));
                if (Math.abs(surface.method_10264() - center.method_10264()) > NODE_Y_TOLERANCE) continue;
                boolean ok = roomy ? isGoodNodeSpot(level, surface, false)
                        : level.method_8320(surface).method_45474()
                          && onRealGround(level, surface)
                          && !level.method_8320(surface.method_10084()).method_51366();
                if (ok && (best == null || center.method_10262(surface) < center.method_10262(best))) {
                    best = surface;
                }
            }
        }
        return best;
    }

    private static boolean hasBrainNodeWithin(class_3218 level, BrainNodeData data, class_2338 pos, double radius) {
        double r2 = radius * radius;
        for (class_4208 globalPos : data.blocks()) {
            // Same dimension only, by squared distance, inclusive at the radius.
            if (globalPos.method_19442().equals(level.method_27983()) && globalPos.method_19446().method_10262(pos) <= r2) {
                return true;
            }
        }
        return false;
    }

    // =========================================================================
    // Sunset income
    // =========================================================================

    /** Each spawn period (Config.spawnsPerDay per day) spawns node payloads and reinforces villages; from
     *  sunset on, pays each node its daily income once per day (emeralds by defender count, boosted by
     *  nearby nodes) and sends out emerald cats. */
    private static void handleSunsetIncome(MinecraftServer server, BrainNodeData data) {
        // One shared clock, read from server.method_30002(), sets day and period for nodes in
        // every dimension.
        long dayTime = server.method_30002().method_8532();
        // floorDiv and floorMod keep day and time of day consistent even for a negative clock
        // value.
        long day = Math.floorDiv(dayTime, 24000L);
        long timeOfDay = Math.floorMod(dayTime, 24000L);
        int spawnsPerDay = Config.spawnsPerDay();
        // Clamped to 1 so that a spawnsPerDay above 24000 still gives a usable interval.
        long interval = Math.max(1L, 24000L / spawnsPerDay);
        // Offsetting by SUNSET_TIME lines period boundaries up with sunset. With spawnsPerDay 1
        // (interval 24000) the period changes at dayTime 12000, 36000, and so on. With 4 (interval
        // 6000) it changes at every multiple of 6000, one of which is sunset.
        long period = Math.floorDiv(dayTime + SUNSET_TIME, interval);
        if (lastNodePeriod != period) {
            lastNodePeriod = period;
            spawnAllNodes(server, data, period);
        }
        for (class_4208 globalPos : new ArrayList<>(data.blocks())) {
            class_3218 level = server.method_3847(globalPos.method_19442());
            if (level == null || !level.method_8477(globalPos.method_19446())) continue;
            NightmareRaid.trySunsetRaid(level, data, globalPos, day);
            // Reinforcement runs once per spawn period per node at any time of day; NightmareRaid
            // is consulted on every interval.
            if (lastReinforcePeriod.getOrDefault(globalPos, Long.MIN_VALUE) == period) continue;
            lastReinforcePeriod.put(globalPos, period);
            reinforceVillage(level, data.getWallPlan(globalPos), globalPos.method_19446(), data.econ(globalPos).getLevel());
        }
        // Everything below runs only from SUNSET_TIME (12000) to the end of the day.
        if (timeOfDay < SUNSET_TIME) return;
        // Decay runs once per day number, at the first interval after sunset; the Long.MIN_VALUE
        // start makes the first sunset always decay.
        if (lastDecayDay != day) {
            lastDecayDay = day;
            ReputationData.get(server).decayAll(server, day);
        }
        for (class_4208 globalPos : new ArrayList<>(data.blocks())) {
            class_3218 level = server.method_3847(globalPos.method_19442());
            if (level == null || !level.method_8477(globalPos.method_19446())) continue;
            BrainNodeData.Econ econ = data.econ(globalPos);
            // The last income day is kept in the node's econ, so income is paid at most once per
            // day per node.
            if (econ.getLastIncomeDay() == day) continue;
            econ.setLastIncomeDay(day);
            NodeBounty.offer(level, globalPos);
            // round(1.0 × multiplier), clamped to zero: 1.5 gives 2, 0.4 gives 0.
            int scouts = Math.max(0, (int) Math.round(1.0 * Config.emeraldBrainSpawnMult()));
            if (Config.mobInfectionEnabled()) {
                for (int i = 0; i < scouts; i++) {
                    spawnUncappedScout(level, ModEntities.EMERALD_CAT.get(),
                            emeraldSpawnPos(level, globalPos.method_19446(), ModEntities.EMERALD_CAT.get()));
                }
            }
            ExpansionManager.maybeExpand(level, globalPos, data);
            int base = countDefendersNear(level, globalPos.method_19446());
            // Example: 10 defenders and 3 entries of data.nodes() within INCOME_RADIUS give
            // round(10 × 1.3) = 13 emeralds.
            int income = (int) Math.round(base * (1.0 + 0.1 * countNodesNear(data, globalPos)));
            // Without defenders there is no income and no banner.
            if (income <= 0) continue;
            int gained = econ.addEmeralds(income);
            if (gained > 0) broadcast(server, phaseBanner(econ.getLevel()));
        }
    }

    private static final List<PendingCats> PENDING_CATS = new ArrayList<>();
    private static final int FIT_SEARCH_RADIUS = 5;
    private static final int SPAWN_Y_TOLERANCE = 4;

    private record PendingCats(class_4208 at, long dueTick, int count) {}

    /** Schedules emerald cats to spawn at a newly born node 40 ticks from now. */
    public static void scheduleBirthScouts(class_3218 level, class_2338 pos) {
        if (!Config.mobInfectionEnabled()) return;
        // Example: a multiplier of 1.0 gives 2 cats; 0.2 gives round(0.4) = 0, and nothing is
        // queued.
        int cats = Math.max(0, (int) Math.round(2.0 * Config.emeraldBrainSpawnMult()));
        if (cats > 0) {
            // Due 40 ticks of level time later, and handled on the first interval at or after that
            // tick.
            PENDING_CATS.add(new PendingCats(class_4208.method_19443(level.method_27983(), pos.method_10062()),
                    level.method_8510() + 40L, cats));
        }
    }

    /** Spawns due scheduled cats, unless the area already holds five times as many emerald cats. */
    private static void processPendingCats(MinecraftServer server) {
        if (PENDING_CATS.isEmpty()) return;
        Iterator<PendingCats> it = PENDING_CATS.iterator();
        while (it.hasNext()) {
            PendingCats pending = it.next();
            class_3218 level = server.method_3847(pending.at().method_19442());
            // A dimension that can't be found drops its entry for good.
            if (level == null) {
                it.remove();
                continue;
            }
            // An entry that isn't due yet stays queued. Due entries are removed before the spawn
            // checks, so a due entry whose chunk is unloaded or whose area is full is dropped, not
            // retried.
            if (level.method_8510() < pending.dueTick()) continue;
            it.remove();
            class_2338 pos = pending.at().method_19446();
            if (!level.method_8477(pos)) continue;
            class_238 box = new class_238(pos).method_1014(INCOME_RADIUS);
            // Cap: with 2 cats pending, nothing spawns while 10 or more living emerald cats are in
            // the INCOME_RADIUS box.
            if (level.method_8390(EmeraldCat.class, box, e -> e.method_5805()).size() >= pending.count() * 5) continue;
            for (int i = 0; i < pending.count(); i++) {
                spawnUncappedScout(level, ModEntities.EMERALD_CAT.get(),
                        emeraldSpawnPos(level, pos, ModEntities.EMERALD_CAT.get()));
            }
        }
    }

    /** Spawns a mob flagged "tvfb_uncapped" in its persistent data. */
    private static void spawnUncappedScout(class_3218 level, class_1299<?> type, class_2338 at) {
        if (at == null) return;
        // Types that don't create a class_1308 are skipped without spawning.
        if (!(type.method_5883(level) instanceof class_1308 mob)) return;
        mob.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5,
                level.method_8409().method_43057() * 360.0F, 0.0F);
        // The flag is written before finalizing and before the mob joins the level.
        PersistentData.of(mob).method_10556("tvfb_uncapped", true);
        mob.method_5943(level, level.method_8404(at), class_3730.field_16467, null, null);
        level.method_8649(mob);
    }

    /** Spawns villagers (unless villagers already outnumber beds by VILLAGER_BED_RATIO_CAP or there are
     *  no beds), guards and, from stage 3, iron golems, scaled by stage and doubled on difficulties that
     *  hunt at sunset. From stage 4 they spawn outside the inner wall's gates when possible. */
    private static void reinforceVillage(class_3218 level, WallPlan innerWall, class_2338 pos, int stage) {
        // Example: stage 2 on a difficulty that hunts at sunset gives 8 villagers, 4 guards and 0
        // golems; stage 3 otherwise gives 6, 3 and 1.
        int reinforcement = Difficulty.current().huntsAtSunset() ? 2 : 1;
        int villagersToSpawn = 2 * stage * reinforcement;
        int guardsToSpawn = stage * reinforcement;
        int golemsToSpawn = (stage >= 3 ? 1 : 0) * reinforcement;
        // Units spawn outside the wall only from stage 4 and only with an inner plan; otherwise
        // they spawn near the node.
        WallPlan outside = stage >= 4 && innerWall != null ? innerWall : null;
        class_238 box = new class_238(pos).method_1014(INCOME_RADIUS);
        int villagers = level.method_8390(class_1646.class, box, class_1309::method_5805).size();
        long beds = level.method_19494()
                .method_20252(holder -> holder.method_40225(class_7477.field_39291), pos, INCOME_RADIUS,
                        class_4153.class_4155.field_18489);
        // Zero beds counts as overpopulated. With 10 beds, villagers are added only while at most
        // 15 live in the box.
        boolean overpopulated = beds <= 0L || villagers > VILLAGER_BED_RATIO_CAP * beds;
        if (!overpopulated) {
            for (int i = 0; i < villagersToSpawn; i++) {
                spawnDefender(level, pos, MCACompat.villagerType(level.method_8409()), outside);
            }
        }
        for (int i = 0; i < guardsToSpawn; i++) {
            class_1299<?> guardType = MCACompat.guardType(level.method_8409());
            // A null guard type stops guard spawning for the rest of the call.
            if (guardType == null) break;
            MCACompat.makeGuard(spawnDefender(level, pos, guardType, outside));
        }
        for (int i = 0; i < golemsToSpawn; i++) {
            spawnDefender(level, pos, class_1299.field_6147, outside);
        }
    }

    public static class_1297 spawnUnitNear(class_3218 level, class_2338 center, class_1299<?> type,
            Consumer<class_1297> beforeJoin) {
        return spawnDefender(level, center, type, null, beforeJoin);
    }

    private static class_1297 spawnDefender(class_3218 level, class_2338 center, class_1299<?> type,
            WallPlan outsideWall) {
        return spawnDefender(level, center, type, outsideWall, null);
    }

    /** Spawns an entity outside the given wall if possible, else near the center; villagers spawn as
     *  adults. Returns null if no spot was found. */
    private static class_1297 spawnDefender(class_3218 level, class_2338 center, class_1299<?> type,
            WallPlan outsideWall, Consumer<class_1297> beforeJoin) {
        // If no spot outside the wall is found, the area around the centre is searched instead.
        class_2338 spot = outsideWall != null ? findSpawnSpotOutsideWall(level, outsideWall, type) : null;
        if (spot == null) spot = findSpawnSpot(level, center, type);
        if (spot == null) return null;
        class_1297 e = type.method_5883(level);
        if (e == null) return null;
        e.method_5808(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5,
                level.method_8409().method_43057() * 360.0F, 0.0F);
        if (e instanceof class_1308 mob) {
            mob.method_5943(level, level.method_8404(spot), class_3730.field_16467, null, null);
        }
        if (e instanceof class_1646 v) {
            v.method_7217(false);
        }
        // Runs before the entity joins the level, so the caller's changes are in place from the
        // start.
        if (beforeJoin != null) beforeJoin.accept(e);
        level.method_8649(e);
        return e;
    }

    /** Under a raised node, spawns on the ground beneath it; otherwise around the node. */
    private static class_2338 emeraldSpawnPos(class_3218 level, class_2338 node, class_1299<?> type) {
        class_2338.class_2339 cursor = node.method_25503().method_10098(class_2350.field_11033);
        int floor = level.method_31607();
        // Scans down through non-solid blocks from the block below the node, stopping at the world
        // floor or after 160 blocks.
        for (int scanned = 0; cursor.method_10264() > floor && scanned < 160 && !level.method_8320(cursor).method_51366(); scanned++) {
            cursor.method_10098(class_2350.field_11033);
        }
        class_2338 ground = cursor.method_10084();
        // Example: a node at y 80 with the first solid block at y 70 gives ground 71, a gap of 9,
        // so the spawn is under the node. With a gap of 0 or 1 the normal surface search runs.
        if (node.method_10264() - ground.method_10264() > 1) {
            return fits(level, ground, type) ? ground : nearestFit(level, ground, type, FIT_SEARCH_RADIUS);
        }
        return findSpawnSpot(level, node, type);
    }

    /** Twelve random surface columns within 4 blocks of the center, then the nearest fitting spot. */
    private static class_2338 findSpawnSpot(class_3218 level, class_2338 center, class_1299<?> type) {
        for (int i = 0; i < 12; i++) {
            // nextInt(9) - 4 gives offsets of -4..4 on each axis.
            class_2338 col = center.method_10069(level.method_8409().method_43048(9) - 4, 0,
                    level.method_8409().method_43048(9) - 4);
            class_2338 surface = level.method_8598(class_2902.class_2903.field_13203, col);
            // The surface must be within SPAWN_Y_TOLERANCE (4) of the centre's height, on real
            // ground, with room for the type.
            if (Math.abs(surface.method_10264() - center.method_10264()) <= SPAWN_Y_TOLERANCE
                    && onRealGround(level, surface) && fits(level, surface, type)) {
                return surface;
            }
        }
        return nearestFit(level, center, type, FIT_SEARCH_RADIUS);
    }

    /** Up to 16 tries at a surface spot 3-5 blocks outside a random gate, jittered sideways, that lies
     *  outside the plan. */
    private static class_2338 findSpawnSpotOutsideWall(class_3218 level, WallPlan plan, class_1299<?> type) {
        List<class_2338> gates = plan.gates();
        if (gates.isEmpty()) return null;
        class_2338 centre = plan.brainNode().method_19446();
        for (int i = 0; i < 16; i++) {
            class_2338 gate = gates.get(level.method_8409().method_43048(gates.size()));
            double dx = gate.method_10263() + 0.5 - centre.method_10263();
            double dz = gate.method_10260() + 0.5 - centre.method_10260();
            double len = Math.sqrt(dx * dx + dz * dz);
            // With no direction, because the gate sits on the node column, the offset defaults to
            // +X.
            double ox = len > 0.01 ? dx / len : 1.0;
            double oz = len > 0.01 ? dz / len : 0.0;
            int dist = 3 + level.method_8409().method_43048(3);
            double jitter = level.method_8409().method_43048(5) - 2;
            // Moves dist blocks outward and jitter blocks sideways. Example: a gate due east with
            // dist 4 and jitter -2 gives column gate x + 4, gate z - 2.
            int tx = (int) Math.floor(gate.method_10263() + 0.5 + ox * dist - oz * jitter);
            int tz = (int) Math.floor(gate.method_10260() + 0.5 + oz * dist + ox * jitter);
            class_2338 surface = level.method_8598(class_2902.class_2903.field_13203,
                    new class_2338(tx, gate.method_10264(), tz));
            // Spots inside the wall's own plan are rejected.
            if (!plan.contains(surface) && onRealGround(level, surface) && fits(level, surface, type)) {
                return surface;
            }
        }
        return null;
    }

    static boolean fitsFreely(class_3218 level, class_2338 feet, class_1299<?> type) {
        return level.method_18026(type.method_17683(feet.method_10263() + 0.5, feet.method_10264(),
                feet.method_10260() + 0.5));
    }

    static boolean fits(class_3218 level, class_2338 feet, class_1299<?> type) {
        class_2338 below = feet.method_10074();
        // Needs a sturdy top under the feet plus a collision-free box for the type.
        return level.method_8320(below).method_26206(level, below, class_2350.field_11036)
                && fitsFreely(level, feet, type);
    }

    /** Searches square rings of growing radius (1..max) around the center for a loaded spot the type fits
     *  at, trying the offsets 0, -1, -2 and +1 in height. */
    public static class_2338 nearestFit(class_3218 level, class_2338 center, class_1299<?> type, int max) {
        int[] dys = {0, -1, -2, 1};
        // Ring r holds 8r columns, each tried at dy 0, -1, -2, then +1, so max 5 means at most 480
        // checks. The first hit wins: nearest by ring, not by exact distance.
        for (int r = 1; r <= max; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r) continue;
                    for (int dy : dys) {
                        class_2338 p = center.method_10069(dx, dy, dz);
                        if (level.method_8477(p) && fits(level, p, type)) return p;
                    }
                }
            }
        }
        return null;
    }

    private static int countDefendersNear(class_3218 level, class_2338 pos) {
        class_238 box = new class_238(pos).method_1014(INCOME_RADIUS);
        return level.method_8390(class_1309.class, box, x -> x.method_5805() && isDefender(x)).size();
    }

    private static int countNodesNear(BrainNodeData data, class_4208 brainNode) {
        double r2 = (double) INCOME_RADIUS * INCOME_RADIUS;
        int n = 0;
        // Counts entries of data.nodes(), not data.blocks().
        for (class_4208 node : data.nodes()) {
            if (node.method_19442().equals(brainNode.method_19442())
                    && node.method_19446().method_10262(brainNode.method_19446()) <= r2) {
                n++;
            }
        }
        return n;
    }

    /** The brain node nearest to {@code pos} in the same dimension within {@code radius}, or null. */
    public static class_4208 nearestNodeTo(class_3218 level, class_2338 pos, double radius) {
        return nearestBrainNode(BrainNodeData.get(level.method_8503()), level, pos, radius);
    }

    static class_4208 nearestBrainNode(BrainNodeData data, class_3218 level, class_2338 pos, double radius) {
        double best = radius * radius;
        class_4208 nearest = null;
        for (class_4208 globalPos : data.blocks()) {
            if (!globalPos.method_19442().equals(level.method_27983())) continue;
            double d = globalPos.method_19446().method_10262(pos);
            // <= lets a later node at equal distance replace an earlier one; a node exactly at the
            // radius qualifies.
            if (d <= best) {
                best = d;
                nearest = globalPos;
            }
        }
        return nearest;
    }

    /** Makes the node block at {@code nodePos} spawn its payload at the stage of the nearest brain node. */
    public static void triggerNodeSpawn(class_3218 level, class_2338 nodePos) {
        BrainNodeData data = BrainNodeData.get(level.method_8503());
        class_4208 brain = nearestBrainNode(data, level, nodePos, INCOME_RADIUS);
        // With no brain node within INCOME_RADIUS, the payload spawns at stage 1.
        int stage = brain != null ? data.econ(brain).getLevel() : 1;
        if (level.method_8320(nodePos).method_26204() instanceof AbstractNodeBlock node) {
            node.spawnPayload(level, nodePos, stage);
        }
    }

    /** Spawn period in which each node last spawned its payload. */
    private static final Map<class_4208, Long> nodeSpawnPeriod = new HashMap<>();
    private static long lastNodePeriod = Long.MIN_VALUE;
    /** Spawn period in which each brain node was last reinforced. */
    private static final Map<class_4208, Long> lastReinforcePeriod = new HashMap<>();

    static void forgetNode(class_4208 node) {
        nodeSpawnPeriod.remove(node);
        lastReinforcePeriod.remove(node);
    }

    /** Lets every loaded node spawn its payload once per period; nodes whose block is gone are dropped. */
    private static void spawnAllNodes(MinecraftServer server, BrainNodeData data, long period) {
        for (class_4208 node : new ArrayList<>(data.nodes())) {
            class_3218 level = server.method_3847(node.method_19442());
            // Unloaded positions and unknown dimensions are skipped, not removed; only a loaded
            // position whose block is gone is dropped.
            if (level == null || !level.method_8477(node.method_19446())) continue;
            if (level.method_8320(node.method_19446()).method_26204() instanceof AbstractNodeBlock nodeBlock) {
                Long last = nodeSpawnPeriod.get(node);
                // Prevents a second spawn for the same node within one period.
                if (last != null && last == period) continue;
                nodeSpawnPeriod.put(node, period);
                class_4208 brain = nearestBrainNode(data, level, node.method_19446(), INCOME_RADIUS);
                int stage = brain != null ? data.econ(brain).getLevel() : 1;
                nodeBlock.spawnPayload(level, node.method_19446(), stage);
                continue;
            }
            data.removeNode(node);
            nodeSpawnPeriod.remove(node);
        }
    }

    /** Counts living villagers, guards and iron golems within INCOME_RADIUS as {villagers, guards, golems}. */
    public static int[] countDefenderTypes(class_3218 level, class_2338 pos) {
        class_238 box = new class_238(pos).method_1014(INCOME_RADIUS);
        int villagers = 0;
        int guards = 0;
        int golems = 0;
        for (class_1309 e : level.method_8390(class_1309.class, box, class_1309::method_5805)) {
            // Excluded before any other test.
            if (e instanceof EmeraldgerEntity) continue;
            // The guard test runs before the villager test, so a guard that is also a class_1646
            // counts once, as a guard.
            if (Factions.isGuard(e)) {
                guards++;
                continue;
            }
            if (e instanceof class_1646) {
                villagers++;
                continue;
            }
            if (e instanceof class_1439) {
                golems++;
            }
        }
        return new int[]{villagers, guards, golems};
    }

    /** Keeps each brain node block's charges in line with its stage; entries whose block is gone are removed. */
    private static void syncVisuals(MinecraftServer server, BrainNodeData data) {
        List<class_4208> stale = new ArrayList<>();
        for (class_4208 globalPos : new ArrayList<>(data.blocks())) {
            class_3218 level = server.method_3847(globalPos.method_19442());
            // Unloaded positions are never treated as stale.
            if (level == null || !level.method_8477(globalPos.method_19446())) continue;
            class_2680 state = level.method_8320(globalPos.method_19446());
            if (state.method_26204() instanceof VillageBrainNodeBlock) {
                int target = VillageBrainNodeBlock.chargesForLevel(data.econ(globalPos).getLevel());
                if (state.method_11654(VillageBrainNodeBlock.CHARGES) != target) {
                    level.method_8652(globalPos.method_19446(),
                            state.method_11657(VillageBrainNodeBlock.CHARGES, target), 3);
                }
                continue;
            }
            // Removal waits until after the loop.
            stale.add(globalPos);
        }
        for (class_4208 globalPos : stale) {
            data.removeBlock(globalPos);
        }
    }

    private static boolean isDefender(class_1297 e) {
        // Golems don't count, so income depends on villagers and guards only.
        return e instanceof class_1646 || GUARD_ID.equals(ModRegistries.ENTITY_TYPES.getKey(e.method_5864()));
    }

    private static void broadcast(MinecraftServer server, String message) {
        server.method_3760().method_43514(class_2561.method_43470(message), false);
    }

    public static void broadcastPhaseBanner(MinecraftServer server, int level) {
        broadcast(server, phaseBanner(level));
    }

    private static final double COLLECT_RADIUS = 32.0;
    private static final int COLLECT_MIN_AGE = 20;

    /** Emerald item entities within INCOME_RADIUS that are at least COLLECT_MIN_AGE ticks old and lie either
     *  within COLLECT_RADIUS of the node or on infection blocks are absorbed into the node's emeralds. */
    private static void collectLooseEmeralds(MinecraftServer server, BrainNodeData data) {
        for (class_4208 globalPos : new ArrayList<>(data.blocks())) {
            class_3218 level = server.method_3847(globalPos.method_19442());
            if (level == null || !level.method_8477(globalPos.method_19446())) continue;

            class_243 center = class_243.method_24953(globalPos.method_19446());
            double near2 = COLLECT_RADIUS * COLLECT_RADIUS;
            class_238 box = new class_238(globalPos.method_19446()).method_1014(INCOME_RADIUS);
            List<class_1542> loose = level.method_8390(class_1542.class, box,
                    e -> e.method_5805() && e.method_6985() >= COLLECT_MIN_AGE
                            && e.method_6983().method_31574(class_1802.field_8687));
            if (loose.isEmpty()) continue;

            int collected = 0;
            for (class_1542 item : loose) {
                // nearNode is a 32-block sphere around the node's block centre. The infection test
                // needs the item to be on the ground and applies anywhere in the INCOME_RADIUS
                // box.
                boolean nearNode = item.method_5707(center) <= near2;
                boolean onInfection = item.method_24828() && BlockMatcher.isInfection(item.method_25936());
                if (!nearNode && !onInfection) continue;
                // Whole stack sizes are added, then the item entity is discarded.
                collected += item.method_6983().method_7947();
                item.method_31472();
            }
            if (collected > 0) {
                data.econ(globalPos).addEmeralds(collected);
                level.method_8396(null, globalPos.method_19446(), class_3417.field_26980,
                        class_3419.field_15254, 0.5F, 1.6F);
            }
        }
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    public static String phaseBanner(int level) {
        // Level 4 and above, and any value below 1, get the last banner.
        return switch (level) {
            case 1 -> "\u00A75SETTLEMENT PHASE";
            case 2 -> "\u00A75FERTILIZATION PHASE";
            case 3 -> "\u00A75EXPANSION PHASE";
            default -> "\u00A75CULMINATION PHASE";
        };
    }
}
