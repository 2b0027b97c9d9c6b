package com.example.villagefightsback.goal;

import com.example.villagefightsback.BuilderRole;
import com.example.villagefightsback.NavThrottle;
import com.example.villagefightsback.VillageEvents;
import com.example.villagefightsback.wall.WallBlock;
import com.example.villagefightsback.wall.WallBuild;
import com.example.villagefightsback.wall.WallPlan;

/**
 * A builder villager's wall routine: picks an unbuilt wall block from the shared
 * {@link WallPlan}, walks to the exterior column beside it, bridges gaps or pillars
 * up on scaffold when stuck, places the block and then walks back down.
 */
public class WallBuildGoal extends net.minecraft.class_1352 {
    // Tuning.
    private static final int SELECT_THROTTLE   = 10;   // re-target at most every N ticks
    private static final double BUILD_SPEED    = 1.0;   // pathfind speed to a target
    private static final int REPATH            = 10;    // recompute the route to the column this often
    private static final double REACH_SQR      = 4.5 * 4.5; // (4.5)^2 place range
    private static final int STUCK_TICKS       = 50;    // ~2.5 s without closing in
    private static final int MAX_PILLAR        = 16;    // blocks before giving a column up
    private static final int MAX_BRIDGE        = 8;     // cells before giving a gap up
    private static final int PLACE_DELAY       = 8;
    private static final int DESCEND_TIMEOUT   = 80;    // ticks to walk back down before settling
    private static final int SKIP_TICKS        = 200;   // ~10 s before an abandoned block is retried
    private static final int ABANDON_LIMIT     = 3;     // abandons before a block is left alone, or the builder is demoted
    private static final int IDLE_LIMIT        = 100;   // ~5 s without a target -> demote
    private static final float TOUGH_HARDNESS  = 25.0f; // hardness we won't dig ourselves

    private final net.minecraft.class_1646 villager;
    /**
     * Not reset when the goal starts or stops; it carries across runs.
     */
    private int consecutiveFails; // abandons with nothing placed in between -> demote

    /**
     * Set by {@link #abandon()}: the next target is picked from a random column
     * instead of the builder's own door section. Used once, then cleared.
     */
    private boolean jumpRandom;

    private WallPlan plan;
    private WallBlock target;
    private net.minecraft.class_2338 stand;   // the exterior floor column this builder stands on
    private int baseY;                        // the wall's base y at the target column
    private Phase phase;
    private int idleTicks;

    private int scanTimer;
    private int repathTimer;
    private int stuckTimer;
    private double lastDistSqr;

    private int pillarSteps;
    private int bridgeSteps;
    private int placeTimer;
    private int descendTimer;
    private int descendY;

    // Block-breaking: digPos is non-null while a dig is in progress.
    private net.minecraft.class_2338 digPos;
    private int digTicks;
    private int digTotal;

    private enum Phase { WAIT, APPROACH, PILLAR, PLACE, DESCEND }

    public WallBuildGoal(net.minecraft.class_1646 villager) {
        this.villager = villager;
        method_6265(java.util.EnumSet.of(net.minecraft.class_1352.class_4134.field_18405,
            net.minecraft.class_1352.class_4134.field_18406));
    }

    /** Whether the villager has a living attack target. */
    private boolean fighting() {
        return villager.method_5968() != null && villager.method_5968().method_5805();
    }

    private net.minecraft.class_1937 level() { return villager.method_37908(); }

    @Override
    public boolean method_6264() {
        if (fighting()) return false; // don't build while fighting
        if (!BuilderRole.isBuilder(villager)) return false;
        if (!(level() instanceof net.minecraft.class_3218 sl)) return false;
        WallPlan p = WallBuild.planFor(sl, villager.method_24515());
        if (p == null) {
            // No wall to build here.
            BuilderRole.demote(villager);
            return false;
        }
        if (p.isComplete()) {
            // Built out.
            BuilderRole.demote(villager);
            return false;
        }
        plan = p;
        target = null;
        phase = Phase.WAIT;
        idleTicks = 0;
        scanTimer = 0;
        // Starting without a target is intended; tickWait does the first scan at once because
        // scanTimer is 0.
        return true; // may stand idle; tickWait demotes after IDLE_LIMIT
    }

