package com.example.villagefightsback.infection;

import com.example.villagefightsback.BrainNodeData;
import com.example.villagefightsback.BuilderRole;
import com.example.villagefightsback.Config;
import com.example.villagefightsback.InfestedPathBlock;
import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.ModProfiler;
import com.example.villagefightsback.TheVillageFightsBack;
import com.example.villagefightsback.VillageEvents;
import com.example.villagefightsback.goal.MinerGoal;
import com.example.villagefightsback.platform.ServerRef;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.BlockEvent;
import com.example.villagefightsback.platform.event.ExplosionEvent;
import com.example.villagefightsback.platform.event.LivingDeathEvent;
import com.example.villagefightsback.platform.event.LivingDestroyBlockEvent;
import com.example.villagefightsback.platform.event.ServerStoppingEvent;
import com.example.villagefightsback.platform.event.TickEvent;
import com.example.villagefightsback.platform.registry.RegistryObject;
import com.example.villagefightsback.wall.WallBlock;
import com.example.villagefightsback.wall.WallBuild;
import com.example.villagefightsback.wall.WallPlan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.class_4135;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

/**
 * Drives the block infection and the emerald infestation.
 * <ul>
 * <li><b>Paths</b> - every {@value #PROCESS_INTERVAL} ticks, path heads within
 *     brain-node reach grow new dirt paths, weighted toward the axis the path
 *     already runs along. A head with nowhere to grow may turn the air or water
 *     beneath it into Fertile Sand.</li>
 * <li><b>Blocks</b> - in the same pass, the converted-block frontier spreads
 *     into neighbouring blocks within brain-node and infested-path reach.</li>
 * <li><b>Miners</b> - every {@value #STAFF_INTERVAL} ticks, a fraction of the
 *     adult villagers near each active brain node is kept as Miners.</li>
 * </ul>
 * Breaking infection sanctions the spot; explosions not caused by players or
 * villagers, and mobs other than villagers, also grant it a temporary speed boost.
 */
public final class InfectionManager {

    private InfectionManager() {
    }

    /**
     * At 20 ticks a second this gives four path and conversion passes per second.
     */
    private static final int PROCESS_INTERVAL = 5;
    /** Ticks between village seeding checks. */
    private static final int MANAGE_INTERVAL = 20;
    /**
     * Staffing is only checked inside the seeding branch, so this must stay a multiple of
     * MANAGE_INTERVAL; otherwise it runs only on ticks divisible by both.
     */
    private static final int STAFF_INTERVAL = 100;
    /** Brain-node economy level at which the infection starts. */
    private static final int START_LEVEL = 2;
    /** Base chance, per pass and per head, that a path head grows. */
    private static final double PATH_GROW_CHANCE = 0.60;
    /** Chance that a stuck path head turns the air or water beneath it into fertile sand. */
    private static final double SAND_DROP_CHANCE = 0.04;
    /** Base chance, per pass and per frontier block, of converting a neighbour. */
    private static final double CONV_CHANCE = 0.15;
    /** Cap on how much converted-block frontier is walked per process pass. */
    private static final int MAX_CELLS_PER_PASS = 8192;
    /** Chance that a converted block is the rich variant. */
    private static final float RICH_CHANCE = 0.05f;
    /**
     * Boost expiry is set to now + 600 in level time; at 20 ticks a second that is the 30 s noted.
     */
    private static final long BOOST_DURATION = 600; //30s
    /** Speed multiplier used while no boost is active. */
    private static final double SLOW_FACTOR = 0.1;

    /** Horizontal half-size of the box searched for dirt paths when a village is seeded. */
    private static final int SEED_RADIUS = 24;
    /**
     * Vertical half-height of the seeding box, so 11 layers are searched.
     */
    private static final int SEED_Y = 5;

    /**
     * Radius in blocks at full stage, before the config multipliers. It is stored squared in each
     * range.
     */
    private static final double INFECT_RANGE_FULL = 100.0;

    /** Fraction of nearby villagers kept as Miners. */
    private static final double MINER_FRACTION = 0.40;
    /**
     * Half-size of the box around the node that is searched for villagers.
     */
    private static final double MINER_AREA = 64.0;

    /**
     * The 26 offsets of a 3x3x3 cube minus its centre, in fixed dx, dy, dz order.
     */
    private static final int[][] N26;

