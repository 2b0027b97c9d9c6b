package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.BlockEvent;
import com.example.villagefightsback.platform.event.LivingDeathEvent;
import com.example.villagefightsback.platform.event.LivingHurtEvent;
import com.example.villagefightsback.platform.event.PlayerEvent;
import com.example.villagefightsback.platform.event.ServerStoppingEvent;
import com.example.villagefightsback.wall.WallBlock;
import com.example.villagefightsback.wall.WallPlan;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1569;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_4153;
import net.minecraft.class_4208;
import net.minecraft.class_7477;

/**
 * The Initiative engine: a brain node watches its surroundings and, when it can afford to, spends
 * its emeralds to act — raising guards and golems, resealing the wall, sending settlers, calling
 * its hero. All tuning lives here.
 */
public final class BrainReflexes {

    private BrainReflexes() {}

    /** How far from a node the initiative rules reach (blocks). */
    static double RADIUS = 100.0;

    /** A Wither Storm this close to the node is a reason to field a hero (longer reach). */
    private static final double WITHER_RADIUS = 200.0;

    // ---- time windows (ticks) ----
    private static final long WIN_10M = 12_000L;
    private static final long WIN_5M = 6_000L;
    private static final long WIN_3M = 3_600L;
    private static final long WIN_5S = 100L;
    // Far in the past, yet now - NEVER cannot overflow (Long.MIN_VALUE would).
    private static final long NEVER = Long.MIN_VALUE / 2;

    // ---- cooldowns (ticks) — the BASE values; each is scaled by Config.brainInitiativeCooldownMult() via cd() ----
    private static final long CD_1M = 1_200L;
    private static final long CD_5M = 6_000L;
    private static final long CD_10M = 12_000L;
    private static final long CD_30M = 36_000L;

    /** A rule's cooldown after the balance knob is applied. */
    private static long cd(long base) {
        // The factor multiplies the base and truncates toward zero. A 0.5 knob turns CD_10M
        // (12,000) into 6,000, and a knob of 0 makes every scaled rule ready again on the next
        // tick.
        return (long) (base * Config.brainInitiativeCooldownMult());
    }

    /** Fire and soul fire blocks. */
    private static final java.util.function.Predicate<net.minecraft.class_2680> IS_FIRE = s ->
            s.method_27852(net.minecraft.class_2246.field_10036)    // Fire
                    || s.method_27852(net.minecraft.class_2246.field_22089);    // Soul Fire

    /**
     * Settler and peacetime reflexes stop once this many home points lie within RADIUS of the
     * node.
     */
    private static final int BED_CAP = 100;
    /**
     * In-memory reflex state for one brain node: recent kills, per-player kill records, pending
     * one-shot latches, cooldowns and the activity log. {@link #STATES} keys this by node.
     */
    private static final class State {
        final ArrayDeque<Long> villagerKills = new ArrayDeque<>();              // villager deaths, within 10m
        // Guard deaths, within 10m. Kept SEPARATE from villagerKills so a guard death does not
        // count toward the golem reflex or the villager quota.
        final ArrayDeque<Long> guardKills = new ArrayDeque<>();
        final java.util.Map<UUID, ArrayDeque<Long>> playerKills = new HashMap<>(); // player -> their kills on us

        /**
         * lastVillagerKill starts at 0, so peacetime can fire once the game clock has passed
         * WIN_10M (12,000 ticks).
         */
        long cdDarius, lastVillagerKill = 0;

        // One-shot "a kill just happened" latches: {@link #onDeath} sets them, the reflex clears them
        // when it evaluates them.
        boolean pendingVillagerKill, pendingGolemKill;

        // Gate-break event clocks and the first-hurt latch.
        long lastInnerGateBreak = NEVER, lastOuterGateBreak = NEVER;
        boolean firstHurtArmed;
        /**
         * This starts at 0, so a level-0 node never arms the factory; arming needs a level above
         * the one stored here.
         */
        int firstHurtFiredStage;            // the brain level at which the factory last fired