    @Override
    public boolean method_6266() {
        if (fighting()) return false; // don't build while fighting
        if (!BuilderRole.isBuilder(villager)) return false;
        if (plan == null || plan.isComplete()) return false;
        // DESCEND keeps the goal running only until its timeout, even though target is already
        // null.
        if (phase == Phase.DESCEND) return descendTimer > 0;
        if (phase == Phase.WAIT) return true;
        if (target == null) return false;
        if (digPos != null) return true;
        return !plan.satisfied(level(), target);
    }

    /** @return whether a fresh target was acquired this tick. */
    private boolean acquireTarget(net.minecraft.class_3218 sl) {
        long now = sl.method_8510();
        java.util.function.Predicate<net.minecraft.class_2338> taken =
            p -> WallBuild.isSkipped(plan.brainNode(), p, now)
                || WallBuild.isReserved(plan.brainNode(), p, now)
                || WallBuild.abandonCount(plan.brainNode(), p) >= ABANDON_LIMIT;
        int[] doors = plan.doorColumns();
        int from = 0;
        WallBlock t = null;
        if (jumpRandom && plan.columnCount() > 0) {
            // After an abandon, try a random column first.
            int randCol = villager.method_6051().method_43048(plan.columnCount());
            t = plan.nextInSection(sl, randCol, randCol, taken);
        }
        // Cleared even when the random column yields nothing, so the random jump is tried once per
        // abandon.
        jumpRandom = false;
        if (t == null && doors.length > 0) {
            // floorMod keeps a negative door number in range; with 3 doors, -1 maps to 2. The
            // section runs to the next door, and the last door wraps to the first.
            int d = Math.floorMod(
                com.example.villagefightsback.BuilderRole.door(villager), doors.length);
            from = doors[d];
            t = plan.nextInSection(sl, from, doors[(d + 1) % doors.length], taken);
        }
        // Without doors, from stays 0 and the whole plan is searched from column 0.
        if (t == null) t = plan.nextAnyUnbuilt(sl, from, taken);
        if (t == null) return false;
        // On a lost reservation race the target stays null and WAIT retries after SELECT_THROTTLE
        // ticks.
        if (!WallBuild.reserve(plan.brainNode(), t.pos(), now)) return false; // reserved by another builder

        target = t;
        stand = exteriorColumn(t.pos());
        baseY = t.pos().method_10264() - t.course();
        phase = Phase.APPROACH;
        repathTimer = 0;
        stuckTimer = 0;
        lastDistSqr = Double.MAX_VALUE;
        pillarSteps = 0;
        bridgeSteps = 0;
        clearDig();
        // Route through the throttle.
        NavThrottle.goTo(villager, stand.method_10263() + 0.5, stand.method_10264(),
            stand.method_10260() + 0.5, BUILD_SPEED);
        return true;
    }

    @Override
    public boolean method_38846() { return true; }

    @Override
    public void method_6269() {
        // Start idle: stop any current navigation.
        villager.method_5942().method_6340();
    }

    @Override
    public void method_6270() {
        // Release the reservation before dropping the target.
        if (plan != null && target != null) {
            // Released before target is nulled, since the release needs its position.
            WallBuild.release(plan.brainNode(), target.pos());
        }
        villager.method_5942().method_6340();
        clearDig();
        // Hand the weapon back in case a dig swapped a tool in.
        restoreWeapon();
        plan = null;
        target = null;
        stand = null;
    }

