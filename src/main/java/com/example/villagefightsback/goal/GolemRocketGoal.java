package com.example.villagefightsback.goal;

import com.example.villagefightsback.CombatUtil;
import com.example.villagefightsback.EmeraldMobs;
import com.example.villagefightsback.Factions;
import com.example.villagefightsback.RocketEntity;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1439;
import net.minecraft.class_1646;
import net.minecraft.class_238;

/**
 * Ranged goal for iron golems: fires rockets at targets that are <em>far away</em> after a short
 * wind-up, and at point-blank range uses a wind-charge jump combo that fires a rocket at the apex
 * of the jump.
 */
public class GolemRocketGoal extends class_1352 {

    /** Fire at targets no farther than this. */
    private static final double SEE_RANGE = 30.0D;
    /** No plain rockets for a target closer than this; the combo is used instead. */
    private static final double MIN_RANGE = 8.0D;
    /** Never shoot if an ally is within this radius of the target. */
    private static final double ALLY_RADIUS = 5.0D;
    /** Ticks between shots. */
    private static final int ROCKET_COOLDOWN = 60;
    /** How often to re-scan for ally proximity. */
    private static final int ALLY_SCAN_INTERVAL = 5;
    /** How often to re-pick the nearest valid hostile. */
    private static final int RETARGET_INTERVAL = 5;

    /** Wind-charge jump combo: launch upward at point-blank range, then fire a rocket at the apex. */
    private static final double LAUNCH_VELOCITY = 1.05D;      // initial upward launch speed
    /**
     * 100 ticks between combos. MAX_RISE_TICKS ends a combo whose apex is never detected, without
     * firing.
     */
    private static final int COMBO_COOLDOWN = 100;
    private static final int MAX_RISE_TICKS = 60;
    /** Rocket projectile speed. */
    private static final double ROCKET_SPEED = 2.5D;
    /** Wind-up ticks before the rocket actually launches. */
    private static final int WINDUP_TICKS = 5;

    private final class_1439 golem;
    private int cooldown;
    private int windup;
    private int comboCooldown;
    /**
     * -1 forces a scan on the first check.
     */
    private int allyScanTick = -1;
    private boolean allyClear;
    private boolean rising;
    /**
     * Needed because the velocity is still zero or negative on the tick before the launch takes
     * effect, which would read as an apex.
     */
    private boolean launchedAndRose; // set once the combo's rise has actually begun
    private int riseTimer;

