package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.infection.InfectionManager;
import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.PersistentData;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1307;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1421;
import net.minecraft.class_1432;
import net.minecraft.class_1439;
import net.minecraft.class_1569;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_4208;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

/**
 * The Organic Mass's coordinator: every few seconds each loaded Brain Node looks
 * at the area around it and spends the organic points its territory has earned
 * on emerald units. It also reclaims idle units as points (or turns them back
 * into villagers) and now and then marks a scent on distant prey. Tuning lives
 * in {@link Config}; the points are earned through {@link BrainNodeEvents}.
 */
public final class OrganicMass {
    private OrganicMass() {}

    private static final int K = 4;
    /** Max prey remembered per scan. */
    private static final int PREY_SCAN_CAP = 16;
    /** Threat level at which the node switches to defense. */
    private static final double DEFEND_THRESHOLD = 2.0;
    /** Threat level at which the node may build a boss. */
    private static final double BOSS_THREAT = 6.0;
    /** Organic points needed for the boss and elite tiers. */
    private static final int BOSS_COST = 600;
    private static final int ELITE_COST = 300;
    /** Shares of the spendable points used when defending and when hunting prey. */
    private static final double DEFEND_FRAC = 0.75;
    private static final double HARVEST_FRAC = 0.30;
    /** Floor for any spawn budget, and the least points a node needs to act at all. */
    private static final int MIN_SPAWN_COST = 6;
    /** Explorers (cats and salmon) each node tries to keep on the field. */
    private static final int EXPLORER_TARGET = 3;
    /** Share of the spendable points used for scouts. */
    private static final double SCOUT_FRAC = 0.5;

    /** Scent marking: minimum distance, vertical window around the node, and chance per turn. */
    private static final double MARK_MIN_DIST = 24.0;
    private static final double MARK_MAX_BELOW = 5.0;
    private static final double MARK_MAX_ABOVE = 10.0;
    private static final float MARK_CHANCE = 0.25f;
    /** Per-node mark cooldown, in game ticks: one scent per 240 seconds. */
    private static final long SCENT_COOLDOWN = 240 * 20L;
    /** Time of each node's last scent mark. */
    private static final Map<class_4208, Long> LAST_SCENT = new HashMap<>();
    /** How far below the node prey and dry anchors count as too deep. */
    private static final double UNDERGROUND_BELOW = 8.0;

    // --- Idle units are reclaimed as points or turned back into villagers.
    /** Persistent tag: game time of the unit's own last dealt damage, the clock
     *  idle reclamation measures against. */
    private static final String LAST_DMG_TAG = "OrganicLastDmg";
    /** Idle time (5 min) before a unit is reclaimed. */
    private static final long IDLE_RECLAIM_TICKS = 6000L;
    /** Units with at least this max health are never reclaimed. */
    private static final float RECLAIM_MAX_HP = 100f;

    /** Below this max health an idle unit is only reclaimed; above it, it may become a guard. */
    private static final float VILLAGER_HP = 20f;
    /** Units with this max health become villagers only if the node pays {@link #RECRUIT_COST}. */
    private static final float PROMOTE_HP = 10f;
    /** Points paid to turn a {@link #PROMOTE_HP} unit into a villager. */
    private static final int RECRUIT_COST = 20;
    /** {@link #reclaimIfIdle} return sentinel: turned into ordinary villagers. */
    private static final int CONVERTED = -1;

    // --- Threat around each node.
    /** Threat added per bump. */
    private static final float THREAT_BUMP = 1.0f;
    /** Upper bound for a node's threat. */
    private static final float THREAT_MAX = 8f;
    /** Threat half-life, in ticks. */
    private static final double THREAT_HALFLIFE = 1200;
    /** node -> {threat, tick of last bump}. */
    private static final Map<class_4208, double[]> THREAT = new HashMap<>();

    /** Adds organic points to the nearest Brain Node in range of {@code pos}.
     *  No-op when there is none. */
    static void addToNearestBrain(class_3218 level, class_2338 pos, int amount) {
        // Zero or negative amounts are ignored.
        if (amount <= 0) return;
        class_4208 gp = nearestBrain(level, pos);
        if (gp != null) BrainNodeData.get(level.method_8503()).econ(gp).addOrganicPoints(amount);
    }