    @Override
    public void method_6268() {
        if (villager.method_6113()) villager.method_18400(); // wake up if sleeping
        // Keep the brain from steering the villager meanwhile.
        villager.method_18868().method_18875(net.minecraft.class_4140.field_18445);
        // While a target is held, its reservation is refreshed with the current game time on every
        // tick.
        if (target != null && plan != null && level() instanceof net.minecraft.class_3218 rsl) {
            WallBuild.refresh(plan.brainNode(), target.pos(), rsl.method_8510());
        }
        // WAIT and DESCEND run before the null check because both phases hold no target.
        if (phase == Phase.WAIT) { tickWait(); return; }
        if (phase == Phase.DESCEND) { tickDescend(); return; }
        if (target == null) {
            phase = Phase.WAIT;
            return;
        }
        if (digPos != null) { tickDig(); return; }
        // Look at the target block.
        villager.method_5988().method_20248(target.pos().method_10263() + 0.5,
            target.pos().method_10264() + 0.5, target.pos().method_10260() + 0.5);
        switch (phase) {
            case APPROACH -> tickApproach();
            case PILLAR -> tickPillar();
            case PLACE -> tickPlace();
            default -> { }
        }
    }

    private void tickWait() {
        villager.method_5942().method_6340();
        idleTicks++;
        // Rescan for a target every SELECT_THROTTLE ticks.
        if (--scanTimer <= 0) {
            scanTimer = SELECT_THROTTLE;
            if (level() instanceof net.minecraft.class_3218 sl && acquireTarget(sl)) {
                idleTicks = 0;
                return;
            }
        }
        // Demotion counts ticks without a target, including ticks whose scan found nothing.
        if (idleTicks >= IDLE_LIMIT) BuilderRole.demote(villager);
    }

    private void tickApproach() {
        net.minecraft.class_2338 tp = target.pos();
        double d2 = villager.method_19538().method_1028(tp.method_10263() + 0.5, tp.method_10264() + 0.5, tp.method_10260() + 0.5);
        if (d2 <= REACH_SQR) { phase = Phase.PLACE; placeTimer = PLACE_DELAY; return; }

        // Target above head height and we're near the stand column -> pillar up.
        double hx = villager.method_23317() - (stand.method_10263() + 0.5);
        double hz = villager.method_23321() - (stand.method_10260() + 0.5);
        double horiz2 = hx * hx + hz * hz;
        // True only when the target is two or more blocks above the feet; feet at 64 and target at
        // 66 qualifies.
        boolean above = tp.method_10264() > villager.method_31478() + 1;
        // horiz2 <= 4 means within 2 blocks horizontally of the stand column's centre.
        if (above && horiz2 <= 4.0) { phase = Phase.PILLAR; return; }

        if (--repathTimer <= 0) {
            // The goal height is the villager's own y rather than the stand's, so re-routing does
            // not aim up or down the wall.
            NavThrottle.goTo(villager, stand.method_10263() + 0.5, villager.method_23318(), stand.method_10260() + 0.5, BUILD_SPEED);
            repathTimer = REPATH;
        }

        // Stuck detection: navigation is idle, or no progress for STUCK_TICKS.
        boolean stuck = villager.method_5942().method_6357();
        if (!stuck) {
            // Progress means the squared distance dropped by more than 0.05. lastDistSqr starts at
            // Double.MAX_VALUE, so the first tick always counts.
            if (d2 < lastDistSqr - 0.05) {
                lastDistSqr = d2;
                stuckTimer = 0;
                return;
            }
            // stuckTimer must exceed STUCK_TICKS, so stuck is declared on the 51st tick without
            // progress.
            if (++stuckTimer <= STUCK_TICKS) return;
            stuck = true;
        }
        // Order matters: a high target always pillars. Otherwise bridging is tried before
        // pillaring, and abandon comes only when both are used up.
        if (above) {
            phase = Phase.PILLAR;
        } else if (bridgeSteps < MAX_BRIDGE && tryBridge()) {
            // Zeroing repathTimer re-routes on the next tick, over the new bridge.
            stuckTimer = 0;
            repathTimer = 0;
        } else if (pillarSteps < MAX_PILLAR) {
            phase = Phase.PILLAR;
        } else {
            abandon();
        }
    }

