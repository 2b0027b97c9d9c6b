/*
 * Builder villagers defend themselves at close range. Every fourth tick a builder looks for the
 * nearest living village threat within 3 blocks, leaving out creepers and spared entities. It then
 * re-equips its defender weapon, chases and watches the target, and swings for 8 damage whenever
 * it is within 2 blocks and its cooldown has run out. The goal ends when the villager stops being
 * a builder, the target dies, or the target gets more than 4 blocks away.
 */
package com.example.villagefightsback.goal;

import com.example.villagefightsback.BuilderRole;
import com.example.villagefightsback.Factions;
import com.example.villagefightsback.NavThrottle;
import com.example.villagefightsback.VillageEvents;

import java.util.EnumSet;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1548;
import net.minecraft.class_1646;
import net.minecraft.class_238;
import net.minecraft.class_4095;
import net.minecraft.class_4140;

/**
 * Builder's last-ditch scuffle: if a threat gets within a few blocks of a
 * builder, it swats back for 8 damage. The range is small enough that it only
 * fires when the builder is already being hassled; it gives up once the target
 * moves more than 4 blocks away.
 */
public class BuilderDefenseGoal extends class_1352 {

    private static final double ENGAGE_RADIUS = 3.0;
    /**
     * Leaving takes a larger radius than engaging, so a target hovering near 3 blocks doesn't
     * start and stop the goal over and over.
     */
    private static final double LEAVE_RADIUS = 4.0;
    private static final double REACH_SQR = 4.0; // within ~2 blocks → swing
    private static final float DAMAGE = 8.0F;
    private static final int ATTACK_COOLDOWN = 16;
    private static final int SCAN_INTERVAL = 4;

    private final class_1646 villager;
    private class_1309 target;
    private int attackCooldown;

    public BuilderDefenseGoal(class_1646 villager) {
        this.villager = villager;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!BuilderRole.isBuilder(villager)) return false;
        // Scanning only when the tick counter is a multiple of 4 keeps entity searches off most
        // ticks.
        if (villager.field_6012 % SCAN_INTERVAL != 0) return false;
        this.target = nearestEnemy(ENGAGE_RADIUS);
        return this.target != null;
    }

    @Override
    public boolean method_6266() {
        if (!BuilderRole.isBuilder(villager)) return false;
        if (this.target == null || !this.target.method_5805()) return false;
        // Distances are compared squared, so 4 blocks becomes 16.
        return villager.method_5858(this.target) <= LEAVE_RADIUS * LEAVE_RADIUS;
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6269() {
        VillageEvents.restoreDefenderWeapon(villager);
        villager.method_5980(this.target);
    }

    @Override
    public void method_6270() {
        villager.method_5980(null);
        this.target = null;
        // Stopping navigation here keeps the villager from walking on toward a target it has
        // dropped.
        villager.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        class_1309 t = this.target;
        if (t == null) return;
        // These memories are erased on every tick, so the brain's own behaviours can't pull the
        // villager away mid-fight.
        class_4095<?> brain = villager.method_18868();
        brain.method_18875(class_4140.field_18445);
        brain.method_18875(class_4140.field_18451);
        brain.method_18875(class_4140.field_18453);

        villager.method_5980(t);
        villager.method_5988().method_6226(t, 30.0F, 30.0F);
        NavThrottle.follow(villager, t, 1.2);

        // The cooldown is decremented before the check. After a swing sets it to 16, it reaches 0
        // sixteen ticks later, and the next swing lands on that tick.
        if (this.attackCooldown > 0) this.attackCooldown--;
        if (villager.method_5858(t) <= REACH_SQR && this.attackCooldown <= 0) {
            villager.method_6104(class_1268.field_5808);
            t.method_5643(villager.method_37908().method_48963().method_48812(villager), DAMAGE);
            this.attackCooldown = ATTACK_COOLDOWN;
        }
    }

    private class_1309 nearestEnemy(double radius) {
        class_238 box = villager.method_5829().method_1014(radius);
        class_1309 nearest = null;
        // Seeding best with the squared radius drops box entities beyond the true radius. At 3.5
        // blocks, 12.25 exceeds 9, so that entity is skipped.
        double best = radius * radius;
        for (class_1309 e : villager.method_37908().method_8390(class_1309.class, box,
            x -> Factions.isVillageThreat(x)
                && !Factions.isSparedByVillage(x)
                && !(x instanceof class_1548)
                && x.method_5805()
                && x != villager)) {
            double d = villager.method_5858(e);
            if (d <= best) { best = d; nearest = e; }
        }
        return nearest;
    }
}