        // cooldowns
        long cdPeacetime, cdGuard, cdGolem, cdBarracks, cdLure, cdFireExtinguish, cdMegaExpansion;

        final java.util.ArrayDeque<String> log = new java.util.ArrayDeque<>();   // recent reflex activity, newest last
    }

    /**
     * This is keyed by node and filled lazily by state(). tick() drops entries whose node is no
     * longer in the node data.
     */
    private static final Map<class_4208, State> STATES = new HashMap<>();

    private static State state(class_4208 node) {
        return STATES.computeIfAbsent(node, k -> new State());
    }

    /** Recent initiative activity for a node, oldest→newest. Empty when quiet. */
    public static List<String> logFor(class_4208 node) {
        State s = STATES.get(node);
        // This returns a copy, so callers cannot alter or race the live log.
        return s == null ? List.of() : new ArrayList<>(s.log);
    }

    /**
     * Record a message from outside the reflex in the log of the node nearest {@code pos}
     * (within {@link #RADIUS}); does nothing when no node is in range.
     */
    public static void logExternal(net.minecraft.class_3218 level, class_2338 pos, String message) {
        BrainNodeData data = BrainNodeData.get(level.method_8503());
        class_4208 node = BrainNodeEvents.nearestBrainNode(data, level, pos, RADIUS);
        if (node == null) return;
        log(state(node), level, message);
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Per-node reflex memory is in-memory only; drop it with the server.
        STATES.clear();
    }

    /**
     * A living attacker damaging one of our villagers arms the {@code firstHurtArmed} latch, unless
     * the factory already fired at the node's current level. The reflex acts on its next tick.
     */
    @SubscribeEvent
    public static void onVillagerHurt(LivingHurtEvent event) {
        class_1309 v = event.getEntity();
        if (!(v instanceof class_1646) || v instanceof EmeraldgerEntity) return;
        // only a living attacker arms the factory; sourceless damage does not
        if (!(v.method_37908() instanceof class_3218 sl)) return;
        if (!(event.getSource().method_5529() instanceof class_1309)) return;
        BrainNodeData data = BrainNodeData.get(sl.method_8503());
        class_4208 node = BrainNodeEvents.nearestBrainNode(data, sl, v.method_24515(), RADIUS);
        if (node == null) return;
        State s = state(node);
        // The latch is only set here. evaluate() clears it and records the level once the factory
        // has been paid for.
        if (s.firstHurtFiredStage < data.econ(node).getLevel()) s.firstHurtArmed = true;
    }