    /** Raises the threat of the nearest Brain Node in range of {@code pos}. */
    static void bumpThreatNearest(class_3218 level, class_2338 pos) {
        class_4208 gp = nearestBrain(level, pos);
        if (gp == null) return;
        long now = level.method_8503().method_3780();
        double cur = readThreat(gp, now);
        // The stored value is the decayed threat plus the bump, stamped with the current tick, so
        // later reads decay from this moment. At the cap of 8, it takes 2 half-lives (2400 ticks)
        // to fall back below DEFEND_THRESHOLD.
        THREAT.put(gp, new double[]{Math.min(THREAT_MAX, cur + THREAT_BUMP), now});
    }

    private static class_4208 nearestBrain(class_3218 level, class_2338 pos) {
        BrainNodeData data = BrainNodeData.get(level.method_8503());
        // Cast to long before squaring so a large radius can't overflow int. The distance compared
        // against it is squared as well.
        long r2 = (long) BrainNodeEvents.INCOME_RADIUS * BrainNodeEvents.INCOME_RADIUS;
        class_4208 best = null;
        double bestD = Double.MAX_VALUE;
        // Iterates over a copy of the node set taken before the loop.
        for (class_4208 gp : new ArrayList<>(data.blocks())) {
            if (!gp.method_19442().equals(level.method_27983())) continue;
            double d = gp.method_19446().method_10262(pos);
            if (d <= r2 && d < bestD) { bestD = d; best = gp; }
        }
        return best;
    }
    /** Threat decayed by its half-life since the last bump. */
    private static double readThreat(class_4208 gp, long now) {
        double[] t = THREAT.get(gp);
        // Halves for every THREAT_HALFLIFE ticks since the last bump. For example, threat 4 bumped
        // 2400 ticks ago reads as 4 * 2^-2 = 1. A node with no entry reads 0.
        return t == null ? 0 : t[0] * Math.pow(2.0, -((now - t[1]) / THREAT_HALFLIFE));
    }

    /** Called every server tick. A node deliberates once every third 40-tick beat,
     *  staggered across nodes by hash, so the work is spread out. Only does
     *  anything when {@link Config#organicMassEnabled()}.*/
    public static void tick(MinecraftServer server, BrainNodeData data) {
        if (!Config.organicMassEnabled()) return;
        long now = server.method_3780();
        long beat = now / 40L;
        // Iterates over a copy of the node set taken before the loop.
        for (class_4208 gp : new ArrayList<>(data.blocks())) {
            // Each node acts only on beats where (beat + its hash bucket) is divisible by 3, so
            // once every 120 ticks (6 seconds). floorMod keeps negative hash codes in 0..2. For
            // example, a node in bucket 1 acts on beats 2, 5, 8, and so on.
            if (Math.floorMod(beat + Math.floorMod(gp.hashCode(), 3), 3) != 0) continue;
            class_3218 level = server.method_3847(gp.method_19442());
            if (level == null || !level.method_8477(gp.method_19446())) continue; // unloaded nodes skip
            decide(level, data, gp, now);
        }
    }