    static {
        List<int[]> list = new ArrayList<>(26);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    // Skips (0, 0, 0), so a block is never its own neighbour.
                    if (dx != 0 || dy != 0 || dz != 0) list.add(new int[]{dx, dy, dz});
                }
            }
        }
        N26 = list.toArray(new int[0][]);
    }

    /** Spread speed factor inside infested-path ranges: 1/3 of the normal rate. */
    private static final double INFESTED_SPEED = 1.0 / 3.0;
    /** Empty ranges array, returned wherever there's nothing to walk. */
    private static final double[][] EMPTY_RANGES = new double[0][];

    /**
     * Consecutive process passes an infested path converted nothing before
     * it is retired and its slot handed on.
     */
    private static final int IDLE_PASSES_TO_RETIRE = 40;

    /** Per-dimension, per-infested-path idle streaks for the retirement above. */
    private static final Map<class_5321<class_1937>, Map<Long, Integer>> IDLE = new HashMap<>();

    /**
     * Brain-node ranges from the most recent process pass, per dimension -
     * lets other systems ask "is this spot within brain reach?" without
     * re-walking every node. Stale between passes by up to PROCESS_INTERVAL
     * ticks.
     */
    private static final Map<class_5321<class_1937>, double[][]> LAST_BRAIN = new HashMap<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per tick, on the END phase only.
        if (event.phase != TickEvent.Phase.END) return;
        boolean village = Config.blockInfectionEnabled();
        boolean emerald = Config.emeraldInfestationEnabled();
        if (!village && !emerald) return;
        MinecraftServer server = ServerRef.getCurrentServer();
        if (server == null) return;
        // The server tick count drives the intervals. Per-level time ("now" below) drives boosts
        // and sanctions.
        long tc = server.method_3780();

        long profileStart = ModProfiler.now();

        // Village seeding and miner staffing.
        if (village && tc % MANAGE_INTERVAL == 0) {
            boolean doStaff = tc % STAFF_INTERVAL == 0;
            BrainNodeData gdata = BrainNodeData.get(server);
            // Iterates a copy, so node-set changes made while seeding don't disturb the loop.
            for (class_4208 gp : new ArrayList<>(gdata.blocks())) {
                class_3218 level = server.method_3847(gp.method_19442());
                // Nodes in missing levels or unloaded chunks wait for a later check.
                if (level == null || !level.method_8477(gp.method_19446())) continue;
                if (gdata.econ(gp).getLevel() < START_LEVEL) continue;
                InfectionData inf = InfectionData.get(level);
                // Seeding happens once per node, keyed by the packed node position.
                if (!inf.hasSeeded(gp.method_19446().method_10063())) seedVillage(level, inf, gp, gdata);
                if (doStaff) staffMiners(level, gp.method_19446());
            }
        }

        // Infection flooding.
        if (tc % PROCESS_INTERVAL == 0) {
            BrainNodeData gdata = BrainNodeData.get(server);
            for (class_3218 level : server.method_3738()) {
                InfectionData inf = InfectionData.get(level);
                long now = level.method_8510();
                inf.pruneBoosts(now);
                inf.cleanupSanctioned(now);

                // With the village infection off, brain ranges are empty. Path heads then never
                // extend, and withinBrainReach answers false.
                double[][] brain = village ? brainNodeRanges(gdata, level) : EMPTY_RANGES;
                LAST_BRAIN.put(level.method_27983(), brain);
                List<Long> infIds = new ArrayList<>();
                // Brain ranges come first. Indices at or past brain.length line up with infIds,
                // which convert relies on through brainCount.
                double[][] ranges = emerald
                    ? concat(brain, infestedRanges(inf, brain, infIds)) : brain;
                // With no ranges, this level gets no growth, no conversion and no retirement
                // bookkeeping this pass.
                if (ranges.length == 0) continue;
                StructureZones zones = StructureZones.get(level);
                MarkerZones marks = MarkerZones.get(level);
                marks.refreshActive(server);
                // Path heads only grow inside brain-node ranges, never inside infested-path ranges
                // alone.
                growPaths(level, inf, now, brain, zones, marks);
                // Indexed like infIds; convert sets an entry when that path's range covers a
                // spreading block.
                boolean[] worked = new boolean[infIds.size()];
                convert(level, inf, now, ranges, zones, marks, brain.length, worked);
                if (!infIds.isEmpty()) retireExhausted(level, inf, infIds, worked);
            }
        }
        ModProfiler.add("infection", profileStart);
    }

    /** Flood ranges of the village's own (brain-node) infection spread. */
    private static double[][] brainNodeRanges(BrainNodeData gdata, class_3218 level) {
        List<double[]> out = new ArrayList<>();
        for (class_4208 gp : gdata.blocks()) {
            if (!gp.method_19442().equals(level.method_27983())) continue;
            int stage = gdata.econ(gp).getLevel();
            if (stage < START_LEVEL) continue;
            // Stage 2 gives 1/3 of the radius, 3 gives 2/3 and 4 or more gives the full radius.
            // With both multipliers at 1, stage 3 gives r = 66.7, r² ≈ 4444.
            double factor = Math.min(1.0, (stage - 1) / 3.0);
            double r = INFECT_RANGE_FULL * Config.brainRadiusMult() * Config.infectionReachMult() * factor;
            // Range layout is {centre x, centre z, radius², speed factor}. Height is never
            // considered.
            out.add(new double[]{gp.method_19446().method_10263() + 0.5, gp.method_19446().method_10260() + 0.5, r * r, 1.0});
        }
        return out.toArray(new double[0][]);
    }

    /**
     * Flood ranges of the emerald infestation, one per infested path, spreading
     * at {@link #INFESTED_SPEED}. When {@code Config.infestedNeedsBrainNode} is
     * set, a path only counts while it lies inside a brain-node range.
     * <p>
     * Every path's id is appended to {@code idsOut} (same order as the
     * returned ranges), so {@link #retireExhausted} can tell which ones
     * actually did work.
     */
    private static double[][] infestedRanges(InfectionData inf, double[][] brain, List<Long> idsOut) {
        List<double[]> out = new ArrayList<>();
        // Infested paths always get the full radius; no stage factor applies.
        double r = INFECT_RANGE_FULL * Config.brainRadiusMult() * Config.infectionReachMult();
        double rr = r * r;
        boolean needNode = Config.infestedNeedsBrainNode();
        for (long id : inf.infestedSnapshot()) {
            class_2338 p = class_2338.method_10092(id);
            double px = p.method_10263() + 0.5, pz = p.method_10260() + 0.5;
            if (needNode && !inRange(px, pz, brain)) continue;
            out.add(new double[]{px, pz, rr, INFESTED_SPEED});
            // Ids are added only for ranges actually returned, keeping the two lists
            // index-aligned.
            if (idsOut != null) idsOut.add(id);
        }
        return out.toArray(new double[0][]);
    }

    /**
     * Tracks, per infested path, how many passes in a row it converted nothing,
     * and retires those idle for {@value #IDLE_PASSES_TO_RETIRE} passes so a
     * waiting path can take the slot.
     */
    private static void retireExhausted(class_3218 level, InfectionData inf, List<Long> ids, boolean[] worked) {
        // Nothing waits for a slot, so nothing needs retiring.
        if (inf.waitingInfestedCount() == 0) return;
        // Streaks are kept per dimension and per path id. While nothing waits, the early return
        // above leaves them frozen.
        Map<Long, Integer> idle = IDLE.computeIfAbsent(level.method_27983(), k -> new HashMap<>());
        for (int i = 0; i < ids.size(); i++) {
            long id = ids.get(i);
            if (worked[i]) {
                idle.remove(id);
                continue;
            }
            // Adds one to the path's streak, starting at 1.
            int n = idle.merge(id, 1, Integer::sum);
            if (n >= IDLE_PASSES_TO_RETIRE) {
                idle.remove(id);
                Long promoted = inf.retireInfestedPath(id);
                if (promoted != null) {
                    TheVillageFightsBack.LOGGER.debug(
                        "[The Village Fights Back] infested path at {} is spent; {} takes its slot ({} still waiting).",
                        class_2338.method_10092(id), class_2338.method_10092(promoted), inf.waitingInfestedCount());
                }
                // Once the queue is empty, later paths keep their streaks untouched, and the
                // pruning below is skipped this pass.
                if (inf.waitingInfestedCount() == 0) return;
            }
        }
        // Forget the idle streaks of paths that left by other means.
        if (idle.size() > ids.size()) idle.keySet().retainAll(new HashSet<>(ids));
    }

    /**
     * Whether {@code pos} currently sits inside a brain node's reach. Uses the
     * last process pass's ranges, so it can be stale for up to
     * {@value #PROCESS_INTERVAL} ticks.
     */
    public static boolean withinBrainReach(class_3218 level, class_2338 pos) {
        // Before the first pass for a dimension there is no entry, so nothing is in reach.
        double[][] brain = LAST_BRAIN.get(level.method_27983());
        if (brain == null || brain.length == 0) return false;
        return inRange(pos.method_10263() + 0.5, pos.method_10260() + 0.5, brain);
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // These maps are static and would otherwise carry one world's ranges and streaks into the
        // next server.
        LAST_BRAIN.clear();
        IDLE.clear();
    }

    /**
     * When one side is empty the other array is returned as is, so callers must not modify the
     * result. Order a then b keeps b's indices offset by a.length.
     */
    private static double[][] concat(double[][] a, double[][] b) {
        if (a.length == 0) return b;
        if (b.length == 0) return a;
        double[][] out = new double[a.length + b.length][];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** The SLOWEST speed factor covering (x, z), or 0 if no range covers it. */
    private static double speedAt(double x, double z, double[][] ranges) {
        return speedAt(x, z, ranges, 0, null);
    }

    /**
     * As above, but also records which infested paths cover the spot: any match
     * past {@code brainCount} in the array flags {@code worked[index - brainCount]}.
     */
    private static double speedAt(double x, double z, double[][] ranges, int brainCount, boolean[] worked) {
        // 0 means uncovered. The slowest covering range wins, so a spot inside both a brain range
        // (1.0) and an infested range (1/3) spreads at 1/3.
        double best = 0;
        for (int i = 0; i < ranges.length; i++) {
            double[] g = ranges[i];
            double dx = x - g[0], dz = z - g[1];
            // Squared horizontal distance against radius². The boundary counts as inside.
            if (dx * dx + dz * dz <= g[2]) {
                // Every covering infested range is flagged, not only the slowest one.
                if (worked != null && i >= brainCount) worked[i - brainCount] = true;
                // Ranges without a fourth element count as speed 1.
                double sp = g.length > 3 ? g[3] : 1.0;
                if (best == 0 || sp < best) best = sp;
            }
        }
        return best;
    }

    private static boolean inRange(double x, double z, double[][] ranges) {
        for (double[] g : ranges) {
            double dx = x - g[0], dz = z - g[1];
            if (dx * dx + dz * dz <= g[2]) return true;
        }
        return false;
    }

    /** Breaking an infection block sanctions it, so no boost follows. */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Only server levels track infection.
        if (!(event.getLevel() instanceof class_3218 level)) return;
        class_2680 s = event.getState();
        if (!BlockMatcher.isInfection(s)) return;
        InfectionData inf = InfectionData.get(level);
        long key = event.getPos().method_10063();
        // Sanctioning here lets the conversion pass see the missing block as an allowed removal,
        // so no boost follows.
        inf.sanction(key, level.method_8510());
        if (BlockMatcher.isConverted(s)) inf.decConverted();
        if (BlockMatcher.isRich(s)) inf.removeRich(key);
    }

    /**
     * Every infection block in the blast is sanctioned, retired and, unless a
     * player or villager caused the explosion, given a temporary speed boost.
     */
    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate event) {
        if (!(event.getLevel() instanceof class_3218 level)) return;
        // Explosions caused by players or villagers grant no boost. The causing entity is the
        // indirect source: for a player's TNT the direct one is the TNT.
        class_1297 cause = event.getExplosion().method_8347();
        // A null cause is neither, so cause-less explosions do grant boosts.
        boolean friendly = cause instanceof class_1657
            || cause instanceof class_1646;
        InfectionData inf = InfectionData.get(level);
        long now = level.method_8510();
        for (class_2338 pos : event.getAffectedBlocks()) {
            // Uses the block currently at the position, not the event's view of it.
            class_2680 bs = level.method_8320(pos);
            if (!BlockMatcher.isInfection(bs)) continue;
            long key = pos.method_10063();
            inf.removeRich(key);
            if (BlockMatcher.isConverted(bs)) inf.decConverted();
            inf.sanction(key, now);
            if (!friendly) inf.addBoost(key, now + BOOST_DURATION);
            inf.retire(key);
            // Neighbours rejoin the frontier so they can notice the gap and spread into it.
            reactivateNeighbours(inf, level, pos);
        }
    }

    /** A dying Miner loses its role. */
    @SubscribeEvent
    public static void onMinerDeath(LivingDeathEvent event) {
        // Only villagers carry the Miner role.
        if (event.getEntity() instanceof class_1646 v && MinerRole.isMiner(v)) {
            MinerRole.demote(v);
        }
    }

    /** Any mob breaking infection: sanction and retire the spot, boosting it unless a villager broke it. */
    @SubscribeEvent
    public static void onMobDestroyBlock(LivingDestroyBlockEvent event) {
        if (!(event.getEntity().method_37908() instanceof class_3218 level)) return;
        if (!BlockMatcher.isInfection(event.getState())) return;
        InfectionData inf = InfectionData.get(level);
        long key = event.getPos().method_10063();
        long now = level.method_8510();
        inf.removeRich(key);
        if (BlockMatcher.isConverted(event.getState())) inf.decConverted();
        inf.sanction(key, now);
        // Only non-villager mobs grant a boost.
        if (!(event.getEntity() instanceof class_1646)) inf.addBoost(key, now + BOOST_DURATION);
        inf.retire(key);
        reactivateNeighbours(inf, level, event.getPos());
    }

    /**
     * The colour-matched twin of a base infection block, or {@code base} when
     * no colour is given (or, defensively, the twin is missing).
     */
    static class_2248 coloured(String baseName, String colour, class_2248 base) {
        // Monochrome green passes "", which lands here and gives the base block.
        if (colour == null || colour.isEmpty()) return base;
        RegistryObject<class_2248> entry = ModBlocks.COLOURED.get(baseName + colour);
        // The registry key is the base name plus the colour suffix.
        return entry != null && entry.isPresent() ? entry.get() : base;
    }

    /**
     * Places an infested path at {@code pos}, in a random colour unless
     * monochrome green is configured, and registers it.
     */
    public static void placeInfestedPath(class_3218 level, class_2338 pos) {
        if (!Config.emeraldInfestationEnabled()) return;
        if (!level.method_8477(pos)) return;
        if (StructureZones.get(level).contains(pos)) return;
        class_2680 cur = level.method_8320(pos);
        if (cur.method_26204() instanceof InfestedPathBlock) return;
        // Never replace blocks this blast-resistant, nor block entities.
        if (cur.method_26204().method_9520() >= class_2246.field_22109.method_9520()) return;
        if (cur.method_31709()) return;
        String[] all = BlockMatcher.ALL_SUFFIXES;
        // Picks a suffix index in [0, length).
        String colour = Config.monochromeGreen() ? "" : all[level.method_8409().method_43048(all.length)];
        // Flag 3 notifies neighbours and sends the change to clients.
        level.method_8652(pos, coloured("infested_path", colour, ModBlocks.INFESTED_PATH.get()).method_9564(), 3);
        InfectionData.get(level).addInfestedPath(pos.method_10063());
    }

    /**
     * Stops tracking an edited volume: every infection block in it is
     * sanctioned, dropped as a path head, retired and removed from the rich set.
     */
    public static void forgetVolume(class_3218 level, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        InfectionData inf = InfectionData.get(level);
        long now = level.method_8510();
        class_2338.class_2339 m = new class_2338.class_2339();
        // Bounds are inclusive on every axis. Unlike breaking or blasts, nothing here grants a
        // boost.
        for (int x = minX; x <= maxX; x++) for (int z = minZ; z <= maxZ; z++) for (int y = minY; y <= maxY; y++) {
            m.method_10103(x, y, z);
            if (!level.method_8477(m)) continue;
            class_2680 s = level.method_8320(m);
            if (!BlockMatcher.isInfection(s)) continue;
            long key = m.method_10063();
            inf.sanction(key, now);
            inf.dropPathHead(key);
            inf.retire(key);
            inf.removeRich(key);
            if (BlockMatcher.isConverted(s)) inf.decConverted();
        }
    }

    /**
     * Loaded infested paths within {@code radius} (euclidean) of {@code center},
     * found from the tracked set rather than by walking the volume.
     */
    public static List<class_2338> infestedPathsWithin(class_3218 level, class_2338 center, double radius) {
        List<class_2338> out = new ArrayList<>();
        double r2 = radius * radius;
        InfectionData inf = InfectionData.get(level);
        for (long id : inf.infestedSnapshot()) {
            class_2338 p = class_2338.method_10092(id);
            // Compared against the squared radius, so no square root is taken.
            if (p.method_10262(center) > r2) continue;
            // Tracked ids can be stale; only blocks still holding an infested path, green or a
            // coloured twin, are returned.
            if (!level.method_8477(p)) continue;
            if (level.method_8320(p).method_26204() instanceof InfestedPathBlock) out.add(p);
        }
        return out;
    }

    private static void seedVillage(class_3218 level, InfectionData inf, class_4208 gp, BrainNodeData data) {
        class_2338 center = gp.method_19446();
        // Marked before the work, so the node is seeded once even if later steps stop early.
        inf.markSeeded(center.method_10063());
        // Builders nearby lose their role.
        for (class_1646 v : level.method_8390(class_1646.class,
                new class_238(center).method_1014(96.0), v -> v.method_5805())) {
            BuilderRole.demote(v);
        }
        raiseWallAndSeedRing(level, inf, gp, data);
        // Existing dirt paths around the node become path heads.
        class_2338.class_2339 m = new class_2338.class_2339();
        // Searches a 49x49x11 box (±24 across, ±5 up and down); every matching path block found
        // becomes a head.
        for (int dx = -SEED_RADIUS; dx <= SEED_RADIUS; dx++) {
            for (int dz = -SEED_RADIUS; dz <= SEED_RADIUS; dz++) {
                for (int dy = -SEED_Y; dy <= SEED_Y; dy++) {
                    m.method_10103(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                    if (!level.method_8477(m)) continue;
                    if (level.method_8320(m).method_27852(class_2246.field_10194)) {
                        inf.addPathHead(m.method_10063());
                    }
                }
            }
        }
    }

    /**
     * Places the missing wall blocks of the node's plan where the spot is
     * replaceable, seeds paths along the foundation course and completes the plan.
     */
    public static void raiseWallAndSeedRing(class_3218 level, InfectionData inf, class_4208 gp, BrainNodeData data) {
        WallPlan plan = data.getWallPlan(gp);
        if (plan == null) return;
        class_2338 center = gp.method_19446();
        for (WallBlock wb : plan.blocks()) {
            class_2338 p = wb.pos();
            if (!level.method_8477(p)) continue;
            // Only missing blocks are placed, and only where the current block is replaceable.
            if (!plan.satisfied(level, wb) && level.method_8320(p).method_45474()) {
                level.method_8652(p, wb.toState(), 3);
            }
            // Paths start outside the foundation course.
            if (wb.course() == 0) seedWallPath(level, inf, plan, p, center);
        }
        // The plan is completed even when some blocks were unloaded or could not be placed.
        plan.markComplete();
        WallBuild.clearPlan(gp);
        data.method_80();
    }

    /**
     * Starts a path head on the ground just outside a foundation block, on the
     * side facing away from the brain node.
     */
    private static void seedWallPath(class_3218 level, InfectionData inf, WallPlan plan, class_2338 foundation, class_2338 brainNode) {
        // Outward is taken along the larger offset axis, and a tie goes to x. For example, a
        // foundation 5 east and 3 south of the node gets a path to its east.
        int dx = foundation.method_10263() - brainNode.method_10263(), dz = foundation.method_10260() - brainNode.method_10260();
        class_2350 out = Math.abs(dx) >= Math.abs(dz)
            ? (dx >= 0 ? class_2350.field_11034 : class_2350.field_11039)
            : (dz >= 0 ? class_2350.field_11035 : class_2350.field_11043);
        int ex = foundation.method_10263() + out.method_10148(), ez = foundation.method_10260() + out.method_10165();
        // Scans five levels, from one above the foundation down to three below.
        for (int y = foundation.method_10264() + 1; y >= foundation.method_10264() - 3; y--) {
            class_2338 g = new class_2338(ex, y, ez);
            if (!level.method_8477(g)) continue;
            // A column of the plan's own blocks (the wall behind an inner ladder) is no path ground.
            if (plan.blockAt(g) != null) return;
            class_2680 gs = level.method_8320(g);
            // Air and fluid-holding blocks never become the path.
            if (gs.method_26215() || !gs.method_26227().method_15769() || !gs.method_51366()) continue;
            // Stop at infection or structures; otherwise the first solid block
            // with open space above becomes the path.
            if (BlockMatcher.isInfection(gs) || StructureZones.get(level).contains(g)) return;
            class_2680 above = level.method_8320(g.method_10084());
            // Covered ground is passed over and the scan moves lower.
            if (!above.method_26215() && above.method_26227().method_15769() && above.method_51366()) continue;
            level.method_8652(g, class_2246.field_10194.method_9564(), 3);
            inf.addPathHead(g.method_10063());
            return;
        }
    }

    /** Lets each path head try to grow one block within the given ranges. */
    private static void growPaths(class_3218 level, InfectionData inf, long now,
                                  double[][] ranges, StructureZones zones, MarkerZones marks) {
        class_5819 rnd = level.method_8409();
        for (long head : inf.pathHeadsSnapshot()) {
            class_2338 p = class_2338.method_10092(head);
            if (!level.method_8477(p)) continue;
            if (!BlockMatcher.isPath(level.method_8320(p))) {
                inf.dropPathHead(head); // no longer a path
                continue;
            }
            double mult = inf.multiplierAt(p, now);
            // Any multiplier above 1 also removes the 0.1 damper. With multiplier 1 and speed
            // config 1, a head grows on 0.60 × 0.1 = 6% of passes.
            double slow = mult > 1.0 ? 1.0 : SLOW_FACTOR;
            double chance = Math.min(1.0, PATH_GROW_CHANCE * mult * slow * Config.infectionSpeedMult());
            if (rnd.method_43058() >= chance) continue;

            int res = tryGrow(level, inf, p, rnd, ranges, zones, marks);
            // Only -1, meaning no viable direction at all, can drop sand. A 0 result just wastes
            // the pass.
            if (res < 0) {
                // No way forward: sometimes the air or water beneath the head
                // turns into fertile sand.
                class_2338 below = p.method_10074();
                if (level.method_8477(below) && !zones.contains(below)) {
                    class_2680 bs = level.method_8320(below);
                    if ((bs.method_26215() || !bs.method_26227().method_15769())
                        && rnd.method_43058() < SAND_DROP_CHANCE && BlockMatcher.fertileSand() != null) {
                        level.method_8652(below,
                            coloured("fertile_sand", BlockMatcher.colourOf(level.method_8320(p)),
                                BlockMatcher.fertileSand()).method_9564(), 3);
                        // Sand counts as converted but is not added to the frontier.
                        inf.incConverted();
                    }
                }
            }
        }
    }

    /**
     * Picks a growth direction for a path head. Returns 1 if it placed a path,
     * 0 if the chosen direction had no target, or -1 if no direction has one.
     */
    private static int tryGrow(class_3218 level, InfectionData inf, class_2338 p, class_5819 rnd,
                               double[][] ranges, StructureZones zones, MarkerZones marks) {

        // Count neighbouring paths per axis to favour the axis the path runs along.
        int xCount = 0, zCount = 0;
        for (class_2350 d : HORIZ) {
            if (hasPathNeighbour(level, p, d)) {
                if (d.method_10166() == class_2350.class_2351.field_11048) xCount++;
                else zCount++;
            }
        }
        // Weights always total 100. A tie gives 25 to each direction; otherwise each dominant-axis
        // direction gets 45 and each other one gets 5, so 90% of picks run along the path.
        boolean tie = xCount == zCount; // no preferred axis
        boolean xDominant = xCount > zCount;

        class_2338[] targets = new class_2338[HORIZ.length];
        double[] w = new double[HORIZ.length];
        double total = 0.0;
        boolean anyViable = false;

        for (int i = 0; i < HORIZ.length; i++) {
            targets[i] = extendTarget(level, p, HORIZ[i], ranges, zones, marks);
            if (targets[i] != null) anyViable = true;

            boolean alongX = HORIZ[i].method_10166() == class_2350.class_2351.field_11048;
            w[i] = tie            ? 25.0
                 : (xDominant == alongX) ? 45.0
                 : 5.0;
            total += w[i];
        }
        if (!anyViable) return -1;

        // Roulette wheel to pick one
        double r = rnd.method_43058() * total;
        // Defaults to the last direction in case rounding leaves r slightly above 0.
        int chosen = HORIZ.length - 1;
        for (int i = 0; i < HORIZ.length; i++) {
            r -= w[i];
            if (r <= 0) { chosen = i; break; }
        }

        // Non-viable directions are still drawn by the wheel and not redrawn, so a head whose only
        // viable side lies off-axis grows rarely.
        if (targets[chosen] == null) return 0; // chosen direction has no target

        level.method_8652(targets[chosen], class_2246.field_10194.method_9564(), 3);
        // The new block becomes a head too. The old head stays registered as well.
        inf.addPathHead(targets[chosen].method_10063());
        return 1;
    }

    /** Is there a dirt path one step from {@code p} along {@code d}, within one block up or down? */
    private static boolean hasPathNeighbour(class_3218 level, class_2338 p, class_2350 d) {
        class_2338 n = p.method_10093(d);
        for (int dy = -1; dy <= 1; dy++) {
            // Checks the block one step out and the blocks one above and one below it.
            class_2338 q = n.method_10086(dy);
            if (level.method_8477(q) && level.method_8320(q).method_27852(class_2246.field_10194)) return true;
        }
        return false;
    }

    /** Finds path ground one block out along {@code d}, from 2 above to 2 below, with open space above. */
    private static class_2338 extendTarget(class_3218 level, class_2338 p, class_2350 d,
                                           double[][] ranges, StructureZones zones, MarkerZones marks) {
        int nx = p.method_10263() + d.method_10148(), nz = p.method_10260() + d.method_10165();
        // Only the target column's horizontal position is range-checked.
        if (!inRange(nx + 0.5, nz + 0.5, ranges)) return null;
        // The highest qualifying ground wins, scanning from 2 above down to 2 below.
        for (int dy = 2; dy >= -2; dy--) {
            class_2338 g = new class_2338(nx, p.method_10264() + dy, nz);
            if (!level.method_8477(g)) continue;
            if (zones.contains(nx, g.method_10264(), nz)) continue;
            if (marks.blocked(nx, g.method_10264(), nz)) continue;
            class_2680 gs = level.method_8320(g);
            if (!BlockMatcher.isPathGround(gs)) continue;
            class_2680 above = level.method_8320(g.method_10084());
            boolean shaded = !above.method_26215() && above.method_26227().method_15769() && above.method_51366();
            if (shaded) continue;
            return g;
        }
        return null;
    }

    /** Converted blocks grow into neighbouring blocks. */
    private static void convert(class_3218 level, InfectionData inf, long now,
                                double[][] ranges, StructureZones zones,
                                MarkerZones marks, int brainCount, boolean[] worked) {
        // Caps the walk at the frontier size when the pass starts, and never more than 8192, so
        // entries put back during the pass cannot keep the loop going.
        int n = Math.min(MAX_CELLS_PER_PASS, inf.frontierSize());
        class_5819 rnd = level.method_8409();
        for (int i = 0; i < n; i++) {
            Long popped = inf.pollFrontier();
            if (popped == null) break;
            long key = popped;
            class_2338 pos = class_2338.method_10092(key);
            // Unloaded blocks are put back to be handled once loaded.
            if (!level.method_8477(pos)) { inf.reactivate(key); continue; }
            class_2680 s = level.method_8320(pos);
            // The block is gone: boost the spot and count it off unless its removal was
            // sanctioned, as whoever sanctioned it has counted it off already.
            if (!BlockMatcher.isInfection(s)) {
                if (!inf.wasSanctioned(key, now)) {
                    inf.addBoost(key, now + BOOST_DURATION);
                    inf.decConverted();
                }
                inf.removeRich(key);

                inf.retire(key);

                reactivateNeighbours(inf, level, pos);
                continue;
            }
            // Path heads stay queued but never spread blocks from here; paths grow only in
            // growPaths.
            if (inf.isPathHead(key)) { inf.reactivate(key); continue; }

            class_2338 cand = findCandidate(level, pos, rnd, ranges, zones, marks);
            if (cand == null) {
                // A block with no candidate leaves the frontier until a neighbour's removal
                // reactivates it.
                inf.retire(key);
                continue;
            }
            double mult = inf.multiplierAt(pos, now);
            double slow = mult > 1.0 ? 1.0 : SLOW_FACTOR;
            // Slowest range covering this block; also records which infested paths worked.
            double speed = speedAt(pos.method_10263() + 0.5, pos.method_10260() + 0.5, ranges, brainCount, worked);
            double chance = Math.min(1.0, CONV_CHANCE * mult * slow * speed * Config.infectionSpeedMult());
            if (rnd.method_43058() < chance) {
                class_2680 src = level.method_8320(cand);
                String colour = BlockMatcher.colourOf(level.method_8320(pos));
                if (BlockMatcher.isWoodenDoor(src)) {
                    placeFertileDoor(level, cand, src, colour);
                    inf.addFrontier(cand.method_10063());
                    inf.incConverted();
                } else {
                    // The rich roll is made even when the candidate turns out not to convert.
                    boolean richVariant = rnd.method_43057() < RICH_CHANCE;
                    class_2680 conv = BlockMatcher.convertedState(
                        src, richVariant, colour);
                    if (conv != null) {
                        // Neighbouring plants become fertile plants first.
                        convertNearbyPlants(level, inf, cand, zones, colour);
                        conv = class_2248.method_9510(conv, level, cand);
                        level.method_8652(cand, conv, 3);
                        inf.addFrontier(cand.method_10063());
                        inf.incConverted();
                        if (richVariant) inf.addRich(cand.method_10063());
                        FertileFlora.onConverted(
                            level, cand, zones, colour);
                    }
                }
            }
            // Keep the block on the frontier so it can convert other neighbours later.
            inf.reactivate(key);
        }
    }

    /**
     * Replaces a wooden door with the fertile door, copying facing, hinge,
     * open and powered state from its lower half.
     */
    private static void placeFertileDoor(class_3218 level, class_2338 cell, class_2680 src, String colour) {
        class_2756 half = src.method_11654(class_2323.field_10946);
        // The lower half is found from whichever half was picked, since both halves are replaced
        // together.
        class_2338 lower = half == class_2756.field_12607 ? cell : cell.method_10074();
        class_2680 lowerSrc = level.method_8320(lower);
        // If the lower block is no longer a door, nothing is changed.
        if (!(lowerSrc.method_26204() instanceof class_2323)) return;

        class_2680 fertile = coloured("fertile_door", colour, ModBlocks.FERTILE_DOOR.get())
            .method_9564()
            .method_11657(class_2323.field_10938, lowerSrc.method_11654(class_2323.field_10938))
            .method_11657(class_2323.field_10941, lowerSrc.method_11654(class_2323.field_10941))
            .method_11657(class_2323.field_10945, lowerSrc.method_11654(class_2323.field_10945))
            .method_11657(class_2323.field_10940, lowerSrc.method_11654(class_2323.field_10940));
        // 18 sends the change to clients but skips neighbour shape updates, so neither door half
        // is checked against its partner while the two are swapped one at a time.
        int flag = 18;
        level.method_8652(lower, fertile.method_11657(class_2323.field_10946, class_2756.field_12607), flag);
        level.method_8652(lower.method_10084(), fertile.method_11657(class_2323.field_10946, class_2756.field_12609), flag);
    }

    /**
     * Turns kelp and convertible plants among the 26 neighbours of
     * {@code center} into fertile kelp and fertile grass of the given colour,
     * skipping structure zones.
     */
    private static void convertNearbyPlants(class_3218 level, InfectionData inf, class_2338 center,
                                            StructureZones zones, String colour) {
        class_2680 fg = coloured("fertile_grass", colour, ModBlocks.FERTILE_GRASS.get()).method_9564();
        class_2680 fk = coloured("fertile_kelp", colour, ModBlocks.FERTILE_KELP.get()).method_9564();
        class_2338.class_2339 m = new class_2338.class_2339();
        for (int[] o : N26) {
            m.method_10103(center.method_10263() + o[0], center.method_10264() + o[1], center.method_10260() + o[2]);
            if (!level.method_8477(m)) continue;
            if (zones.contains(m.method_10263(), m.method_10264(), m.method_10260())) continue;
            class_2680 s = level.method_8320(m);
            // Both kelp blocks become fertile kelp and join the frontier; other plants are checked
            // next.
            if (s.method_27852(class_2246.field_9993) || s.method_27852(class_2246.field_10463)) {
                class_2338 at = m.method_10062();
                level.method_8652(at, fk, 3);
                inf.addFrontier(at.method_10063());
                continue;
            }
            if (!BlockMatcher.isConvertiblePlant(s)) continue;
            class_2338 at = m.method_10062();
            level.method_8652(at, fg, 3);
            inf.addFrontier(at.method_10063());
        }
    }

    private static class_2338 findCandidate(class_3218 level, class_2338 pos, class_5819 rnd,
                                            double[][] ranges, StructureZones zones, MarkerZones marks) {
        // A random starting offset keeps the fixed N26 order from favouring one direction. The
        // scan still wraps through all 26 neighbours.
        int start = rnd.method_43048(N26.length);
        class_2338.class_2339 m = new class_2338.class_2339();
        for (int k = 0; k < N26.length; k++) {
            int[] o = N26[(start + k) % N26.length];
            m.method_10103(pos.method_10263() + o[0], pos.method_10264() + o[1], pos.method_10260() + o[2]);
            if (!level.method_8477(m)) continue;
            // Candidates must lie inside some range by x and z; height is not checked.
            if (!inRange(m.method_10263() + 0.5, m.method_10260() + 0.5, ranges)) continue;
            if (marks.blocked(m.method_10263(), m.method_10264(), m.method_10260())) continue;
            class_2680 ns;
            if (zones.contains(m.method_10263(), m.method_10264(), m.method_10260())) {
                ns = level.method_8320(m);
                if (!BlockMatcher.isAlien(ns)) continue; // inside structures only alien blocks qualify
            } else {
                ns = level.method_8320(m);
            }
            if (BlockMatcher.isCandidate(level, m, ns)) return m.method_10062();
        }
        return null;
    }

    /**
     * Puts infection blocks next to a removed or missing block back on the frontier.
     */
    private static void reactivateNeighbours(InfectionData inf, class_3218 level, class_2338 pos) {
        for (int[] o : N26) {
            class_2338 np = new class_2338(pos.method_10263() + o[0], pos.method_10264() + o[1], pos.method_10260() + o[2]);
            if (level.method_8477(np) && BlockMatcher.isInfection(level.method_8320(np))) {
                inf.addFrontier(np.method_10063());
            }
        }
    }

    private static final class_2350[] HORIZ =
        {class_2350.field_11043, class_2350.field_11035, class_2350.field_11034, class_2350.field_11039};

    /**
     * Keeps {@value #MINER_FRACTION} of the living adult villagers near the
     * node as Miners: eligible villagers that are neither Miners nor Builders
     * are promoted and given a tool that never drops, and surplus Miners are
     * demoted.
     */
    private static void staffMiners(class_3218 level, class_2338 brainNode) {
        class_238 box = new class_238(brainNode).method_1014(MINER_AREA);
        List<class_1646> near =
            level.method_8390(class_1646.class, box, v -> v.method_5805() && !v.method_6109());
        if (near.isEmpty()) return;

        // Rounded to the nearest whole villager; for example, 7 villagers give 2.8, so 3 Miners.
        int target = (int) Math.round(MINER_FRACTION * near.size());
        int have = 0;
        for (class_1646 v : near) {
            if (MinerRole.isMiner(v)) have++;
        }

        if (have < target) {
            int need = target - have;
            for (class_1646 v : near) {
                if (need <= 0) break;
                // Builders are never turned into Miners.
                if (MinerRole.isMiner(v) || BuilderRole.isBuilder(v) || !MinerRole.eligible(v)) continue;
                MinerRole.promote(v);
                v.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8403));
                // A drop chance of 0 is what keeps the tool from dropping.
                v.method_5946(class_1304.field_6173, 0.0F);
                ensureMinerGoal(v);
                need--;
            }
        } else {
            // Surplus Miners are demoted in the order the search returns them.
            int excess = have - target;
            for (class_1646 v : near) {
                if (excess <= 0) break;
                if (MinerRole.isMiner(v)) {
                    MinerRole.demote(v);
                    excess--;
                }
            }
        }
    }

    /** Enables door opening and adds {@link MinerGoal} unless the villager already has it. */
    public static void ensureMinerGoal(class_1646 v) {
        VillageEvents.enableDoorOpening(v);
        // Checking first keeps repeated calls from stacking MinerGoals.
        for (class_4135 w : v.field_6201.method_35115()) {
            if (w.method_19058() instanceof MinerGoal) return;
        }
        // Added at priority 4.
        v.field_6201.method_6277(4, new MinerGoal(v));
    }
}
