package com.example.villagefightsback.goal;

import com.example.villagefightsback.Factions;
import com.example.villagefightsback.GuardWeapons;
import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.NavThrottle;
import com.example.villagefightsback.UpgradeState;
import com.example.villagefightsback.VillageEvents;
import com.example.villagefightsback.VindictiveGuardEntity;
import com.example.villagefightsback.WindChargeEntity;
import com.example.villagefightsback.platform.PersistentData;

import java.util.EnumSet;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1352;
import net.minecraft.class_1548;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Combat goal for stage-three guards. Crossbow with virus arrows at range
 * and against creepers. Up close it scaffolds up to targets standing higher,
 * mace-leaps and smashes when it has a mace and headroom, and otherwise
 * fights in melee. Stage 4 wields the Eradicator.
 */
public class StageThreeGuardGoal extends class_1352 {

    /** Arrow NBT flag marking a virus arrow. */
    public static final String NBT_VIRUS_ARROW = "emerald_virus_arrow";
    private static final double FOLLOW_RANGE = 24.0;
    private static final double CROSSBOW_RANGE = 10.0;
    private static final int MIN_HEADROOM = 6;       // blocks clear above, for a leap
    private static final int RETARGET_INTERVAL = 10;
    private static final int FIRE_INTERVAL = 25;
    private static final float ARROW_SPEED = 2.8F;
    private static final double LAUNCH_VY = 1.2;
    private static final double LAUNCH_HORIZ = 0.45;
    private static final int LAUNCH_COOLDOWN = 25;
    private static final double SMASH_RANGE_SQR = 9.0;   // 3 blocks
    private static final float MACE_BASE = 7.0F;
    private static final float SMASH_PER_BLOCK = 3.0F;   // +3.0 per block fallen
    private static final float FALL_CAP = 20.0F;
    private static final int FIRE_ASPECT_SECONDS = 8;
    private static final double SAFE_FALL = 3.0;
    private static final int CLUTCH_REMOVE_TICKS = 25;
    private static final double REACH_SQR = 4.0;         // 2 blocks
    private static final int MELEE_COOLDOWN = 20;
    private static final double CLIMB_THRESHOLD = 3.0;    // this much above -> scaffold
    private static final int CLIMB_INTERVAL = 3;          // ticks between scaffold blocks

    private final class_1314 guard;
    private class_1309 target;
    private int fireCooldown, launchCooldown, meleeCooldown, climbCooldown;
    private class_2338 clutchPos;
    private int clutchTimer;

    public StageThreeGuardGoal(class_1314 guard) {
        this.guard = guard;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        refreshTarget();
        return target != null;
    }

    @Override
    public boolean method_6266() {
        // && binds tighter than ||, so the goal keeps running while airborne even with no live
        // target. That lets the fall and water-clutch handling finish.
        return target != null && target.method_5805() || !guard.method_24828();
    }

    @Override
    public boolean method_38846() { return true; }

    @Override
    public void method_6270() {
        guard.method_5980(null);
        target = null;
        removeClutch();
    }

    @Override
    public void method_6268() {
        // Cooldowns tick down before any early return, so they drain even on ticks with no target.
        if (fireCooldown > 0) fireCooldown--;
        if (launchCooldown > 0) launchCooldown--;
        if (meleeCooldown > 0) meleeCooldown--;
        if (climbCooldown > 0) climbCooldown--;
        tickClutch();
        // burning and not fire-immune: put it out
        if (guard.method_5809() && !guard.method_5753()) extinguishWithWater();

        // Between rescans the current target sticks, unless smash switches it.
        if (guard.field_6012 % RETARGET_INTERVAL == 0) refreshTarget();
        class_1309 t = target;
        if (t == null) {
            // Even without a target, a falling guard still tries to break its fall.
            if (!guard.method_24828()) maybeWaterClutch();
            return;
        }
        guard.method_5980(t);
        guard.method_5988().method_6226(t, 30.0F, 30.0F);

        boolean hasMace = UpgradeState.isUpgraded(guard) || guard instanceof VindictiveGuardEntity;
        double dist = guard.method_5739(t);
        // Order matters. Creepers always get the crossbow, even up close. An airborne mace guard
        // smashes before the range check. Climbing wins over a leap.
        if (t instanceof class_1548) {
            crossbow(t, dist);
        } else if (hasMace && !guard.method_24828()) {
            diveAndSmash(t);
        } else if (dist > CROSSBOW_RANGE) {
            crossbow(t, dist);
        } else if (t.method_23318() - guard.method_23318() > CLIMB_THRESHOLD) {
            climbWithScaffold(t, dist);   // they dug in up high — get there
        } else if (hasMace && hasHeadroom()) {
            launchAt(t);
        } else {
            slasher(t, dist);             // don't mace-leap into a ceiling
        }
    }

