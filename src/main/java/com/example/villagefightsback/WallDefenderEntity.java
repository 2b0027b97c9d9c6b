/*
 * Turret mob that fires from a fixed spot. On the server, method_6007 counts down the fire and
 * retarget cooldowns and re-picks the cached target every RETARGET_INTERVAL ticks or as soon as
 * the target stops being valid; it then aims and fires. acquireTarget prefers the village aggro
 * player and otherwise takes the nearest village threat in range, both gated by a sight cast that
 * ignores the first two blocks. isStage4 decides rocket mode, and the result is mirrored into
 * tracked data for isStage4Visual. Only gunOnly is saved.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3959;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * Wall turret: stays where it is built and never moves. Shoots village threats
 * within 24 blocks with bullets. At stage 4 (the stage-4 variant, or the
 * nearest brain node's economy level is 4 or higher, unless set to gun-only)
 * it fires rockets at targets at least 8 blocks away and bullets at closer ones.
 */
public class WallDefenderEntity extends class_1308 {
    private static final double RANGE = 24.0D;
    /**
     * Ticks between bullets in bullet mode. Rocket mode waits ROCKET_INTERVAL instead, even when
     * it falls back to a bullet.
     */
    private static final int FIRE_INTERVAL = 20;
    /**
     * Ticks between routine re-picks; a target that fails isValidTarget triggers a re-pick at once
     * regardless.
     */
    private static final int RETARGET_INTERVAL = 10;
    private static final float REVOLVER_DAMAGE = 10.0F;

    private static final int ROCKET_INTERVAL = 40;
    /**
     * Compared as a squared distance: 8 * 8 = 64, so a target 8 blocks or more away gets a rocket.
     */
    private static final double MIN_ROCKET_RANGE = 8.0D;
    /**
     * Synced flag holding the last rocketMode result; it starts false in method_5693 and is
     * rewritten at each re-pick.
     */
    private static final class_2940<Boolean> DATA_STAGE4 =
            class_2945.method_12791(WallDefenderEntity.class, class_2943.field_13323);

    /**
     * Set once from the entity type. A stage-4 type always shows the stage-4 model, even when
     * gunOnly limits it to bullets.
     */
    private final boolean forcedStage4;
    private boolean gunOnly;
    private int fireCooldown;
    private int retargetCooldown;
    private boolean rocketMode;
    /**
     * Kept between ticks so acquireTarget's search runs only on a re-pick, not every tick.
     */
    private class_1309 cachedTarget;

    public WallDefenderEntity(class_1299<? extends class_1308> type, class_1937 level) {
        super(type, level);
        this.method_5875(true);
        this.method_5971();
        this.forcedStage4 = type == ModEntities.WALL_DEFENDER_STAGE4.get();
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        this.field_6011.method_12784(DATA_STAGE4, false);
    }

