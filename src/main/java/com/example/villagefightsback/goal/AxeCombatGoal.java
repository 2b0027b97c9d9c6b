package com.example.villagefightsback.goal;

import com.example.villagefightsback.Factions;
import com.example.villagefightsback.ModProfiler;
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

/**
 * Axe melee AI for villagers. Chases its aggro player — or, failing that, the
 * nearest visible hostile in range (creepers excluded) — and hits it for
 * 10 damage on a 20-tick cooldown once within 1.2 blocks.
 * <p>
 * Takes the MOVE and LOOK controls while running.
 */
public class AxeCombatGoal extends class_1352 {

    /** Hunt radius for targets. */
    private static final double SEE_RANGE = 24.0;
    /** Melee reach in blocks, measured between bounding boxes. */
    private static final double REACH = 1.2;
    /** Axe damage per hit. */
    private static final float AXE_DAMAGE = 10.0F;
    /** Game ticks between swings. */
    private static final int ATTACK_COOLDOWN = 20;
    /** Ticks between target re-scans. */
    private static final int RETARGET_INTERVAL = 5;

    private final class_1646 villager;
    private class_1309 target;
    private int attackCooldown;

    public AxeCombatGoal(class_1646 villager) {
        this.villager = villager;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    /** Aggro target if still huntable, otherwise the nearest in-radius hostile. */
    private class_1309 acquireTarget() {
        class_1657 aggro = VillageEvents.getAggroPlayer(villager);
        if (aggro != null && inRange(aggro)) return aggro;
        return findHostile();
    }

    private boolean inRange(class_1309 t) {
        return t != null
                && t.method_5805()
                && villager.method_5858(t) <= SEE_RANGE * SEE_RANGE
                && villager.method_5985().method_6369(t);
    }

    private class_1309 findHostile() {
        class_238 box = villager.method_5829().method_1014(SEE_RANGE);
        List<class_1309> candidates = villager.method_37908().method_8390(class_1309.class, box,
                entity -> Factions.isVillageThreat(entity)
                        && !Factions.isSparedByVillage(entity)
                        && !(entity instanceof class_1548)
                        && entity.method_5805()
                        && entity != villager
                        && villager.method_5858(entity) <= SEE_RANGE * SEE_RANGE
                        && villager.method_5985().method_6369(entity));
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

    @Override
    public boolean method_6264() {
        // Scans only on ticks where the villager's age is a multiple of RETARGET_INTERVAL, so
        // starting can lag a threat by up to 4 ticks.
        if (villager.field_6012 % RETARGET_INTERVAL != 0) return false;
        // The time is recorded in the finally block, so a scan that throws still shows up under
        // "ai.axe".
        final long profileStart = ModProfiler.now();
        try {
            target = acquireTarget();
            // Targets beyond the home wall are not valid.
            if (VillageEvents.beyondHomeWall(villager, target)) target = null;
            return target != null;
        } finally {
            ModProfiler.add("ai.axe", profileStart);
        }
    }

    /**
     * inRange rejects a null target first, so this also ends the goal if the target was cleared.
     */
    @Override
    public boolean method_6266() {
        // Stop once the target is out of range, no longer attackable, or beyond the home wall.
        return inRange(target)
                && VillageEvents.mayStillAttack(target)
                && !VillageEvents.beyondHomeWall(villager, target);
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6269() {
        VillageEvents.restoreDefenderWeapon(villager);
    }

    @Override
    public void method_6270() {
        // Drops the villager's target and stops navigation so nothing keeps chasing after the goal
        // ends.
        villager.method_5980(null);
        target = null;
        villager.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        class_1309 t = this.target;
        if (t == null) return;
        // Clear brain memories that would otherwise steer the villager elsewhere.
        class_4095<?> brain = villager.method_18868();
        brain.method_18875(class_4140.field_18445);
        brain.method_18875(class_4140.field_18451);
        brain.method_18875(class_4140.field_18452);
        brain.method_18875(class_4140.field_18453);
        villager.method_5980(t);
        villager.method_5988().method_6226(t, 30.0F, 30.0F);
        NavThrottle.follow(villager, t, 1.15);
        // The cooldown is not reset when the goal stops, so a restart right after a hit still
        // waits out the rest of it.
        if (this.attackCooldown > 0) this.attackCooldown--;
        // Counting down before the check gives one swing every ATTACK_COOLDOWN ticks: set to 20 on
        // a hit, it reaches 0 and swings again 20 ticks later. A fresh goal swings at once.
        if (inMeleeReach(t) && this.attackCooldown <= 0) {
            villager.method_6104(class_1268.field_5808);
            t.method_5643(villager.method_37908().method_48963().method_48812(villager), AXE_DAMAGE);
            this.attackCooldown = ATTACK_COOLDOWN;
        }
    }

    private boolean inMeleeReach(class_1309 t) {
        class_238 me = villager.method_5829();
        class_238 other = t.method_5829();
        // Gap between the boxes on each axis, 0 where they overlap. Example: x spans 0–0.6 and
        // 1.5–2.1 give dx = max(0, 0 − 2.1, 1.5 − 0.6) = 0.9.
        double dx = Math.max(0.0, Math.max(me.field_1323 - other.field_1320, other.field_1323 - me.field_1320));
        double dy = Math.max(0.0, Math.max(me.field_1322 - other.field_1325, other.field_1322 - me.field_1325));
        double dz = Math.max(0.0, Math.max(me.field_1321 - other.field_1324, other.field_1321 - me.field_1324));
        // Squared gap against squared reach avoids a square root: 0.9² = 0.81 ≤ 1.44, so that
        // example is in reach.
        return dx * dx + dy * dy + dz * dz <= REACH * REACH;
    }
}