    // --- ranged --------------------------------------------------------

    private void crossbow(class_1309 t, double dist) {
        setMainhand(GuardWeapons.crossbow());
        // 0.75 × 24 = 18: beyond 18 blocks it follows, and inside that it stands still.
        if (dist > FOLLOW_RANGE * 0.75) {
            NavThrottle.follow(guard, t, 1.0);
        } else {
            guard.method_5942().method_6340(); // close enough — hold ground and shoot
        }
        if (fireCooldown <= 0 && guard.method_5985().method_6369(t)) {
            fireVirusArrow(t);
            fireCooldown = FIRE_INTERVAL;
        }
    }

    /** Piercing, tipped arrow flagged as a virus arrow. */
    private void fireVirusArrow(class_1309 t) {
        class_1937 level = guard.method_37908();
        class_1667 arrow = new class_1667(level, guard);
        double dx = t.method_23317() - guard.method_23317();
        double dy = t.method_23323(0.5) - arrow.method_23318();
        double dz = t.method_23321() - guard.method_23321();
        double hor = Math.sqrt(dx * dx + dz * dz);
        // The lift scales with horizontal distance: 10 blocks adds 0.65.
        arrow.method_7485(dx, dy + hor * 0.065, dz, ARROW_SPEED, 1.0F);
        arrow.method_7451((byte) 4);        // pierces up to four entities
        PersistentData.of(arrow).method_10556(NBT_VIRUS_ARROW, true);
        arrow.method_7438(arrow.method_7448() + 2.0);  // +2 damage
        class_1799 tip = new class_1799(class_1802.field_8087);
        tip.method_7948().method_10569("CustomPotionColor", 0x2ECC40); // nightmare green
        arrow.method_7459(tip);
        arrow.field_7572 = class_1665.class_1666.field_7592;
        level.method_43128(null, guard.method_23317(), guard.method_23318(), guard.method_23321(),
                class_3417.field_15187, class_3419.field_15251, 1.0F, 1.0F);
        level.method_8649(arrow);
        guard.method_6104(class_1268.field_5808);
    }

    // --- mace ----------------------------------------------------------

    /** Phase 1: mace in hand, close in, then leap toward the target. */
    private void launchAt(class_1309 t) {
        setMainhand(GuardWeapons.mace());
        // 16 is 4 squared.
        if (guard.method_5858(t) > 16.0) {     // further than 4 blocks -> close in first
            NavThrottle.follow(guard, t, 1.1);
            return;
        }
        if (launchCooldown > 0) return;
        class_243 h = t.method_19538().method_1020(guard.method_19538());
        double len = Math.sqrt(h.field_1352 * h.field_1352 + h.field_1350 * h.field_1350);
        // This guards the normalization against division by zero when the target is directly above
        // or below.
        double nx = len > 1.0E-4 ? h.field_1352 / len : 0.0;
        double nz = len > 1.0E-4 ? h.field_1350 / len : 0.0;
        guard.method_18800(nx * LAUNCH_HORIZ, LAUNCH_VY, nz * LAUNCH_HORIZ);
        guard.field_6007 = true;  // push the new velocity out now
        guard.field_6037 = true;
        // Resetting here means the later smash damage and clutch check count only this leap's
        // fall.
        guard.field_6017 = 0.0F;
        launchCooldown = LAUNCH_COOLDOWN;
        guard.method_37908().method_43128(null, guard.method_23317(), guard.method_23318(), guard.method_23321(),
                class_3417.field_14869, class_3419.field_15251, 1.2F, 0.7F);
        throwLaunchWindCharge();                 // smoke + sound, zero damage (cosmetic)
    }