    /** One node's turn: count the field, gather prey, mark a scent now and then,
     *  and spend points on one leaf's units. */
    private static void decide(class_3218 level, BrainNodeData data, class_4208 gp, long now) {
        BrainNodeData.Econ econ = data.econ(gp);
        int cap = fieldCap();
        class_2338 node = gp.method_19446();
        long gameTime = level.method_8510();
        class_238 box = new class_238(node).method_1014(BrainNodeEvents.INCOME_RADIUS);
        List<class_1309> prey = new ArrayList<>();
        int passive = 0, hostile = 0, field = 0, explorers = 0;
        int reclaimed = 0, reclaimedMass = 0, turned = 0;
        for (class_1309 e : level.method_8390(class_1309.class, box, class_1309::method_5805)) {
            if (Factions.isEmerald(e)) {
                // Unit maintenance: idle units are reclaimed or turned before counting.
                if (e instanceof class_1308 m) {
                    // Reclaimed or turned units skip the counting below, so they don't count
                    // toward the field cap or explorers.
                    int back = reclaimIfIdle(econ, m, gameTime);
                    if (back != 0) {
                        if (back > 0) { reclaimed++; reclaimedMass += back; }
                        else turned++;
                        continue;
                    }
                }
                field++;
                if (e instanceof EmeraldCat || e instanceof EmeraldSalmon) explorers++;
                continue;
            }
            // Prey: hostile targets that are neither too deep below the node nor flying.
            if (EmeraldMobs.isHostileTarget(e)) {
                // Prey more than 8 blocks below the node is skipped.
                if (e.method_23318() < node.method_10264() - UNDERGROUND_BELOW && !isFlyer(e)) continue; // too deep
                if (isFlyer(e)) continue;
                // Only the first 16 prey found are kept as targets, but all are tallied as passive
                // or hostile.
                if (prey.size() < PREY_SCAN_CAP) prey.add(e);
                if (e instanceof class_1569) hostile++; else passive++;
            }
        }
        if (reclaimed > 0) log(level, gp, "Reclaimed " + reclaimed + " idle unit"
                + (reclaimed > 1 ? "s" : "") + " (+" + reclaimedMass + ")");
        if (turned > 0) log(level, gp, "Turned " + turned + " idle unit"
                + (turned > 1 ? "s" : "") + " back into village folk");
        int spendable = econ.getOrganicPoints();
        // Nodes below the minimum return before marking or spawning, although reclamation above
        // has already run.
        if (spendable < MIN_SPAWN_COST) return;

        double threat = readThreat(gp, now);

        // Now and then mark the farthest eligible prey with a scent.
        if (field > 0 && !prey.isEmpty() && level.method_8409().method_43057() < MARK_CHANCE
                && now - LAST_SCENT.getOrDefault(gp, now - SCENT_COOLDOWN) >= SCENT_COOLDOWN
                && EmeraldMarker.activeCount(level) < 2) {
                class_1309 far = null;
                // Distances are compared squared to avoid a square root per prey. The root is
                // taken only for the logged distance.
                double bestD = Double.MAX_VALUE, minD2 = MARK_MIN_DIST * MARK_MIN_DIST;
                double minY = node.method_10264() - MARK_MAX_BELOW, maxY = node.method_10264() + MARK_MAX_ABOVE;
                for (class_1309 p : prey) {
                    if (EmeraldMarker.isMarked(p) || p.method_23318() < minY || p.method_23318() > maxY) continue;
                    double d = p.method_24515().method_10262(node);
                    if (d >= minD2 && d < bestD) { bestD = d; far = p; }
                }
                if (far != null) {
                    EmeraldMarker.mark(level, far);
                    LAST_SCENT.put(gp, now);
                    String name = far.method_5477().getString();
                    // Long names are cut to 20 characters plus "...".
                    if (name.length() > 20) name = name.substring(0, 20) + "...";
                    int dist = (int) Math.round(Math.sqrt(bestD));
                    log(level, gp, "Marked a scent on " + name + ", " + dist + " blocks away");
                }
            }

        // Checked after scent marking, so a node at its cap still marks prey.
        if (field >= cap) return; // army at cap

        // Spawn anchors: infested paths in range, minus deep ones away from water, plus the node itself.
        List<class_2338> anchors = InfectionManager.infestedPathsWithin(level, node, BrainNodeEvents.INCOME_RADIUS);
        // Deep anchors are dropped unless they touch fluid, so aquatic units can still appear
        // below the node.
        anchors.removeIf(a -> a.method_10264() < node.method_10264() - UNDERGROUND_BELOW && !waterAdjacent(level, a));
        // The node is always an anchor, so land units always find one. waterAnchors may still be
        // empty; aquatic picks are then kept out by weightedPick.
        anchors.add(node);
        List<class_2338> waterAnchors = new ArrayList<>();
        for (class_2338 a : anchors) if (waterAdjacent(level, a)) waterAnchors.add(a);

        // Pick the leaf: defend under threat, keep explorers up, hunt prey, or scout.
        int leaf;
        int budget;
        int maxSpawns;
        double mult = Config.organicSpawnBudgetMultiplier();
        if (threat >= DEFEND_THRESHOLD) {
            // A boss turn may spend all spendable points on a single spawn.
            if (threat >= BOSS_THREAT && spendable >= BOSS_COST) {
                leaf = BOSS; budget = spendable; maxSpawns = 1;
            } else {
                leaf = spendable >= ELITE_COST ? ELITE : SWARM_COMBAT;
                budget = budget(spendable, DEFEND_FRAC, mult);
                maxSpawns = 4;
            }
        } else if (explorers < EXPLORER_TARGET && spendable > 0) {
            leaf = SCOUT;
            budget = budget(spendable, SCOUT_FRAC, mult);
            // Spawns only the missing explorers. For example, with 1 explorer the limit is 2.
            maxSpawns = Math.min(4, EXPLORER_TARGET - explorers);
        } else if (!prey.isEmpty()) {
            // Ties, including all-passive prey, go to the cheap converters.
            leaf = passive >= hostile ? CHEAP_CONVERTER : HUNTER;
            budget = budget(spendable, HARVEST_FRAC, mult);
            maxSpawns = 4;
        } else if (explorers >= EXPLORER_TARGET) { return; } // nothing to hunt, enough explorers
        else {
            leaf = SCOUT;
            budget = budget(spendable, SCOUT_FRAC, mult);
            maxSpawns = Math.min(4, EXPLORER_TARGET - explorers);
        }
        String summary = deploy(level, econ, leaf, budget, maxSpawns, prey, anchors, waterAnchors, node, field, cap);
        // An empty summary means nothing was spawned, so there is no effect and no log line.
        if (!summary.isEmpty()) {
            LimboBanishFx.startLimeAt(level, node.method_10263() + 0.5, node.method_10264(), node.method_10260() + 0.5);
            log(level, gp, leafName(leaf) + ": " + summary);
        }
    }