    /**
     * Steps the villager up a scaffold tower under itself, one block at a time,
     * until the target is in reach — or gives up after {@link #MAX_PILLAR} steps or
     * when the way is blocked. Movement is done by setting the position directly,
     * not through the navigation.
     */
    private void tickPillar() {
        villager.method_5942().method_6340();
        net.minecraft.class_2338 tp = target.pos();
        double d2 = villager.method_19538().method_1028(tp.method_10263() + 0.5, tp.method_10264() + 0.5, tp.method_10260() + 0.5);
        // Unlike APPROACH, PLACE is entered here only if the target cell can take the block, so
        // the pillar keeps climbing past an occupied cell.
        if (d2 <= REACH_SQR && placeable(tp)) { phase = Phase.PLACE; placeTimer = PLACE_DELAY; return; }
        // Post-increment: the check sees the count before this step, so the builder climbs or
        // steps MAX_PILLAR (16) times and abandons on the 17th tick. pillarSteps is reset only
        // when a new target is acquired.
        if (pillarSteps++ >= MAX_PILLAR) { abandon(); return; }

        int fx = villager.method_31477(), fy = villager.method_31478(), fz = villager.method_31479();
        int hx = tp.method_10263() - fx, hz = tp.method_10260() - fz;
        // Any of the nine columns around the feet, diagonals included, counts as in place for a
        // straight climb.
        if (tp.method_10264() > fy && Math.abs(hx) <= 1 && Math.abs(hz) <= 1) {
            // The target is above and close: climb straight up in place.
            if (isSolid(fx, fy + 1, fz)) { blocked(new net.minecraft.class_2338(fx, fy + 1, fz)); return; } // ceiling
            if (isSolid(fx, fy + 2, fz)) { blocked(new net.minecraft.class_2338(fx, fy + 2, fz)); return; } // headroom
            // Lay a pillar block under the feet, then step up onto it in the same tick.
            placeScaffold(new net.minecraft.class_2338(fx, fy, fz));
            // The move happens even when placeScaffold declined, because the feet cell was not
            // replaceable.
            villager.method_5814(fx + 0.5, fy + 1, fz + 0.5);
            return;
        }

        // Otherwise step one block toward the target column.
        net.minecraft.class_2350 d = Math.abs(hx) >= Math.abs(hz)
            ? (hx >= 0 ? net.minecraft.class_2350.field_11034 : net.minecraft.class_2350.field_11039)
            : (hz >= 0 ? net.minecraft.class_2350.field_11035 : net.minecraft.class_2350.field_11043);
        net.minecraft.class_2338 step = new net.minecraft.class_2338(fx, fy, fz).method_10093(d);
        if (isSolid(step.method_10263(), step.method_10264(), step.method_10260())) {
            // Solid step: climb onto it if there's headroom.
            if (isSolid(step.method_10263(), fy + 1, step.method_10260()))
                { blocked(new net.minecraft.class_2338(step.method_10263(), fy + 1, step.method_10260())); return; }
            if (isSolid(step.method_10263(), fy + 2, step.method_10260()))
                { blocked(new net.minecraft.class_2338(step.method_10263(), fy + 2, step.method_10260())); return; }
            villager.method_5814(step.method_10263() + 0.5, fy + 1, step.method_10260() + 0.5);
        } else {
            // Open step: lay scaffold under it if needed and walk across.
            if (isSolid(step.method_10263(), fy + 1, step.method_10260()))
                { blocked(new net.minecraft.class_2338(step.method_10263(), fy + 1, step.method_10260())); return; }
            if (!isStandable(step.method_10074())) placeScaffold(step.method_10074());
            villager.method_5814(step.method_10263() + 0.5, fy, step.method_10260() + 0.5);
        }
    }

    private boolean isSolid(int x, int y, int z) {
        return level().method_8320(new net.minecraft.class_2338(x, y, z)).method_51366();
    }