    /**
     * Phase 2: airborne — nudge toward the target so the smash connects.
     * Smashes when descending within SMASH_RANGE_SQR, otherwise tries a
     * water clutch on the way down.
     */
    private void diveAndSmash(class_1309 t) {
        setMainhand(GuardWeapons.mace());
        class_243 h = t.method_19538().method_1020(guard.method_19538());
        double len = Math.sqrt(h.field_1352 * h.field_1352 + h.field_1350 * h.field_1350);
        // Steering stops within 0.5 blocks horizontally, to avoid normalizing a tiny vector.
        // Otherwise 0.06 is added per tick.
        if (len > 0.5) {
            class_243 m = guard.method_18798();
            guard.method_18800(m.field_1352 + h.field_1352 / len * 0.06, m.field_1351,
                    m.field_1350 + h.field_1350 / len * 0.06);
        }
        boolean descending = guard.method_18798().field_1351 < 0.0;
        // Requires some real fall (above 0.6) so a hop doesn't count as a smash.
        if (descending && guard.method_5858(t) <= SMASH_RANGE_SQR && guard.field_6017 > 0.6F) {
            smash(t);
        } else if (descending) {
            maybeWaterClutch();  // cut the fall
        }
    }

    private void smash(class_1309 t) {
        float fall = Math.min(guard.field_6017, FALL_CAP);
        // Example: a 5-block fall gives 7 + 15 = 22. The fall cap of 20 limits damage to 67.
        float dmg = MACE_BASE + fall * SMASH_PER_BLOCK;
        t.method_5643(guard.method_48923().method_48812(guard), dmg);
        t.method_5639(FIRE_ASPECT_SECONDS);
        guard.method_6104(class_1268.field_5808);
        guard.method_37908().method_43128(null, guard.method_23317(), guard.method_23318(), guard.method_23321(),
                class_3417.field_15152, class_3419.field_15251, 0.8F, 1.4F);

        // chain: leap at the next enemy nearby, if there's headroom
        guard.field_6017 = 0.0F;
        // A dead target is excluded. A live one can be picked again. Creepers are never chained
        // to.
        class_1309 next = nearestEnemy(12.0, t.method_5805() ? null : t, false);
        if (next != null && hasHeadroom()) {
            target = next;
            class_243 h = next.method_19538().method_1020(guard.method_19538());
            double len = Math.sqrt(h.field_1352 * h.field_1352 + h.field_1350 * h.field_1350);
            double nx = len > 1.0E-4 ? h.field_1352 / len : 0.0;
            double nz = len > 1.0E-4 ? h.field_1350 / len : 0.0;
            // A slightly lower lift than LAUNCH_VY. The launch cooldown is not set, so a chain can
            // follow straight on.
            guard.method_18800(nx * LAUNCH_HORIZ, 1.02, nz * LAUNCH_HORIZ);
            guard.field_6007 = true;
            guard.field_6037 = true;
            throwLaunchWindCharge();
        }
    }