    /** Client-readable model stage. */
    public boolean isStage4Visual() {
        return this.forcedStage4 || this.field_6011.method_12789(DATA_STAGE4);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 100.0D)
                .method_26868(class_5134.field_23719, 0.0D)
                .method_26868(class_5134.field_23717, 24.0D)
                .method_26868(class_5134.field_23718, 1.0D);
    }

    protected void method_5959() {
    }

    @Override
    public void method_6007() {
        super.method_6007();
        // When field_9236 is set, the method stops after the superclass tick, so targeting and
        // firing run only where it is false.
        if (this.method_37908().field_9236) return;

        if (this.fireCooldown > 0) this.fireCooldown--;
        if (this.retargetCooldown > 0) this.retargetCooldown--;
        // A null target also fails isValidTarget, so a turret with nothing to shoot searches again
        // every tick.
        if (this.retargetCooldown <= 0 || !isValidTarget(this.cachedTarget)) {
            this.cachedTarget = acquireTarget();
            // rocketMode is refreshed only here, so a change to gunOnly or to the node's econ
            // level takes effect at the next re-pick.
            this.rocketMode = isStage4();
            this.field_6011.method_12778(DATA_STAGE4, this.rocketMode);
            this.retargetCooldown = RETARGET_INTERVAL;
        }
        // Passes the cached target, possibly null, to method_5980 every tick before the null check
        // below.
        this.method_5980(this.cachedTarget);
        class_1309 target = this.cachedTarget;
        if (target == null) return;

        CombatUtil.aimAt(this, target);
        // Aiming runs even while the cooldown is active, so the turret tracks its target between
        // shots.
        if (this.fireCooldown > 0) return;

        if (this.rocketMode) {
            // Example: a target 10 blocks away has squared distance 100 ≥ 64 and gets a rocket; at
            // 5 blocks (25) it gets a bullet. Both wait 40 ticks, so in rocket mode close targets
            // are shot half as often as in bullet mode.
            if (this.method_5858(target) >= MIN_ROCKET_RANGE * MIN_ROCKET_RANGE) {
                RocketEntity.fire(this, target);
            } else {
                BulletEntity.fire(this, target, REVOLVER_DAMAGE);
            }
            this.fireCooldown = ROCKET_INTERVAL;
        } else {
            BulletEntity.fire(this, target, REVOLVER_DAMAGE);
            this.fireCooldown = FIRE_INTERVAL;
        }
    }

    /** Restricts this turret to bullets only. */
    public void setGunOnly(boolean value) {
        this.gunOnly = value;
    }

    /**
     * Order matters: gunOnly overrides the stage-4 type, and the type overrides the brain-node
     * lookup.
     */
    private boolean isStage4() {
        if (this.gunOnly) return false;
        if (this.forcedStage4) return true;
        if (this.method_37908() instanceof class_3218 sl) {
            var data = com.example.villagefightsback.BrainNodeData.get(sl.method_8503());
            // Picks the node in this dimension with the smallest squared distance to this turret's
            // block position; nodes in other dimensions are ignored, however close their
            // coordinates are.
            var gp = data.blocks().stream()
                    .filter(g -> g.method_19442().equals(sl.method_27983()))
                    .min(java.util.Comparator.comparingDouble(g -> g.method_19446().method_10262(this.method_24515())))
                    .orElse(null);
            // No node in this dimension means no rocket mode. There is no distance limit, so even
            // a far-off node decides.
            if (gp == null) return false;
            return data.econ(gp).getLevel() >= 4;
        }
        return false;
    }

    private boolean isValidTarget(class_1309 t) {
        // Unlike acquireTarget, this skips the sight cast, so a kept target that moves behind
        // cover stays selected until the next routine re-pick.
        return t != null && t.method_5805()
                && com.example.villagefightsback.VillageEvents.mayStillAttack(t)
                && this.method_5858(t) <= RANGE * RANGE;
    }

    private class_1309 acquireTarget() {
        class_243 eye = this.method_33571();
        // Aggro player first.
        class_1657 aggro = com.example.villagefightsback.VillageEvents.getAggroPlayer(this);
        // The aggro player skips the isVillageThreat and isSparedByVillage checks used for other
        // candidates, but still needs range and a clear line.
        if (aggro != null && aggro.method_5805()
                && this.method_5858(aggro) <= RANGE * RANGE
                && canShootThroughShell(eye, aggro)) {
            return aggro;
        }
        class_238 box = this.method_5829().method_1014(RANGE);
        class_1309 best = null;
        double bestD = Double.MAX_VALUE;
        for (class_1309 e : this.method_37908().method_8390(class_1309.class, box, x ->
                com.example.villagefightsback.Factions.isVillageThreat(x)
                        && !com.example.villagefightsback.Factions.isSparedByVillage(x)
                        && x.method_5805() && x != this)) {
            double d = this.method_5858(e);
            // Distance is checked before the ray cast, so the cast runs only for candidates closer
            // than the best so far; on a tie the earlier candidate is kept.
            if (d > RANGE * RANGE || d >= bestD) continue;
            if (!canShootThroughShell(eye, e)) continue;
            best = e;
            bestD = d;
        }
        return best;
    }

    /**
     * Line of sight that skips the first two blocks from the eye, so the
     * turret's own shell does not count as cover.
     */
    private boolean canShootThroughShell(class_243 from, class_1309 t) {
        class_243 te = t.method_33571();
        class_243 dir = te.method_1020(from);
        double len = dir.method_1033();
        // Under 2 blocks the start point would pass the target, so a target that close always
        // counts as visible.
        if (len < 2.0) return true;
        // Start the cast 2 blocks out, clearing the turret's own station block
        // and any wall block sitting immediately adjacent to it.
        class_243 start = from.method_1019(dir.method_1021(2.0 / len));
        return this.method_37908().method_17742(new class_3959(start, te, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, this)).method_17783() == class_239.class_240.field_1333;
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Only gunOnly is persisted. Cooldowns, the cached target and rocketMode start at their
        // defaults after loading, and the first server tick re-picks.
        tag.method_10556("GunOnly", this.gunOnly);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        this.gunOnly = tag.method_10577("GunOnly");
    }

    public void method_6091(class_243 wanted) {
        // never moves
    }

    public boolean method_5810() {
        return false;
    }

    protected void method_6070() {
    }

    /**
     * Empty body, so the strength and direction passed in have no effect on this turret.
     */
    public void method_6005(double strength, double x, double z) {
    }

    public boolean method_5974(double distanceToClosestPlayer) {
        return false;
    }

    public boolean method_5947() {
        return true;
    }
}