    /**
     * The blocking cell is not used; any blockage abandons the target.
     */
    private void blocked(net.minecraft.class_2338 blocker) {
        abandon();
    }

    private void placeScaffold(net.minecraft.class_2338 pos) {
        if (level().method_8320(pos).method_45474()) {
            level().method_8652(pos, com.example.villagefightsback.ModBlocks.CHEAP_SCAFFOLD.get().method_9564(), 3);
            // Recorded in the plan.
            plan.addScaffold(pos);
        }
    }

    private boolean isStandable(net.minecraft.class_2338 pos) {
        net.minecraft.class_2680 s = level().method_8320(pos);
        // Scaffold counts as something to stand on, so a tower or bridge never gets a second layer
        // under it.
        return s.method_51366() || s.method_27852(com.example.villagefightsback.ModBlocks.CHEAP_SCAFFOLD.get());
    }

    private void tickPlace() {
        // Post-decrement: with PLACE_DELAY 8 the timer runs 8..1 and returns each time, so the
        // block is placed on the 9th tick of PLACE.
        if (placeTimer-- > 0) return;
        net.minecraft.class_2338 tp = target.pos();
        // A block that is already built still counts as a success and resets consecutiveFails.
        if (plan.isBuilt(level(), target)) { finishTarget(); return; } // satisfied since we picked it
        if (!placeable(tp)) {
            // Something is in the way that we won't replace.
            abandon();
            return;
        }
        // Place the block and play the place sound.
        level().method_8652(tp, target.toState(), 3);
        net.minecraft.class_2498 s = net.minecraft.class_2498.field_11544;
        level().method_8396(null, tp, s.method_10598(), net.minecraft.class_3419.field_15245,
            (s.method_10597() + 1.0F) / 2.0F, s.method_10599() * 0.9F);
        finishTarget();
    }

    private void finishTarget() {
        if (plan != null && target != null) WallBuild.release(plan.brainNode(), target.pos());
        consecutiveFails = 0;
        // Measured in the stand column from the villager's height. Scaffold is skipped, so the
        // result is the real ground under the tower.
        descendY = groundBelow(stand);
        target = null;
        // Walk back down first if we ended up high on the pillar.
        if (villager.method_31478() - descendY > 3) {
            phase = Phase.DESCEND;
            descendTimer = DESCEND_TIMEOUT;
            repathTimer = 0;
        } else {
            phase = Phase.WAIT;
            idleTicks = 0;
            scanTimer = 0;
        }
    }

    private void tickDescend() {
        // Descent ends on timeout or once the feet are within one block of descendY, whichever
        // comes first.
        if (--descendTimer <= 0 || villager.method_31478() <= descendY + 1) {
            phase = Phase.WAIT;
            idleTicks = 0;
            scanTimer = 0;
            return;
        }
        if (--repathTimer <= 0) {
            NavThrottle.goTo(villager, stand.method_10263() + 0.5, descendY, stand.method_10260() + 0.5, BUILD_SPEED);
            repathTimer = REPATH;
        }
    }

    /**
     * Starts digging a block: equips a fitting tool and works out the number of
     * ticks from Minecraft's break-speed formula - destroy speed / hardness / 30
     * when harvestable, /100 otherwise. Blocks with no hardness break in one tick.
     */
    private void startDig(net.minecraft.class_2338 pos) {
        digPos = pos.method_10062();
        digTicks = 0;
        net.minecraft.class_2680 s = level().method_8320(pos);
        villager.method_5673(net.minecraft.class_1304.field_6173, toolFor(s));
        villager.method_5946(net.minecraft.class_1304.field_6173, 0.0f); // never drop the tool
        float hardness = s.method_26214(level(), pos);
        if (hardness <= 0.0f) { digTotal = 1; return; } // instant break
        net.minecraft.class_1799 tool = villager.method_6047();
        boolean canHarvest = !s.method_29291() || tool.method_7951(s);
        float perTick = tool.method_7924(s) / hardness / (canHarvest ? 30.0f : 100.0f);
        digTotal = Math.max(1, (int) Math.ceil(1.0f / perTick));
    }