    /** Falling emergency: once close to the ground, place a temporary water
     *  source at the feet to cancel the fall damage. */
    private void maybeWaterClutch() {
        // Only one temporary water block exists at a time, and only for falls past SAFE_FALL.
        if (clutchPos != null || guard.field_6017 <= SAFE_FALL) return;
        class_2338 feet = guard.method_24515();
        class_1937 level = guard.method_37908();
        class_2338 ground = feet;
        // Walks down through at most three air blocks below the feet.
        for (int i = 0; i <= 2 && level.method_8320(ground.method_10074()).method_26215(); i++) ground = ground.method_10074();
        // If the ground is three blocks down, the guard waits until it is closer.
        if (feet.method_10264() - ground.method_10264() > 2) return; // still too high up — wait
        if (!level.method_8320(feet).method_45474()) return;
        level.method_8652(feet, class_2246.field_10382.method_9564(), 3);
        clutchPos = feet.method_10062();
        clutchTimer = CLUTCH_REMOVE_TICKS;
        guard.field_6017 = 0.0F;
    }

    /** Douse flames with a temporary water source at the feet. */
    private void extinguishWithWater() {
        // Extinguishing shares the clutch slot, so it never places a second water block.
        if (clutchPos != null) return;
        class_2338 feet = guard.method_24515();
        class_1937 level = guard.method_37908();
        if (!level.method_8320(feet).method_45474()) return;
        level.method_8652(feet, class_2246.field_10382.method_9564(), 3);
        clutchPos = feet.method_10062();
        clutchTimer = CLUTCH_REMOVE_TICKS;
        guard.method_5646();
        level.method_43128(null, guard.method_23317(), guard.method_23318(), guard.method_23321(),
                class_3417.field_14834, class_3419.field_15251, 0.7F, 1.2F);
    }

    private void tickClutch() {
        if (clutchPos == null) return;
        if (--clutchTimer <= 0) removeClutch();
    }

    private void removeClutch() {
        if (clutchPos == null) return;
        // The block is removed only if it is still water, so a different block placed there since
        // is left alone.
        if (guard.method_37908().method_8320(clutchPos).method_27852(class_2246.field_10382)) {
            guard.method_37908().method_8652(clutchPos, class_2246.field_10124.method_9564(), 3);
        }
        clutchPos = null;
    }

    // --- melee ---------------------------------------------------------

    private void slasher(class_1309 t, double dist) {
        boolean eradicate = UpgradeState.isStage4(guard) && !(guard instanceof VindictiveGuardEntity);
        setMainhand(eradicate ? GuardWeapons.eradicator() : GuardWeapons.slasher());
        NavThrottle.follow(guard, t, 1.15);
        if (guard.method_5858(t) <= REACH_SQR && meleeCooldown <= 0) {
            guard.method_6104(class_1268.field_5808);
            guard.method_6121(t);
            meleeCooldown = MELEE_COOLDOWN;
        }
    }

    // --- height game ---------------------------------------------------

    /**
     * Stack a 1x1 cheap-scaffold pillar under the guard's feet, one block
     * every CLIMB_INTERVAL ticks, to reach a target standing higher up.
     * With a solid block overhead it falls back to the crossbow.
     */
    private void climbWithScaffold(class_1309 t, double dist) {
        setMainhand(GuardWeapons.mace());
        int gx = guard.method_31477(), gy = guard.method_31478(), gz = guard.method_31479();
        int hx = (int) Math.floor(t.method_23317()) - gx;
        int hz = (int) Math.floor(t.method_23321()) - gz;
        // Within one block on both axes counts as standing under the target.
        if (Math.abs(hx) <= 1 && Math.abs(hz) <= 1) {
            // under them: build
            if (climbCooldown > 0) return;
            class_1937 level = guard.method_37908();
            class_2338 feet = new class_2338(gx, gy, gz);
            // A solid block directly above the head blocks stepping up, so the guard shoots
            // instead.
            if (level.method_8320(feet.method_10086(2)).method_51366()) {
                // ceiling overhead: can't scaffold — shoot instead
                crossbow(t, dist);
                return;
            }
            if (level.method_8320(feet).method_45474()) {
                level.method_8652(feet, ModBlocks.CHEAP_SCAFFOLD.get().method_9564(), 3);
            }
            guard.method_5942().method_6340();   // hold still while building
            // Step up onto the new block, and bank no fall distance for it.
            guard.method_5814(gx + 0.5, gy + 1.0, gz + 0.5);
            guard.field_6017 = 0.0F;
            // One block every 3 ticks: climbing 4 blocks takes about 12 ticks.
            climbCooldown = CLIMB_INTERVAL;
            return;
        }
        // not under them yet: head for the spot under their feet
        NavThrottle.goTo(guard, t.method_23317(), guard.method_23318(), t.method_23321(), 1.15);
    }