    //-- Idle unit reclamation.
    /** A share of the spendable points, scaled by config, never below {@link #MIN_SPAWN_COST}. */
    private static int budget(int base, double frac, double mult) { return Math.max(MIN_SPAWN_COST, (int) Math.round(base * frac * mult)); }

    /** Reclaims a unit that hasn't dealt damage for {@link #IDLE_RECLAIM_TICKS}: weak
     *  units refund their max health as points, others are turned into villagers
     *  or guards when possible. Explorers, iron golems and units with at least
     *  {@link #RECLAIM_MAX_HP} max health are exempt. Returns the refund,
     *  {@link #CONVERTED} when turned, or 0 when nothing happened. */
    private static int reclaimIfIdle(BrainNodeData.Econ econ, class_1308 m, long gameTime) {
        if (m instanceof EmeraldCat || m instanceof EmeraldSalmon || m instanceof EmeraldEndermite) return 0;
        if (m instanceof class_1439) return 0;
        float maxHp = m.method_6063();
        if (maxHp >= RECLAIM_MAX_HP) return 0;
        class_2487 pd = PersistentData.of(m);
        // The first sighting only starts the clock. The unit is counted as field this turn and
        // can't be reclaimed for another IDLE_RECLAIM_TICKS.
        if (!pd.method_10545(LAST_DMG_TAG)) {
            // Units without a stamp start their idle clock now.
            pd.method_10544(LAST_DMG_TAG, gameTime);
            return 0;
        }
        if (gameTime - pd.method_10537(LAST_DMG_TAG) < IDLE_RECLAIM_TICKS) return 0;
        if (!(m.method_37908() instanceof class_3218 level)) return 0;
        class_5819 rng = level.method_8409();
        int hp = Math.round(maxHp);
        // Only units whose max health rounds to exactly 10 pay to recruit.
        boolean payUp = hp == Math.round(PROMOTE_HP);

        // Weak units are reclaimed; PROMOTE_HP units only turn if the node can pay.
        if (hp < Math.round(VILLAGER_HP) && !payUp) return reclaim(econ, m, maxHp);
        // A 10-health unit on a node with fewer than 20 points is refunded for 10 instead of
        // turned.
        if (payUp && econ.getOrganicPoints() < RECRUIT_COST) return reclaim(econ, m, maxHp);

        boolean asGuard = false;
        class_1299<?> type;
        // Exactly 20 max health becomes a villager. Only units above 20 try the guard type first.
        if (maxHp > VILLAGER_HP) { // strong units try to become guards
            type = MCACompat.guardType(rng);
            asGuard = type != null;
            if (type == null) type = MCACompat.villagerType(rng);
        } else {
            type = MCACompat.villagerType(rng);
        }
        if (type == null) return reclaim(econ, m, maxHp);
        if (!turnInto(level, m, type, asGuard)) return reclaim(econ, m, maxHp);
        // The recruit cost is charged only after the replacement was added.
        if (payUp) econ.spendOrganicPoints(RECRUIT_COST);
        // The original is removed only after its replacement exists. Any failed path before this
        // point reclaims it instead.
        LimboBanishFx.startLime(m); m.method_31472();
        return CONVERTED;
    }

