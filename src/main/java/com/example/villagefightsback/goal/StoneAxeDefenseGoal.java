package com.example.villagefightsback.goal;

import com.example.villagefightsback.Factions;
import com.example.villagefightsback.NavThrottle;
import com.example.villagefightsback.VillageEvents;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1548;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_4095;
import net.minecraft.class_4140;

/** Stone-axe melee defense: the villager chases and hits the aggroed player or the nearest visible
 *  village threat (creepers excluded), but never past its home wall. */
public class StoneAxeDefenseGoal extends class_1352 {
    /**
     * SEE_RANGE sets the scan box, and the distance checks use 256.0, which is 16 squared, so both
     * reach 16 blocks.
     */
    private static final double SEE_RANGE = 16.0;
    private static final double REACH_SQR = 4.0; // 2 blocks
    private static final float AXE_DAMAGE = 5.0F;
    private static final int ATTACK_COOLDOWN = 20;
    private static final int RETARGET_INTERVAL = 5;

    private final class_1646 villager;
    private class_1309 target;
    private int attackCooldown;

    public StoneAxeDefenseGoal(class_1646 villager) {
        this.villager = villager;
        // Claims two controls, so goals holding either of them cannot run alongside this one.
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    private class_1309 acquireTarget() {
        // The aggroed player takes priority, but only while in range and in sight.
        class_1657 aggro = VillageEvents.getAggroPlayer(villager);
        // An aggro player out of range or out of sight does not block targeting; the nearest
        // threat is taken instead.
        if (aggro != null && inRange(aggro)) {
            return aggro;
        }
        return findTarget();
    }

    /** Valid: alive, within 16 blocks, and visible to the villager. */
    private boolean inRange(class_1309 t) {
        return t != null && t.method_5805() && villager.method_5858(t) <= 256.0
                && villager.method_5985().method_6369(t);
    }

    private class_1309 findTarget() {
        class_238 box = villager.method_5829().method_1014(SEE_RANGE);
        List<class_1309> candidates = villager.method_37908().method_8390(class_1309.class, box,
                entity -> Factions.isVillageThreat(entity)
                        && !Factions.isSparedByVillage(entity)
                        && !(entity instanceof class_1548)
                        && entity.method_5805() && entity != villager
                        && villager.method_5858(entity) <= 256.0
                        && villager.method_5985().method_6369(entity));
        // Strict less-than keeps the first of equally near candidates. An empty list returns null.
        class_1309 nearest = null;
        double best = Double.MAX_VALUE;
        for (class_1309 e : candidates) {
            double d = villager.method_5858(e);
            if (d < best) {
                best = d;
                nearest = e;
            }
        }
        return nearest;
    }

    /** Target scans only run every 5 ticks. */
    @Override
    public boolean method_6264() {
        // Gated on the villager's tick count, so scans run only on ticks 0, 5, 10 and so on.
        if (villager.field_6012 % RETARGET_INTERVAL != 0) return false;
        target = acquireTarget();
        // Targets beyond the home wall are not chased.
        if (VillageEvents.beyondHomeWall(villager, target)) target = null;
        return target != null;
    }

    @Override
    public boolean method_6266() {
        // The range check samples visibility fresh: a target that drops out of sight is let go.
        return inRange(target)
                && VillageEvents.mayStillAttack(target)
                // Stop at the home wall rather than roam after it.
                && !VillageEvents.beyondHomeWall(villager, target);
    }

    @Override
    public boolean method_38846() { return true; }

    @Override
    public void method_6269() {
        VillageEvents.restoreDefenderWeapon(villager);
    }

    @Override
    public void method_6270() {
        // Clears the attack target and the path so the villager does not keep moving after a
        // target the goal dropped.
        villager.method_5980(null);
        target = null;
        villager.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        class_1309 t = target;
        if (t == null) return;

        // Four brain memories are erased every tick before the target is set, so nothing the brain
        // wrote since the last tick carries into the chase.
        class_4095<?> brain = villager.method_18868();
        brain.method_18875(class_4140.field_18445);
        brain.method_18875(class_4140.field_18451);
        brain.method_18875(class_4140.field_18452);
        brain.method_18875(class_4140.field_18453);
        villager.method_5980(t);
        villager.method_5988().method_6226(t, 30.0F, 30.0F);
        NavThrottle.follow(villager, t, 1.1);

        // Counting down before the reach check gives one hit per 20 ticks: set to 20 after a hit,
        // it reaches 0 twenty ticks later. The value is kept across stop and start, so a quick
        // re-engage still waits out the rest.
        if (attackCooldown > 0) attackCooldown--;
        if (villager.method_5858(t) <= REACH_SQR && attackCooldown <= 0) {
            villager.method_6104(class_1268.field_5808);
            t.method_5643(villager.method_37908().method_48963().method_48812(villager), AXE_DAMAGE);
            attackCooldown = ATTACK_COOLDOWN;
        }
    }
}