    /**
     * A villager, iron golem or guard died within a brain node's radius: record it for the
     * reflex. Buffered; the tick acts.
     */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        class_1309 v = event.getEntity();
        if (!(v.method_37908() instanceof class_3218 sl)) return;
        boolean villager = v instanceof class_1646 && !(v instanceof EmeraldgerEntity);
        boolean golem = v instanceof class_1439;
        boolean guard = Factions.isGuard(v);
        // The checks run villager first, then guard, then golem. An entity that matches several is
        // recorded only under the first.
        if (!villager && !golem && !guard) return;
        BrainNodeData data = BrainNodeData.get(sl.method_8503());
        class_4208 node = BrainNodeEvents.nearestBrainNode(data, sl, v.method_24515(), RADIUS);
        if (node == null) return;
        State s = state(node);
        long now = sl.method_8510();
        if (villager) {
            s.villagerKills.addLast(now);
            s.lastVillagerKill = now;
            s.pendingVillagerKill = true;                  // latch the reflex — see the field
        } else if (guard) s.guardKills.addLast(now);
        else s.pendingGolemKill = true;
        // A murdered villager/guard is charged to a non-creative player killer; golem deaths are not.
        if ((villager || guard) && event.getSource().method_5529() instanceof class_1657 p && !p.method_7337()) {
            s.playerKills.computeIfAbsent(p.method_5667(), k -> new ArrayDeque<>()).addLast(now);
        }
    }

    /**
     * Has this (non-creative, non-spectator) player killed at least three of this node's
     * villagers or guards within the last {@code WIN_3M}? Pure judgement — never spends.
     */
    public static boolean isDangerousPlayer(class_3218 level, class_1657 player, class_4208 node) {
        // A null node, or a creative or spectator player, is never judged dangerous.
        if (node == null || player.method_7337() || player.method_7325()) return false;
        State s = STATES.get(node);
        if (s == null) return false;
        ArrayDeque<Long> dq = s.playerKills.get(player.method_5667());
        if (dq == null) return false;
        long now = level.method_8510();
        int recent = 0;
        // The window is checked again here because prune() runs only during tick(), and entries
        // older than WIN_3M may still sit in the deque.
        for (long t : dq) if (now - t <= WIN_3M) recent++;
        return recent >= 3;
    }

    /** When a player respawns after dying, their kill record is forgiven at every node. */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.Clone event) {
        if (!event.isWasDeath()) return;
        UUID id = event.getOriginal().method_5667();
        // The respawn forgives the record at every node, not just the one where the kills
        // happened.
        STATES.values().forEach(s -> s.playerKills.remove(id));
    }

    /**
     * A broken fake obsidian or fake cobblestone block that belongs to the nearest node's outer or
     * inner wall plan stamps that wall's break clock, so the reflex can reseal it.
     */
    @SubscribeEvent
    public static void onWallBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof class_3218 sl)) return;
        class_2248 block = event.getState().method_26204();
        boolean obsidian = block instanceof FakeObsidianBlock;
        // Only the two fake wall block types matter, and each belongs to one wall only.
        boolean cobble = !obsidian && block instanceof FakeCobblestoneBlock;
        if (!obsidian && !cobble) return;
        BrainNodeData data = BrainNodeData.get(sl.method_8503());
        class_2338 pos = event.getPos();
        class_4208 node = BrainNodeEvents.nearestBrainNode(data, sl, pos, RADIUS);
        if (node == null) return;
        long now = sl.method_8510();
        // obsidian → the outer wall; brick → the inner wall
        if (obsidian) {
            WallPlan outer = data.getOuterWallPlan(node);
            if (belongsTo(outer, pos, WallBlock.BlockType.FAKE_OBSIDIAN)) state(node).lastOuterGateBreak = now;
        } else {
            WallPlan inner = data.getWallPlan(node);
            if (belongsTo(inner, pos, WallBlock.BlockType.FAKE_COBBLE)) state(node).lastInnerGateBreak = now;
        }
    }

    /** Is {@code pos} a block of {@code plan} whose fake type is {@code type}? Null plan → false. */
    private static boolean belongsTo(WallPlan plan, class_2338 pos, WallBlock.BlockType type) {
        if (plan == null) return false;
        WallBlock wb = plan.blockAt(pos);
        return wb != null && wb.type() == type;
    }

    /** Evaluate every loaded node's reflexes; drops state of nodes that no longer exist. */
    public static void tick(net.minecraft.server.MinecraftServer server, BrainNodeData data) {
        // State for removed nodes is dropped here before evaluation, so the map cannot outgrow the
        // node set.
        STATES.keySet().retainAll(data.blocks());
        // The loop iterates a snapshot of the node set, so a change to that set during evaluation
        // cannot disturb it.
        for (class_4208 gp : new ArrayList<>(data.blocks())) {
            class_3218 level = server.method_3847(gp.method_19442());
            // A node whose level is absent or whose position fails the check is skipped this tick,
            // but its state is kept.
            if (level == null || !level.method_8477(gp.method_19446())) continue;
            evaluate(level, data, gp, state(gp), data.econ(gp), data.econ(gp).getLevel(), level.method_8510());
        }
    }

    private static void evaluate(class_3218 level, BrainNodeData data, class_4208 gp, State s,
                                 BrainNodeData.Econ econ, int stage, long now) {
        // Windows are pruned first, so the size checks below count only recent deaths.
        prune(s, now);
        class_2338 brain = gp.method_19446();
        WallPlan inner = data.getWallPlan(gp);
        // home (bed) points within the node's radius
        long beds = level.method_19494().method_20252(h -> h.method_40225(class_7477.field_39291), brain,
                (int) RADIUS, class_4153.class_4155.field_18489);

        // ---- housekeeping: put out fires ----
        if (Config.brainExtinguishesFire() && now >= s.cdFireExtinguish) {
            // The cooldown is armed only when something was put out, so the scan repeats every
            // tick until fire appears. This cooldown is not scaled by cd().
            int doused = extinguishFire(level, brain, (int) RADIUS);
            if (doused > 0) s.cdFireExtinguish = now + CD_1M;
        }
        // ---- mega expansion ----
        if (Config.megaExpansionMode() && now >= s.cdMegaExpansion && inner != null) {
            // Mega expansion is not paid for from the node's emeralds.
            ExpansionManager.summonReflexSettler(level, gp, inner, level.field_9229.method_43048(5));
            s.cdMegaExpansion = now + CD_1M;
            log(s, level, "Mega-expansion settler sent");
        }

        // ---- first hurt: a golem factory settler, once per brain level ----
        if (s.firstHurtArmed) {
            // Returning here skips every later reflex for this node this tick while the factory
            // cannot be afforded.
            if (!econ.spendEmeralds(10)) return;         // unaffordable: leave it latched
            ExpansionManager.summonReflexSettler(level, gp, inner, 2, 10);
            s.firstHurtArmed = false;
            s.firstHurtFiredStage = stage;
            log(s, level, "Settler sent: Golem Factory (-10)");
        }

        // ---- emergency: reseal broken wall doors ----
        if (stage >= 1 && now - s.lastInnerGateBreak <= WIN_5S && inner != null) {
            s.lastInnerGateBreak = regenDoors(level, inner, WallBlock.BlockType.FAKE_COBBLE, econ, 1, s, "door")
                    ? NEVER : s.lastInnerGateBreak;
        }
        if (stage >= 3 && now - s.lastOuterGateBreak <= WIN_5S) {
            WallPlan outer = data.getOuterWallPlan(gp);
            if (outer != null) s.lastOuterGateBreak = regenDoors(level, outer, WallBlock.BlockType.FAKE_OBSIDIAN, econ, 10, s, "outer door")
                    ? NEVER : s.lastOuterGateBreak;
        }

        // ---- response to losses (Stage 1+) ----
        if (stage >= 1 && s.pendingVillagerKill) {
            // the latch clears whether or not a guard could be bought
            s.pendingVillagerKill = false;
            // The cooldown is checked before spending, so emeralds are only taken when a guard is
            // actually attempted.
            if (now >= s.cdGuard && econ.spendEmeralds(3)) {
                spawnInside(level, brain, guardType(level), MCACompat::makeGuard);
                s.cdGuard = now + cd(CD_10M);
                log(s, level, "Guard raised (-3)");
            }
        }
        // This is a count, not a latch. While 5 or more villager deaths stay within WIN_10M, a
        // golem is forged every scaled CD_5M as long as emeralds allow.
        if (stage >= 1 && s.villagerKills.size() >= 5 && now >= s.cdGolem && econ.spendEmeralds(9)) {
            spawnInside(level, brain, class_1299.field_6147);   // iron golem
            s.cdGolem = now + cd(CD_5M);
            log(s, level, "Iron golem forged (-9)");
        }

        // ---- a golem died: send a lure tower settler (Stage 3+) ----
        if (stage >= 3 && s.pendingGolemKill) {
            s.pendingGolemKill = false;
            if (now >= s.cdLure && beds < BED_CAP && econ.spendEmeralds(12)) {
                ExpansionManager.summonReflexSettler(level, gp, inner, 4, 12);
                s.cdLure = now + cd(CD_30M);
                log(s, level, "Settler sent: Lure Tower (-12)");
            }
        }

        // Three guard deaths within WIN_10M trigger a barracks settler.
        if (stage >= 2 && s.guardKills.size() >= 3 && now >= s.cdBarracks
                && beds < BED_CAP && econ.spendEmeralds(12)) {
            ExpansionManager.summonReflexSettler(level, gp, inner, 3, 12);
            s.cdBarracks = now + cd(CD_30M);
            log(s, level, "Settler sent: Barracks (-12)");
        }

        // ---- immediate response (Stage 4) ----
        boolean witherStorm = Factions.findNearestWitherStorm(level, class_243.method_24953(brain), WITHER_RADIUS) != null;
        // General Darius answers a Wither Storm nearby, or a heavy threat within the radius
        // (a dangerous player or a monster with at least 100 max health).
        if (stage >= 4 && now >= s.cdDarius && econ.getEmeralds() >= 64
                && noDariusNear(level, brain)
                && (witherStorm || heavyThreatNear(level, brain, gp))
                && econ.spendEmeralds(64)) {
            spawnDarius(level, data, gp, brain);
            s.cdDarius = now + cd(CD_5M);
            log(s, level, "General Darius marches (-64)");
        }

        // ---- peacetime (Stage 1+) ----
        if (stage >= 1 && now >= s.cdPeacetime && beds < BED_CAP
                && now - s.lastVillagerKill > WIN_10M && econ.spendEmeralds(5)) {
            spawnInside(level, brain, MCACompat.villagerType(level.method_8409()));
            ExpansionManager.summonReflexSettler(level, gp, inner, 0, 5);
            s.cdPeacetime = now + cd(CD_10M);
            log(s, level, "Villager + house settler (-5)");
        }
    }

    /**
     * Remove every fire / soul fire block within {@code radius} (horizontally) and 32 blocks
     * vertically of the brain. Chunks whose sections hold no fire are skipped. Returns the count
     * removed (0 = nothing to do → no cooldown).
     */
    private static int extinguishFire(class_3218 level, class_2338 brain, int radius) {
        // The vertical band is 32 blocks above and below the brain, clamped to the level's build
        // height.
        int yLo = Math.max(level.method_31607(), brain.method_10264() - 32);
        int yHi = Math.min(level.method_31600() - 1, brain.method_10264() + 32);
        int secLo = level.method_31602(yLo), secHi = level.method_31602(yHi);
        int xMin = brain.method_10263() - radius, xMax = brain.method_10263() + radius;
        int zMin = brain.method_10260() - radius, zMax = brain.method_10260() + radius;
        // The radius squared is kept as a long. Columns outside the horizontal circle are skipped,
        // so a radius of 100 allows dx² + dz² ≤ 10,000.
        long r2 = (long) radius * radius;
        int removed = 0;
        class_2338.class_2339 m = new class_2338.class_2339();
        // The shift is a floor division, so negative coordinates map to the right chunk: x = -1
        // lands in chunk -1, not 0.
        for (int cx = xMin >> 4; cx <= xMax >> 4; cx++) {
            for (int cz = zMin >> 4; cz <= zMax >> 4; cz++) {
                net.minecraft.class_2818 chunk = level.method_14178().method_21730(cx, cz);
                // Chunks that return null are skipped, not loaded.
                if (chunk == null) continue;
                boolean maybe = false;                          // cheap scan: skip fire-free chunks
                for (int idx = secLo; idx <= secHi && !maybe; idx++) {
                    net.minecraft.class_2826 sec = chunk.method_38259(idx);
                    // The section pre-check lets a chunk with no fire in the band skip the
                    // per-block loop entirely.
                    if (!sec.method_38292() && sec.method_19523(IS_FIRE)) maybe = true;
                }
                if (!maybe) continue;
                // Each block range is clamped to both the chunk and the scan box, so no column is
                // visited twice.
                int bx0 = Math.max(xMin, cx << 4), bx1 = Math.min(xMax, (cx << 4) + 15);
                int bz0 = Math.max(zMin, cz << 4), bz1 = Math.min(zMax, (cz << 4) + 15);
                for (int x = bx0; x <= bx1; x++) for (int z = bz0; z <= bz1; z++) {
                    long dx = x - brain.method_10263(), dz = z - brain.method_10260();
                    if (dx * dx + dz * dz > r2) continue;
                    for (int y = yLo; y <= yHi; y++) {
                        // The mutable position is reused for every block, so it is only valid
                        // until the next call to method_10103.
                        if (IS_FIRE.test(level.method_8320(m.method_10103(x, y, z)))) {
                            level.method_8650(m, false);
                            removed++;
                        }
                    }
                }
            }
        }
        return removed;
    }

    /** Drop kill records outside their window; forget any player whose record empties. */
    private static void prune(State s, long now) {
        while (!s.villagerKills.isEmpty() && now - s.villagerKills.peekFirst() > WIN_10M) s.villagerKills.removeFirst();
        while (!s.guardKills.isEmpty() && now - s.guardKills.peekFirst() > WIN_10M) s.guardKills.removeFirst();
        // judgement uses only the WIN_3M tail — prune to it
        s.playerKills.values().forEach(dq -> { while (!dq.isEmpty() && now - dq.peekFirst() > WIN_3M) dq.removeFirst(); });
        // Players whose deque has emptied are removed, so the map only holds players with recent
        // kills.
        s.playerKills.values().removeIf(ArrayDeque::isEmpty);
    }

    /**
     * Regenerate any MISSING blocks of {@code type} in {@code plan} at {@code cost} emeralds.
     * Returns true if handled (repaired, or already intact), false if it could not be afforded.
     */
    private static boolean regenDoors(class_3218 level, WallPlan plan, WallBlock.BlockType type,
                                      BrainNodeData.Econ econ, int cost, State s, String label) {
        java.util.List<WallBlock> missing = new java.util.ArrayList<>();
        for (WallBlock wb : plan.blocks()) {
            if (wb.type() != type) continue;
            // A block counts as missing when the world holds a different block there.
            if (level.method_8320(wb.pos()).method_27852(wb.toState().method_26204())) continue;
            missing.add(wb);
        }
        // An intact wall returns true and charges nothing.
        if (missing.isEmpty()) return true;                            // nothing missing
        if (!econ.spendEmeralds(cost)) return false;                   // can't afford — retry next tick
        // All missing blocks are restored for one flat cost, however many there are.
        for (WallBlock wb : missing) level.method_8652(wb.pos(), wb.toState(), 3);
        log(s, level, "Resealed " + missing.size() + " " + label + "(s) (-" + cost + ")");
        return true;
    }

    /** Spawn an entity at a free spot near the brain. */
    private static class_1297 spawnInside(class_3218 level, class_2338 brain, class_1299<?> type) {
        return spawnInside(level, brain, type, null);
    }

    /**
     * {@link #spawnInside(class_3218, class_2338, class_1299)} with {@code beforeJoin} applied to
     * the entity before it joins the level.
     */
    private static class_1297 spawnInside(class_3218 level, class_2338 brain, class_1299<?> type,
                                          java.util.function.Consumer<class_1297> beforeJoin) {
        if (type == null) return null;
        class_2338 spot = findInsideSpot(level, brain, type);
        if (spot == null) return null;
        // A null type, no free spot or a failed creation returns null without spawning anything.
        class_1297 e = type.method_5883(level);
        if (e == null) return null;
        e.method_5808(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5,
                level.field_9229.method_43057() * 360.0F, 0.0F);
        if (e instanceof class_1308 mob) mob.method_5943(level, level.method_8404(spot), class_3730.field_16467, null, null);
        if (e instanceof class_1646 v) {
            // spawned villagers are always adults
            v.method_7217(false);
        }
        // beforeJoin runs after spawn setup and the adult flag but before the entity joins the
        // level, so it can override them.
        if (beforeJoin != null) beforeJoin.accept(e);
        level.method_8649(e);
        return e;
    }

    private static class_1299<?> guardType(class_3218 level) {
        return MCACompat.guardType(level.method_8409());
    }

    private static boolean noDariusNear(class_3218 level, class_2338 brain) {
        class_238 box = new class_238(brain).method_1014(RADIUS);
        return level.method_18467(GeneralDariusEntity.class, box).isEmpty();
    }

    /**
     * Is there a heavy threat within {@link #RADIUS}: a player dangerous to this node, or a
     * monster with at least 100 max health? Infected entities are ignored.
     */
    private static boolean heavyThreatNear(class_3218 level, class_2338 brain, class_4208 node) {
        class_238 box = new class_238(brain).method_1014(RADIUS);
        for (class_1309 e : level.method_8390(class_1309.class, box, class_1309::method_5805)) {
            if (Factions.isInfected(e)) continue;
            if (e instanceof class_1657 p) {
                if (isDangerousPlayer(level, p, node)) return true;
            } else if (e instanceof class_1569 && e.method_6063() >= 100.0) {
                return true;
            }
        }
        return false;
    }

    private static void spawnDarius(class_3218 level, BrainNodeData data, class_4208 node, class_2338 brain) {
        // The entity is created first. If no spot is found afterwards, it is discarded and never
        // joins the level.
        GeneralDariusEntity d = ModEntities.GENERAL_DARIUS.get().method_5883(level);
        if (d == null) return;
        class_2338 spot = findInsideSpot(level, brain, ModEntities.GENERAL_DARIUS.get());
        if (spot == null) return;
        // The grave is cleared only once a spot has been found.
        Graves.clearDariusGrave(level, brain, 24);
        d.method_5808(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5,
                level.field_9229.method_43057() * 360.0F, 0.0F);
        d.method_5943(level, level.method_8404(spot), class_3730.field_16471, null, null);
        // The home brain is set before the entity joins the level.
        d.setHomeBrain(node);
        level.method_8649(d);
        d.enrollEscort(level, Config.guardsWithGeneralDarius()); // escort enrolled after he joins the level
        level.method_14199(net.minecraft.class_2398.field_38002, spot.method_10263() + 0.5, spot.method_10264() + 1.0,
                spot.method_10260() + 0.5, 30, 0.5, 0.8, 0.5, 0.02);
        level.method_8396(null, spot, net.minecraft.class_3417.field_37364, net.minecraft.class_3419.field_15251, 1.2F, 0.6F);
        NodeFurnace.ensureFor(level, data, node, brain);
    }

    /**
     * Up to 32 random tries within 6 blocks of the brain (never the brain column itself), scanning
     * from 2 above down to 3 below for a spot the entity fits; falls back to the nearest fit.
     */
    private static class_2338 findInsideSpot(class_3218 level, class_2338 brain, class_1299<?> type) {
        for (int i = 0; i < 32; i++) {
            // The offsets run from -6 to 6: method_43048(13) yields 0 to 12, then 6 is subtracted.
            int dx = level.field_9229.method_43048(13) - 6;
            int dz = level.field_9229.method_43048(13) - 6;
            if (dx == 0 && dz == 0) continue;                          // never the core block
            // The scan goes top down, so the highest fitting spot in a column wins.
            for (int dy = 2; dy >= -3; dy--) {
                class_2338 p = brain.method_10069(dx, dy, dz);
                if (BrainNodeEvents.fits(level, p, type)) return p;
            }
        }
        // When all 32 tries fail, the nearest fit within 5 blocks is used. This can also return
        // null.
        return BrainNodeEvents.nearestFit(level, brain, type, 5);
    }

    /** Append one day-stamped entry to a node's activity log, trimming to the last 10. */
    private static void log(State s, class_3218 level, String msg) {
        // The day number is the time divided by 24,000 and truncated, so time 50,000 is logged as
        // Day 2.
        long day = level.method_8503().method_30002().method_8532() / 24000L;
        s.log.addLast("Day " + day + ": " + msg);
        while (s.log.size() > 10) s.log.removeFirst();
    }
}