    /** A cosmetic wind charge fired straight down from just above the
     *  guard's feet. Server side only. */
    private void throwLaunchWindCharge() {
        class_1937 level = guard.method_37908();
        // Spawning happens only on the server.
        if (level.method_8608()) return;
        WindChargeEntity charge = new WindChargeEntity(level, guard).setCosmetic(true);
        charge.method_5814(guard.method_23317(), guard.method_23318() + 0.1, guard.method_23321());
        charge.method_24919(guard, 90.0F, 0.0F, 0.0F, 1.2F, 0.0F);  // pitch 90: straight down
        level.method_8649(charge);
    }

    // --- shared helpers ------------------------------------------------

    private void setMainhand(class_1799 template) {
        // only swap when the held item differs
        if (guard.method_6047().method_7909() != template.method_7909()) {
            guard.method_5673(class_1304.field_6173, template.method_7972());
            guard.method_5946(class_1304.field_6173, 0.0F);
        }
    }

    private boolean hasHeadroom() {
        // Without a mace there is no leap, so the tick falls through to melee.
        if (!GuardWeapons.hasMace()) return false;  // no mace available
        class_2338 head = class_2338.method_49637(guard.method_23317(), guard.method_23320(), guard.method_23321());
        for (int i = 1; i <= MIN_HEADROOM; i++) {
            // Every block from 1 to 6 above eye level must be air.
            if (!guard.method_37908().method_8320(head.method_10086(i)).method_26215()) return false;
        }
        return true;
    }

    private void refreshTarget() {
        class_1309 ext = guard.method_5968();
        // The mob's own target is preferred whenever it is alive, hostile and within 24 blocks
        // (576 squared).
        if (ext != null && ext.method_5805() && !isFactionMate(ext)
                && VillageEvents.mayStillAttack(ext)
                && guard.method_5858(ext) <= FOLLOW_RANGE * FOLLOW_RANGE) {
            target = ext;
            return;
        }
        // Otherwise the current target is kept while it is still valid, before any new search.
        if (target != null && target.method_5805() && !isFactionMate(target)
                && VillageEvents.mayStillAttack(target)
                && guard.method_5858(target) <= FOLLOW_RANGE * FOLLOW_RANGE) return;
        target = nearestEnemy(FOLLOW_RANGE, null, true);
    }

    /** Infected guards don't fight other infected. */
    private boolean isFactionMate(class_1309 e) {
        // Only when both sides are infected. Uninfected guards still fight infected ones.
        return Factions.isInfected(guard) && Factions.isInfected(e);
    }

    private class_1309 nearestEnemy(double radius, class_1309 exclude, boolean includeCreepers) {
        class_238 box = guard.method_5829().method_1014(radius);
        class_1309 best = null;
        // Starting at radius squared with <= drops box corners beyond the radius but keeps an
        // entity exactly on it.
        double bestD = radius * radius;
        for (class_1309 e : guard.method_37908().method_8390(class_1309.class, box,
                x -> x != guard && x != exclude
                        // village threats, minus the spared
                        && Factions.isVillageThreat(x)
                        && !Factions.isSparedByVillage(x)
                        && !isFactionMate(x)
                        // creepers only when asked for
                        && (includeCreepers || !(x instanceof class_1548))
                        && x.method_5805()
                        // only what it can see
                        && guard.method_5985().method_6369(x))) {
            double d = guard.method_5858(e);
            if (d <= bestD) {
                bestD = d;
                best = e;
            }
        }
        return best;
    }

    private class_3218 server() { return (class_3218) guard.method_37908(); }
}