    public GolemRocketGoal(class_1439 golem) {
        this.golem = golem;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    /** Fire a rocket at the target. */
    private void fireRocket(class_1309 target) {
        RocketEntity.fire(golem, target);
    }

    /** True if the target is a live, in-range hostile this golem will actually shoot at, judged by
     *  the golem's faction. */
    private boolean isValidHostile(class_1309 t) {
        if (t == null || !t.method_5805() || golem.method_5858(t) > SEE_RANGE * SEE_RANGE) return false;
        // The golem's own faction decides first: emerald and infected golems use their own rules
        // and ignore the village checks.
        if (Factions.isEmerald(golem)) return EmeraldMobs.isHostileTarget(t);
        if (Factions.isInfected(golem)) return !Factions.isInfected(t);
        if (Factions.isSparedByVillage(t)) return false;
        return Factions.isVillageThreat(t);
    }

    /** Valid hostile, in mid shooting-range (past point-blank) with line of sight. */
    private boolean canFire(class_1309 t) {
        if (!isValidHostile(t)) return false;
        double distSqr = golem.method_5858(t);
        // Below 8 blocks no plain rocket; canCombo uses the exact opposite test, so only one path
        // fits at any distance.
        if (distSqr < MIN_RANGE * MIN_RANGE) return false;
        if (!golem.method_5985().method_6369(t)) return false;
        return noAllyNearTarget(t);
    }

    /** Point-blank combo: valid hostile, combo off cooldown, a wind charge available, in point-blank
     *  range with line of sight. */
    private boolean canCombo(class_1309 t) {
        if (!isValidHostile(t)) return false;
        if (comboCooldown > golem.field_6012 || !CombatUtil.windChargeAvailable()) return false;
        if (golem.method_5858(t) >= MIN_RANGE * MIN_RANGE) return false; // only at point-blank
        if (!golem.method_5985().method_6369(t)) return false;
        return noAllyNearTarget(t);
    }

    /** True if no villager or other golem is within {@link #ALLY_RADIUS} of the target. Infected
     *  golems skip the check and fire freely. Rate-limited: the scan re-runs only every
     *  {@link #ALLY_SCAN_INTERVAL} ticks. */
    private boolean noAllyNearTarget(class_1309 t) {
        if (Factions.isInfected(golem)) return true;
        int now = golem.field_6012;
        // Between scans the cached answer is returned as it stands.
        if (allyScanTick < 0 || now - allyScanTick >= ALLY_SCAN_INTERVAL) {
            allyScanTick = now;
            class_238 box = t.method_5829().method_1014(ALLY_RADIUS);
            allyClear = golem.method_37908().method_8390(class_1309.class, box,
                    e -> e != golem && e.method_5805()
                            && (e instanceof class_1646 || e instanceof class_1439)).isEmpty();
        }
        return allyClear;
    }

    @Override
    public boolean method_6264() {
        // A combo in progress keeps the goal running even if the target becomes invalid mid-air.
        if (rising) return true;
        class_1309 cur = golem.method_5968();
        if (!isValidHostile(cur)) {
            // Re-scan on a throttled cadence, not every tick.
            if (golem.field_6012 % RETARGET_INTERVAL == 0) {
                class_1309 found = CombatUtil.findNearestHostile(golem, SEE_RANGE);
                if (found != null) golem.method_5980(found);
            }
            cur = golem.method_5968();
        }
        return canFire(cur) || canCombo(cur);
    }

    @Override
    public boolean method_6266() {
        if (rising) return true;
        class_1309 t = golem.method_5968();
        return canFire(t) || canCombo(t);
    }

    @Override public boolean method_38846() { return true; }
    /**
     * Clearing rising and windup means a cancelled combo or wind-up does not resume on the next
     * start.
     */
    @Override public void method_6270() { golem.method_5942().method_6340(); rising = false; windup = 0; }

    @Override
    public void method_6268() {
        if (cooldown > 0) cooldown--;
        if (rising) { tickRising(); return; }
        class_1309 t = golem.method_5968();
        if (t == null) return;
        golem.method_5988().method_6226(t, 30.0F, 30.0F);
        if (golem.method_5858(t) < MIN_RANGE * MIN_RANGE) {
            startCombo(); // point-blank: wind charge + jump, rocket at the apex
            return;
        }
        golem.method_5942().method_6340();
        // Wind up for a few ticks (charge-up animation), then fire.
        if (cooldown <= 0) {
            CombatUtil.aimAt(golem, t);
            // Wind-up sets 5, then one decrement per tick fires on the fifth tick after. It
            // advances only while the rocket cooldown is 0, and aim is refreshed every tick.
            if (windup == 0) {
                golem.method_37908().method_8421(golem, (byte) 4);
                windup = WINDUP_TICKS;
            } else if (--windup == 0) {
                fireRocket(t);
                cooldown = ROCKET_COOLDOWN;
            }
        }
    }

    /** Starts the combo: throw a wind charge down and launch upward; {@link #tickRising} fires a
     *  rocket at the apex. */
    private void startCombo() {
        CombatUtil.throwWindChargeDown(golem);
        // Keeps 20% of horizontal momentum so the jump goes mostly straight up.
        golem.method_18800(golem.method_18798().field_1352 * 0.2D, LAUNCH_VELOCITY,
                golem.method_18798().field_1350 * 0.2D);
        golem.field_6007 = true;
        golem.field_6037 = true;
        rising = true;
        launchedAndRose = false;
        riseTimer = 0;
        comboCooldown = golem.field_6012 + COMBO_COOLDOWN;
    }

    private void tickRising() {
        riseTimer++;
        class_1309 t = golem.method_5968();
        if (t != null) golem.method_5988().method_6226(t, 30.0F, 30.0F);

        double vy = golem.method_18798().field_1351;
        if (!launchedAndRose && vy > 0.2D) launchedAndRose = true;
        boolean apex = launchedAndRose && vy <= 0.0D;

        // Reaching the timer cap without an apex ends the combo without a shot.
        if (apex || riseTimer > MAX_RISE_TICKS) {
            // At the apex: fire a rocket at the target if the shot is still clear.
            if (apex && t != null && isValidHostile(t) && golem.method_5985().method_6369(t)
                    && noAllyNearTarget(t)) {
                CombatUtil.aimAt(golem, t);
                golem.method_37908().method_8421(golem, (byte) 4); // charge-up animation
                fireRocket(t);
                // An apex shot also starts the normal rocket cooldown, so no plain rocket follows
                // right after the combo.
                cooldown = ROCKET_COOLDOWN;
            }
            rising = false;
        }
    }
}