    private void tickDig() {
        net.minecraft.class_2680 s = level().method_8320(digPos);
        if (s.method_45474()) { finishDig(); return; } // already gone
        digTicks++;
        int stage = (int) Math.min(9, digTicks * 10L / Math.max(1, digTotal));
        level().method_8517(villager.method_5628(), digPos, stage);
        villager.method_6104(net.minecraft.class_1268.field_5808);
        villager.method_5988().method_20248(digPos.method_10263() + 0.5,
            digPos.method_10264() + 0.5, digPos.method_10260() + 0.5);
        if (digTicks >= digTotal) {
            level().method_22352(digPos, true);
            finishDig();
        }
    }

    private void finishDig() {
        clearDig();
        restoreWeapon();
    }

    private void clearDig() {
        if (digPos != null) level().method_8517(villager.method_5628(), digPos, -1);
        digPos = null;
    }

    private void restoreWeapon() {
        VillageEvents.restoreDefenderWeapon(villager);
    }

    /** Picks a digging tool by the block's mineable tags. */
    private net.minecraft.class_1799 toolFor(net.minecraft.class_2680 s) {
        if (s.method_26164(net.minecraft.class_3481.field_33713))
            return new net.minecraft.class_1799(net.minecraft.class_1802.field_8062);
        if (s.method_26164(net.minecraft.class_3481.field_33716))
            return new net.minecraft.class_1799(net.minecraft.class_1802.field_8776);
        return new net.minecraft.class_1799(net.minecraft.class_1802.field_8387);
    }

    private boolean tooToughToDig(net.minecraft.class_2338 pos) {
        net.minecraft.class_2680 s = level().method_8320(pos);
        if (s.method_45474()) return false;
        float hardness = s.method_26214(level(), pos);
        // Unbreakable (negative hardness) or at least TOUGH_HARDNESS.
        return hardness < 0.0f || hardness >= TOUGH_HARDNESS;
    }

    // --- bridging ------------------------------------------------------------

    private boolean tryBridge() {
        // The direction comes from the villager's current cell toward the stand column.
        net.minecraft.class_2350 d = horizontalToward(stand);
        net.minecraft.class_2338 ahead = villager.method_24515().method_10093(d);
        net.minecraft.class_2338 floor = ahead.method_10074();
        net.minecraft.class_2680 aheadS = level().method_8320(ahead);
        net.minecraft.class_2680 floorS = level().method_8320(floor);

        // The fluid checks come first, so a fluid cell ahead or below is filled with a block
        // before dry gaps get scaffold.
        if (aheadS.method_26227().method_15767(net.minecraft.class_3486.field_15518)) {
            level().method_8652(ahead, net.minecraft.class_2246.field_10566.method_9564(), 3);
            bridgeSteps++;
            return true;
        }
        if (floorS.method_26227().method_15767(net.minecraft.class_3486.field_15518)) {
            level().method_8652(floor, net.minecraft.class_2246.field_10566.method_9564(), 3);
            bridgeSteps++;
            return true;
        }
        if (floorS.method_45474() && floorS.method_26227().method_15769()) {
            bridgeWithScaffold(floor);
            // A whole scaffold column counts as one bridge step.
            bridgeSteps++;
            return true;
        }
        return false;
    }

    /**
     * Bridges a dry gap: place scaffold at the floor cell, then keep placing scaffold
     * down that column until something non-replaceable stops it, at most
     * {@link #MAX_BRIDGE} blocks.
     */
    private void bridgeWithScaffold(net.minecraft.class_2338 floor) {
        placeScaffold(floor);
        net.minecraft.class_2338 p = floor.method_10074();
        // Together with the floor cell, one call places up to MAX_BRIDGE + 1 (9) scaffold blocks.
        for (int i = 0; i < MAX_BRIDGE; i++) {
            net.minecraft.class_2680 s = level().method_8320(p);
            // Stops on a solid cell or one that cannot be replaced, so the column ends on the
            // ground or on an obstacle.
            if (s.method_51366() || !s.method_45474()) break; // landed, or not a fall line
            placeScaffold(p);
            p = p.method_10074();
        }
    }

