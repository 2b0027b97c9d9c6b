package com.example.villagefightsback.goal;

import com.example.villagefightsback.CheapScaffoldManager;
import com.example.villagefightsback.Config;
import com.example.villagefightsback.Factions;
import com.example.villagefightsback.GeneralDariusEntity;
import com.example.villagefightsback.GuardWeapons;
import com.example.villagefightsback.LimboGear;
import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.NavThrottle;

import java.util.EnumSet;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * General Darius's whole fight AI.
 *
 * <p>Target priority: a nearby WitherStorm first, then an enemy that hurt him within the last
 * 100 ticks, then the biggest threat he picks. With no target at all he walks back to his home
 * brain and despawns with a refund (or simply stays put if the config keeps him).
 *
 * <p>On the ground he launches himself at far targets, digs UP when the target is well above him,
 * digs DOWN when it is well below and roughly under him, and otherwise walks via
 * {@link NavThrottle}. In the air there is no pathfinding: {@link #diveAndSmash} nudges him toward
 * the target each tick and smashes it on the way down, for damage growing with his fall distance.
 *
 * <p>He fires his beam at a WitherStorm at any time, and at anything else once he is under half
 * health.
 *
 * <p>When actually in melee range he alternates between a point-blank hop (see {@link #launchAt})
 * and a normal swing on a cooldown.
 *
 * <p>If he makes no progress toward his target for a while and is boxed in below the surface,
 * {@link #scaffoldEscape} places a {@link ModBlocks#CHEAP_SCAFFOLD} block at his feet and lifts him
 * onto it, one block at a time.
 */
public class GeneralDariusGoal extends class_1352 {

    /** Melee range² (≈2.5 blocks). Inside range + on ground he swings. */
    private static final double MELEE_REACH_SQR = 6.25D;
    /** Minimum ticks between melee swings. */
    private static final int MELEE_COOLDOWN = 16;
    /** Hunt-target re-pick interval. */
    private static final int RETARGET_INTERVAL = 20;

    /** Vertical launch speed. */
    private static final double LAUNCH_VY = 2.0D;
    /** Horizontal launch speed when springing at a far target. */
    private static final double LAUNCH_HORIZ = 0.55D;
    /** Horizontal launch speed for the point-blank hop inside melee range. */
    private static final double LAUNCH_HORIZ_CLOSE = 0.12D;
    /** Ticks between launches. */
    private static final int LAUNCH_COOLDOWN = 35;
    /** Distance² required to launch (point-blank he swings instead). */
    private static final double JUMP_MIN_DIST_SQR = 16.0D;
    /** Impact trigger range² — within this of the hostile he is close enough to smash once falling. */
    private static final double SMASH_RANGE_SQR = 9.0D; // 3 blocks
    /** Flat base damage of each ground-smash impact (~5 hearts). */
    private static final float SMASH_BASE = 10.0F;
    /** Extra damage per block he has fallen since the last grounding. */
    private static final float SMASH_PER_BLOCK = 3.5F;
    /** Fall-distance ceiling for the bonus. */
    private static final float FALL_CAP = 24.0F;
    /** Seconds the target burns after each ground smash. */
    private static final int FIRE_ASPECT_SECONDS = 8;
    /** If no closer approach for this many ticks while boxed in below the surface, scaffold-escape. */
    private static final int STUCK_TICKS = 40;
    /** Minimum ticks between consecutive scaffold-escape hops. */
    private static final int SCAFFOLD_INTERVAL = 4;
    /** Ticks between scans for a nearby WitherStorm. */
    private static final int WITHER_SCAN_INTERVAL = 20;
    /** Radius of the WitherStorm scan. */
    private static final double WITHER_HUNT_RANGE = 160.0D;

    private final GeneralDariusEntity darius;
    private class_1309 locked;
    private class_1309 witherStorm;
    private int witherScanCd;
    private int meleeCooldown;
    private int launchCooldown;
    private int scaffoldCooldown;
    private int noProgressTicks;
    /**
     * Starts at the maximum so the first distance sample always counts as progress and clears the
     * stuck counter.
     */
    private double lastDistToTarget = Double.MAX_VALUE;

    public GeneralDariusGoal(GeneralDariusEntity darius) {
        this.darius = darius;
        // Claims two control flags, so other goals needing the same flags cannot run alongside
        // this one.
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    /**
     * Always eligible, and it keeps running for as long as he is alive, so this is his only fight
     * loop.
     */
    @Override public boolean method_6264() { return true; }

    @Override public boolean method_6266() { return darius.method_5805(); }

    /**
     * Ticked every game tick, so every cooldown and interval in this class counts real ticks.
     */
    @Override public boolean method_38846() { return true; }

    @Override
    public void method_6268() {
        if (!(darius.method_37908() instanceof class_3218 sl)) return;

        // Cooldowns count down before any branch can return, so they drain whichever branch runs
        // this tick.
        if (meleeCooldown > 0) meleeCooldown--;
        if (launchCooldown > 0) launchCooldown--;
        if (scaffoldCooldown > 0) scaffoldCooldown--;
        ensureWeapon();

        // Re-scan for a nearby WitherStorm on an interval; a live one takes priority over
        // whatever he was already chasing.
        if (--witherScanCd <= 0) {
            // The counter starts at 0, so the first tick scans at once; after that it scans every
            // 20 ticks.
            witherScanCd = WITHER_SCAN_INTERVAL;
            witherStorm = Factions.findNearestWitherStorm(sl, darius.method_19538(), WITHER_HUNT_RANGE);
        }
        // The cached storm can die between scans, so it is re-checked every tick.
        if (witherStorm != null && witherStorm.method_5805() && Factions.isWitherStorm(witherStorm)) {
            // Locking the storm means that once it dies, the dead lock forces a fresh pick and
            // announcement below.
            locked = witherStorm;
            engage(sl, witherStorm);
            return;
        }

        // Combat aggro: an enemy that hurt him within the last 100 ticks gets fought back.
        class_1309 attacker = darius.method_6065();
        // The hurt time is compared with his age: hurt at age 500, he fights back until age 600.
        // The current lock is skipped here because the code below already handles it.
        if (attacker != null && attacker.method_5805() && attacker != locked
                && darius.method_6117() >= darius.field_6012 - 100
                && isEnemy(attacker)) {
            // Retaliation leaves the lock untouched, so he resumes his previous target once the
            // attacker no longer qualifies.
            engage(sl, attacker);
            return;
        }

        // Otherwise keep chasing the current lock, re-picking once it is gone or no longer an enemy.
        if (locked == null || !locked.method_5805() || !isEnemy(locked)) {
            // A hunt is announced only when a new target is picked, not every tick.
            locked = darius.pickBiggestThreat();
            if (locked == null) {
                walkHomeOrDespawn(sl);
                return;
            }
            announceHunt(sl, locked);
        }
        engage(sl, locked);
    }

    /** Chase + strike one concrete hostile. */
    private void engage(class_3218 sl, class_1309 t) {
        darius.method_5980(t);
        darius.method_5988().method_6226(t, 30.0F, 30.0F);
        double distSqr = darius.method_5858(t);
        // A WitherStorm always gets his beam; anything else only once he is under half health.
        if (Factions.isWitherStorm(t) || darius.method_6032() < darius.method_6063() * 0.5F) {
            darius.tryFireBeamAt(t);
        }

        // This is checked before melee, so he never swings while airborne, even in reach.
        if (!darius.method_24828()) {
            // Airborne = slamming down. No pathfinding while dangling.
            diveAndSmash(t);
            return;
        }

        if (distSqr <= MELEE_REACH_SQR) {
            darius.method_5942().method_6340();

            // Alternate the fight: a point-blank hop whenever the launch is ready, a normal swing
            // on its cooldown otherwise.
            if (launchCooldown <= 0 && t.method_23318() - darius.method_23318() > -2.0D) {
                launchAt(t, LAUNCH_HORIZ_CLOSE);
                noProgressTicks = 0;
                return;
            }
            if (meleeCooldown <= 0) {
                darius.method_6104(class_1268.field_5808);
                darius.method_6121(t);
                meleeCooldown = MELEE_COOLDOWN;
            }
            noProgressTicks = 0; // already engaged — never count being in range as being stuck
            return;
        }

        // Target well above him: dig UP toward it.
        if (t.method_23318() - darius.method_23318() > 2.0D && digUp(sl)) {
            return;
        }
        if (distSqr >= JUMP_MIN_DIST_SQR && launchCooldown <= 0
                && t.method_23318() - darius.method_23318() > -2.0D) {
            launchAt(t); // far away and not far below him — spring at it
            return;
        }
        // Only dig DOWN when the target is well below and roughly underneath him.
        double horizSqr = (t.method_23317() - darius.method_23317()) * (t.method_23317() - darius.method_23317())
                + (t.method_23321() - darius.method_23321()) * (t.method_23321() - darius.method_23321());
        // A horizontal distance² of at most 16 means within 4 blocks sideways; farther targets
        // below are walked to instead.
        if (darius.method_23318() - t.method_23318() > 2.0D && horizSqr <= JUMP_MIN_DIST_SQR && digDown(sl)) {
            return;
        }
        // On the ground with nothing else to do: walk toward it, and watch for getting stuck.
        NavThrottle.follow(darius, t, 1.2D);
        trackProgress(sl, distSqr);
    }

    /** Tracks whether he is actually closing with the current target, and kicks off a scaffold
     *  escape if he has made no progress for too long while boxed in below the surface. */
    private void trackProgress(class_3218 sl, double distSqr) {
        // The distance² must fall by more than 0.25 to count as progress, so jitter in place still
        // counts as stuck.
        if (distSqr + 0.25D < lastDistToTarget) {
            noProgressTicks = 0;
        } else {
            noProgressTicks++;
        }
        lastDistToTarget = distSqr;
        // 40 ticks with no closer approach; the escape only fires when he is also boxed in.
        if (noProgressTicks >= STUCK_TICKS && isBoxedBelowSurface(sl)) {
            scaffoldEscape(sl);
        }
    }

    /** True when the block above his head blocks motion or he cannot see the sky. */
    private boolean isBoxedBelowSurface(class_3218 sl) {
        class_2338 feet = darius.method_24515();
        // For a height of 2.9, ceil gives 3, so head is feet+2 and the block checked is feet+3.
        class_2338 head = feet.method_10086((int) Math.ceil(darius.method_17682()) - 1);
        return sl.method_8320(head.method_10084()).method_51366() || !sl.method_8311(feet);
    }

    /** Places one Cheap Scaffold block at his feet (if the spot is replaceable) and lifts him one
     *  block up onto it. */
    private void scaffoldEscape(class_3218 sl) {
        if (scaffoldCooldown > 0) return;
        int gx = darius.method_31477();
        int gy = darius.method_31478();
        int gz = darius.method_31479();
        class_2338 feet = new class_2338(gx, gy, gz);
        // Only a replaceable block is overwritten; if the feet block is not replaceable he is
        // still lifted one block.
        if (sl.method_8320(feet).method_45474()) {
            sl.method_8652(feet, ModBlocks.CHEAP_SCAFFOLD.get().method_9564(), 3);
            CheapScaffoldManager.track(sl, feet);
        }
        darius.method_5942().method_6340();
        darius.method_5814(gx + 0.5D, gy + 1.0D, gz + 0.5D);
        darius.field_6017 = 0.0F;
        scaffoldCooldown = SCAFFOLD_INTERVAL;
        // From 30, ten more ticks without progress trigger the next hop, and the 4-tick cooldown
        // also limits how often it fires.
        noProgressTicks = STUCK_TICKS - 10; // let it try again quickly on the next block up, if still stuck
    }

    /** Tunnel DOWN toward the hostile: break the block under him (no drops) and let him drop.
     *  Skips air, fluids, unbreakable blocks and phase doors. Returns true if it dug. */
    private boolean digDown(class_3218 sl) {
        class_2338 below = darius.method_24515().method_10074();
        class_2680 s = sl.method_8320(below);
        // Refuses air and any block holding a fluid, so he never opens a path for water or lava.
        if (s.method_26215() || !s.method_26227().method_15769()) return false;
        // Negative hardness marks an unbreakable block.
        if (s.method_26214(sl, below) < 0.0F || LimboGear.isPhaseDoor(s)) return false;
        darius.method_5942().method_6340();
        sl.method_22352(below, false);   // no drops
        darius.field_6017 = 0.0F;        // the hole is the escape route, not something to take fall damage
        return true;
    }

    /** Tunnel UP toward the hostile: break the block two above his feet (no drops), put a Cheap
     *  Scaffold where he stands and lift him one block onto it. Skips air, fluids, unbreakable
     *  blocks and phase doors. Returns true if it dug. */
    private boolean digUp(class_3218 sl) {
        int gx = darius.method_31477();
        int gy = darius.method_31478();
        int gz = darius.method_31479();
        class_2338 head = new class_2338(gx, gy + 2, gz);
        class_2680 s = sl.method_8320(head);
        if (s.method_26215() || !s.method_26227().method_15769()) return false;
        if (s.method_26214(sl, head) < 0.0F || LimboGear.isPhaseDoor(s)) return false;
        // The head block is broken before the feet block is checked; the lift happens even when no
        // scaffold could be placed.
        sl.method_22352(head, false);   // no drops

        class_2338 feet = new class_2338(gx, gy, gz);
        if (sl.method_8320(feet).method_45474()) {
            sl.method_8652(feet, ModBlocks.CHEAP_SCAFFOLD.get().method_9564(), 3);
            CheapScaffoldManager.track(sl, feet);
        }
        darius.method_5942().method_6340();
        darius.method_5814(gx + 0.5D, gy + 1.0D, gz + 0.5D);
        darius.field_6017 = 0.0F; // the hole is the escape route, not something to take fall damage
        return true;
    }

    /** Standard launch: spring straight at the target. */
    private void launchAt(class_1309 t) {
        launchAt(t, LAUNCH_HORIZ);
    }

    /** Launch upward with a horizontal push toward the target at a caller-supplied speed — full for
     *  a chase, tiny for the point-blank hop. */
    private void launchAt(class_1309 t, double horiz) {
        class_243 to = t.method_19538().method_1020(darius.method_19538());
        double hl = Math.sqrt(to.field_1352 * to.field_1352 + to.field_1350 * to.field_1350);
        // Guards against dividing by near zero when the target is straight above or below; the
        // push is then purely vertical.
        double hx = hl > 1.0E-4D ? to.field_1352 / hl : 0.0D;
        double hz = hl > 1.0E-4D ? to.field_1350 / hl : 0.0D;
        darius.method_18800(hx * horiz, LAUNCH_VY, hz * horiz);
        darius.field_6007 = true;
        darius.field_6037 = true;
        // Cleared at takeoff so the smash bonus counts only the descent of this jump.
        darius.field_6017 = 0.0F;
        launchCooldown = LAUNCH_COOLDOWN;
        darius.method_37908().method_43128(null, darius.method_23317(), darius.method_23318(), darius.method_23321(),
                class_3417.field_14869, class_3419.field_15251, 1.3F, 0.6F);
    }

    /** Mid-air: while he is more than half a block off the target horizontally, add a small
     *  horizontal nudge toward it each tick; once falling within smash range, smash. */
    private void diveAndSmash(class_1309 t) {
        class_243 to = t.method_19538().method_1020(darius.method_19538());
        double hl = Math.sqrt(to.field_1352 * to.field_1352 + to.field_1350 * to.field_1350);
        class_243 m = darius.method_18798();
        // Keep steering while he is meaningfully off the target.
        double horiz = hl > 0.5D ? 0.08D : 0.0D;
        if (hl > 0.5D) {
            darius.method_18800(m.field_1352 + (to.field_1352 / hl) * horiz, m.field_1351,
                    m.field_1350 + (to.field_1350 / hl) * horiz);
        }
        boolean falling = darius.method_18798().field_1351 < 0.0D;
        // The 0.6 fall threshold blocks a smash at the very start of a descent. Because smash
        // clears fall distance, each further smash needs another 0.6 of fall.
        if (falling && darius.method_5858(t) <= SMASH_RANGE_SQR && darius.field_6017 > 0.6F) {
            smash(t);
        }
    }

    /** Land a fall-scaled hit, set the target on fire and play a landing sound. */
    private void smash(class_1309 t) {
        // A fall of 10 gives 10 + 10 × 3.5 = 45. The cap of 24 limits a smash to 10 + 84 = 94.
        float fall = Math.min(darius.field_6017, FALL_CAP);
        float dmg = SMASH_BASE + fall * SMASH_PER_BLOCK;
        t.method_5643(darius.method_48923().method_48812(darius), dmg);
        t.method_5639(FIRE_ASPECT_SECONDS);
        darius.method_6104(class_1268.field_5808);

        darius.method_37908().method_43128(null, darius.method_23317(), darius.method_23318(), darius.method_23321(),
                class_3417.field_15152, class_3419.field_15251, 0.9F, 1.3F);
        // Cleared so the next tick does not smash again from the same fall.
        darius.field_6017 = 0.0F;
    }

    // ---- despawn / utilities ----

    /** Nothing to hunt: walk home, then refund and despawn (unless the config keeps him). */
    private void walkHomeOrDespawn(class_3218 sl) {
        darius.method_5980(null);
        // When the config keeps him, he just stops and idles in place.
        if (Config.generalDariusRemains()) {
            darius.method_5942().method_6340();
            return;
        }
        // With no home brain he idles. With a brain but no recorded position he despawns at once.
        if (darius.getHomeBrain() == null) return; // no home brain yet — idle this tick
        // Walk home; once close to the recorded brain position (or if there is none) refund + vanish.
        class_2338 home = darius.getHomeBrainPos();
        if (home == null) {
            darius.refundAndDespawn();
            return;
        }
        // Within 4 blocks of the recorded brain position counts as home.
        if (darius.method_24515().method_19771(home, 4.0D)) {
            darius.refundAndDespawn();
        } else {
            NavThrottle.goTo(darius, home.method_10263() + 0.5D, home.method_10264(), home.method_10260() + 0.5D, 1.15D);
        }
    }

    private void announceHunt(class_3218 sl, class_1309 t) {
        // Players are named by their profile name; other mobs by their display name.
        class_2561 name = t instanceof class_1657 p ? class_2561.method_43470(p.method_7334().getName())
                : t.method_5476();
        sl.method_8503().method_3760().method_43514(
                class_2561.method_43470("General Darius hunts ").method_10852(name)
                        .method_10852(class_2561.method_43470("!")), false);
    }

    /** Enemies are live village threats and non-creative, non-spectator players — never himself,
     *  the infected or the emerald faction. */
    private boolean isEnemy(class_1309 e) {
        // Dead entities and himself are never enemies; infected and emerald entities are checked
        // next, before players.
        if (e == darius || !e.method_5805()) return false;
        if (Factions.isInfected(e) || Factions.isEmerald(e)) return false;
        if (e instanceof class_1657 p) return !p.method_7337() && !p.method_7325();
        return Factions.isVillageThreat(e);
    }

    private void ensureWeapon() {
        class_1799 want = GuardWeapons.alienSmasher();
        // Only the item type is compared, so a matching weapon keeps its current state; any other
        // item is replaced with a fresh copy.
        if (darius.method_6047().method_7909() != want.method_7909()) {
            darius.method_5673(class_1304.field_6173, want.method_7972());
            // A drop chance of 0 means the weapon is never dropped.
            darius.method_5946(class_1304.field_6173, 0.0F);
        }
    }
}