    /** Spawns {@code type} at the unit's position with the unit's facing, made a
     *  guard if asked. False when it couldn't be created or added. */
    private static boolean turnInto(class_3218 level, class_1308 m,
                                    class_1299<?> type, boolean asGuard) {
        class_1297 e = type.method_5883(level);
        if (e == null) return false;
        e.method_5808(m.method_23317(), m.method_23318(), m.method_23321(), m.method_36454(), m.method_36455());
        // Initialised at the unit's position before being added to the level.
        if (e instanceof class_1308 nm)
            nm.method_5943(level, level.method_8404(m.method_24515()),
                    class_3730.field_16468, null, null);
        // If adding fails, the caller reclaims the unit instead.
        if (!level.method_8649(e)) return false;
        if (asGuard) MCACompat.makeGuard(e);
        return true;
    }

    /** Refunds the unit's max health as points and removes it. */
    private static int reclaim(BrainNodeData.Econ econ, class_1308 m, float maxHp) {
        int refund = Math.round(maxHp);
        econ.addOrganicPoints(refund);
        LimboBanishFx.startLime(m); m.method_31472();
        return refund;
    }

    /** A mob stamps its own last-fight clock whenever it deals damage. */
    public static void noteDamageDealt(class_1309 attacker) {
        if (!(attacker.method_37908() instanceof class_3218 serverLevel)) return;
        // Uses the same level game time that reclaimIfIdle compares against.
        PersistentData.of(attacker).method_10544(LAST_DMG_TAG, serverLevel.method_8510());
    }

    // --- The spawn decision.

    private static boolean isFlyer(class_1309 e) {
        return e instanceof class_1307 || e instanceof class_1432 || e instanceof class_1421 || e.method_5740();
    }

    /** The army cap: {@link Config#emeraldMobsMaxNumber()} times the army multiplier,
     *  or unlimited when that number is 0 or less. */
    private static int fieldCap() {
        int base = Config.emeraldMobsMaxNumber();
        // Unlimited when 0 or less. Otherwise at least 1. For example, 10 * 0.5 = 5, and 1 * 0.2
        // rounds to 0, which is raised to 1.
        if (base <= 0) return Integer.MAX_VALUE;
        return Math.max(1, (int) Math.round(base * Config.organicArmyMultiplier()));
    }