    // --- placement -------------------------------------------------------------

    private boolean placeable(net.minecraft.class_2338 pos) {
        net.minecraft.class_2680 s = level().method_8320(pos);
        return s.method_45474() // replaceable
            || s.method_26204() instanceof net.minecraft.class_2261
            || s.method_26164(net.minecraft.class_3481.field_15503)
            || s.method_26164(net.minecraft.class_3481.field_15475)
            // our own scaffold
            || s.method_27852(com.example.villagefightsback.ModBlocks.CHEAP_SCAFFOLD.get());
    }

    // --- abandoning a stuck block ---------------------------------------------

    private void abandon() {
        if (target != null && plan != null) {
            // The block is skipped for SKIP_TICKS (200) game ticks, its abandon is counted, and
            // its reservation is freed so other builders may take it later.
            WallBuild.skip(plan.brainNode(), target.pos(),
                level().method_8510() + SKIP_TICKS);
            WallBuild.recordAbandon(plan.brainNode(), target.pos());
            WallBuild.release(plan.brainNode(), target.pos());
        }
        target = null;
        phase = Phase.WAIT;
        jumpRandom = true;
        idleTicks = 0;
        scanTimer = 0;
        // consecutiveFails is reset only in finishTarget, so failures across separate runs of this
        // goal add up.
        if (++consecutiveFails >= ABANDON_LIMIT) BuilderRole.demote(villager);
    }

    // --- helpers ---------------------------------------------------------------

    private int groundBelow(net.minecraft.class_2338 col) {
        net.minecraft.class_1937 lvl = level();
        int y = villager.method_31478();
        // At most 64 cells, stopping at the world's bottom. If nothing solid is found, the height
        // where the scan stopped is returned.
        for (int i = 0; i < 64 && y > lvl.method_31607(); i++, y--) {
            net.minecraft.class_2680 s = lvl.method_8320(new net.minecraft.class_2338(col.method_10263(), y - 1, col.method_10260()));
            // Returns the height standing on the block, one above the solid cell.
            if (s.method_51366() && !s.method_27852(com.example.villagefightsback.ModBlocks.CHEAP_SCAFFOLD.get())) return y;
        }
        return y;
    }

    private net.minecraft.class_2350 horizontalToward(net.minecraft.class_2338 goal) {
        int dx = goal.method_10263() - villager.method_31477();
        int dz = goal.method_10260() - villager.method_31479();
        return Math.abs(dx) >= Math.abs(dz)
            ? (dx >= 0 ? net.minecraft.class_2350.field_11034 : net.minecraft.class_2350.field_11039)
            : (dz >= 0 ? net.minecraft.class_2350.field_11035 : net.minecraft.class_2350.field_11043);
    }

    /** The floor cell on the exterior side of a wall column: one step from the wall, away from the plan's brain node. */
    private net.minecraft.class_2338 exteriorColumn(net.minecraft.class_2338 wall) {
        // Direction toward the brain node along the larger axis, with ties going to x, then
        // flipped. Example: wall (20,y,5), node (10,y,8): |dx|=10 >= |dz|=3, so the stand is
        // (21,y,5), one block farther out on x.
        net.minecraft.class_2338 node = plan.brainNode().method_19446();
        int dx = node.method_10263() - wall.method_10263();
        int dz = node.method_10260() - wall.method_10260();
        net.minecraft.class_2350 toward = Math.abs(dx) >= Math.abs(dz)
            ? (dx >= 0 ? net.minecraft.class_2350.field_11034 : net.minecraft.class_2350.field_11039)
            : (dz >= 0 ? net.minecraft.class_2350.field_11035 : net.minecraft.class_2350.field_11043);
        return wall.method_10093(toward.method_10153());
    }

}