    private static final Map<class_4208, ArrayDeque<String>> LOG = new HashMap<>();
    /** Spends up to {@code budget} points on units from the leaf's pool by a
     *  weighted draw, rotating prey targets across spawns so the pack spreads out.
     *  Aquatic units only enter the draw when some anchor touches fluid. Returns a
     *  unit-name tally for the log, empty when nothing could be built. */
    private static String deploy(class_3218 level, BrainNodeData.Econ econ, int leaf, int budget, int maxSpawns,
                                 List<class_1309> prey, List<class_2338> anchors,
                                 List<class_2338> waterAnchors, class_2338 node, int field, int cap) {
        List<Cand> pool = candidates(leaf);
        LinkedHashMap<class_1299<?>, Integer> spawned = new LinkedHashMap<>();
        int targetIdx = 0;
        // Stops once the field count plus this turn's spawns reaches the cap.
        for (int n = 0; n < maxSpawns && field + n < cap; n++) {
            // The draw is limited to both the remaining budget and the node's current balance, so
            // a spawn can never cost more than the node holds.
            Cand pick = weightedPick(pool, Math.min(budget, econ.getOrganicPoints()), !waterAnchors.isEmpty());
            if (pick == null) break;
            // Spawns cycle round-robin through the prey list, so consecutive units aim at
            // different targets. With no prey, they aim at the node.
            class_2338 target = prey.isEmpty() ? node : prey.get(targetIdx++ % prey.size()).method_24515();
            class_2338 anchor = nearestAnchor(pick.aquatic ? waterAnchors : anchors, target);
            if (anchor == null) break;
            if (!spawn(level, pick.type, anchor)) break;
            // The budget shrinks by each pick's cost, so later draws in the same turn get cheaper
            // candidates.
            econ.spendOrganicPoints(pick.cost);
            budget -= pick.cost;
            spawned.merge(pick.type, 1, Integer::sum);
        }
        if (spawned.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<class_1299<?>, Integer> e : spawned.entrySet()) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(e.getValue()).append("x ").append(shortName(e.getKey()));
        }
        return sb.toString();
    }
    //logging
    public static List<String> logFor(class_4208 node) {
        ArrayDeque<String> q = LOG.get(node);
        // Returns a copy, so callers can't alter the stored log.
        return q == null ? List.of() : new ArrayList<>(q);
    }
    private static void log(class_3218 level, class_4208 gp, String msg) {
        ArrayDeque<String> q = LOG.computeIfAbsent(gp, k -> new ArrayDeque<>());
        // Day number is the time divided by 24000 ticks.
        long day = level.method_8503().method_30002().method_8532() / 24000L;
        q.addLast("Day " + day + ": " + msg);
        while (q.size() > 10) q.removeFirst();
    }
    private static String leafName(int leaf) {
        return switch (leaf) {
            case SCOUT -> "SCOUT";
            case CHEAP_CONVERTER -> "HARVEST";
            case HUNTER -> "HUNT";
            case SWARM_COMBAT -> "SWARM";
            case ELITE -> "ELITE";
            case BOSS -> "BOSS";
            default -> "?";
        };
    }
    /** Entity path without the "emerald_" prefix, so the log stays readable. */
    private static String shortName(class_1299<?> type) {
        class_2960 id = ModRegistries.ENTITY_TYPES.getKey(type);
        if (id == null) return "?";
        String p = id.method_12832();
        // Strips the "emerald_" prefix and shortens "rich_sheep" to "sheep", keeping log lines
        // short.
        if (p.startsWith("emerald_")) return p.substring("emerald_".length());
        if (p.equals("rich_sheep")) return "sheep";
        return p;
    }

    private record Cand(class_1299<?> type, int cost, double weight, boolean aquatic) {}

    /** The anchor closest to the target, or null when there are none. */
    private static class_2338 nearestAnchor(List<class_2338> anchors, class_2338 to) {
        class_2338 best = null;
        double bestD = Double.MAX_VALUE;
        for (class_2338 a : anchors) {
            double d = a.method_10262(to);
            if (d < bestD) { bestD = d; best = a; }
        }
        return best;
    }

    /** True if the anchor holds a still fluid or touches any fluid, so aquatic
     *  units aren't spawned on dry land. */
    private static boolean waterAdjacent(class_3218 level, class_2338 a) {
        if (level.method_8320(a).method_26227().method_15771()) return true;
        for (class_2350 dir : class_2350.values())
            if (!level.method_8320(a.method_10093(dir)).method_26227().method_15769()) return true;
        return false;
    }

    /** Whether a mob was added to the level. */
    private static boolean spawn(class_3218 level, class_1299<?> type, class_2338 anchor) {
        if (!Config.emeraldMobsEnabled()) return false;
        class_1297 e = type.method_5883(level);
        if (e instanceof class_1308 mob) {
            class_2338 at = anchor.method_10084();
            // Tries the block above the anchor first, then the nearest fit within 4 blocks.
            if (!BrainNodeEvents.fitsFreely(level, at, type))
                at = BrainNodeEvents.nearestFit(level, anchor, type, 4);
            if (at == null) return false; // no room anywhere near
            mob.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5, level.method_8409().method_43057() * 360.0F, 0.0F);
            PersistentData.of(mob).method_10556("tvfb_uncapped", true);
            // A fresh unit gets a full idle period before it can be reclaimed.
            PersistentData.of(mob).method_10544(LAST_DMG_TAG, level.method_8510()); // starts the idle clock
            if (mob instanceof class_1439) mob.method_5971(); //dont despawn
            mob.method_5943(level, level.method_8404(at), class_3730.field_16467, null, null);
            if (!level.method_8649(mob)) return false;
            LimboBanishFx.startLime(mob);
            if (type == ModEntities.EMERALD_WITHER.get())
                Achievements.awardNearby(level, mob.method_23317(), mob.method_23318(), mob.method_23321(),
                        64, "brain_node/im_not_kidding");
            return true;
        }
        return false;
    }

    //----Catalog -> leaf.

    private static final int SCOUT = 0,
        CHEAP_CONVERTER=1,
        HUNTER = 2, SWARM_COMBAT = 3, ELITE = 4, BOSS = 5;
    /** The field units by leaf with fixed costs and weights, built once. */
    private static List<Cand>[] leaves;
    @SuppressWarnings("unchecked")
    private static List<Cand> candidates(int leaf) {
        // Built on the first call and reused afterwards. The array is indexed by the leaf
        // constants 0 to 5.
        if (leaves == null) {
            leaves = new List[6];
            leaves[SCOUT] = List.of(
                new Cand(ModEntities.EMERALD_CAT.get(), 20, 8, false),
                new Cand(ModEntities.EMERALD_SALMON.get(), 6, 4, true),
                new Cand(ModEntities.EMERALD_ENDERMITE.get(), 16, 4, false));
            leaves[CHEAP_CONVERTER] = List.of(
               new Cand(ModEntities.EMERALD_ENDERMITE.get(), 16, 5, false),
               new Cand(ModEntities.EMERALD_BAT.get(), 12, 1, false),
               new Cand(ModEntities.EMERALD_WOLF.get(), 16, 0.8, false),
               new Cand(ModEntities.EMERALD_CHICKEN.get(), 8, 0.6, false),
               new Cand(ModEntities.EMERALD_COW.get(), 20, 0.6, false),
               new Cand(ModEntities.EMERALD_PIG.get(), 20, 0.6, false),
               new Cand(ModEntities.RICH_SHEEP.get(), 16, 0.5, false),
               new Cand(ModEntities.EMERALD_SALMON.get(), 6, 1.5, true));
            leaves[HUNTER] = List.of(
               new Cand(ModEntities.EMERALD_ZOMBIE.get(), 20, 5, false),
               new Cand(ModEntities.EMERALD_SKELETON.get(), 40, 5, false),
               new Cand(ModEntities.EMERALD_PHANTOM.get(), 40, 3, false),
               new Cand(ModEntities.EMERALD_WOLF.get(), 16, 0.8, false),
               new Cand(ModEntities.EMERALD_HORSE.get(), 30, 0.8, false),
               new Cand(ModEntities.EMERALD_GUARDIAN.get(), 60, 2, true));
            leaves[SWARM_COMBAT] = List.of(
                new Cand(ModEntities.EMERALD_ZOMBIE.get(), 20, 5, false),
                new Cand(ModEntities.EMERALD_SKELETON.get(), 40, 5, false),
                new Cand(ModEntities.EMERALD_CREEPER.get(), 40, 4, false),
                new Cand(ModEntities.EMERALD_PHANTOM.get(), 40, 3, false));
            leaves[ELITE] = List.of(
                new Cand(ModEntities.EMERALD_ENDERMAN.get(), 80, 3, false),
                new Cand(ModEntities.EMERALD_IRON_GOLEM.get(), 200, 3, false),
                new Cand(ModEntities.EMERALD_DEFENDER_GOLEM.get(), 300, 2.5, false),
                new Cand(ModEntities.EMERALD_GIGACHAD_GOLEM.get(), 400, 2, false),
                new Cand(ModEntities.EMERALD_ELDER_GUARDIAN.get(), 160, 1.5, true));
            leaves[BOSS] = List.of(
                new Cand(ModEntities.EMERALD_WITHER.get(), 600, 6, false),
                new Cand(ModEntities.EMERALD_GIGACHAD_GOLEM.get(), 400, 2, false));
        }
        return leaves[leaf];
    }

    private static Cand weightedPick(List<Cand> pool, int budget, boolean waterAvailable) {
        double total = 0;
        // Only units the budget covers count, and aquatic ones only when water is available.
        for (Cand c : pool) if (c.cost <= budget && !(c.aquatic && !waterAvailable)) total += c.weight;
        if (total <= 0) return null;
        // For example, SCOUT with a budget of 10: only salmon (cost 6) fits, so it is picked every
        // time when water is near, and null is returned otherwise.
        double r = Math.random() * total;
        for (Cand c : pool) {
            if (c.cost <= budget && !(c.aquatic && !waterAvailable)) {
                r -= c.weight;
                if (r <= 0) return c;
            }
        }
        // Reached only if rounding leaves r above zero after the last candidate. deploy treats
        // null as the end of the turn.
        return null;
    }
}
