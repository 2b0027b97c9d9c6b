package com.example.villagefightsback.goal;

import com.example.villagefightsback.CombatUtil;
import com.example.villagefightsback.Factions;
import com.example.villagefightsback.platform.PersistentData;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1646;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_4140;
import net.minecraft.class_4142;
import net.minecraft.class_5532;

/**
 * TNT + panic. When the villager stands on a FAW block and its TNT cooldown is over, it primes
 * TNT via {@link CombatUtil#primeTnt}, then flees from the blast point for a few seconds, and
 * villagers within 5 blocks that are not fighting flee too.
 *
 * <p>The flee state (end time and danger point) and the TNT cooldown are kept in persistent NBT,
 * checked first in {@code method_6264}.
 */
public class TntFleeGoal extends class_1352 {
    /**
     * Keys in each villager's persistent NBT. Every villager's goal reads the same keys, which is
     * how one villager's TNT makes others flee.
     */
    public static final String NBT_FLEE_UNTIL = "vgun_flee_until";
    public static final String NBT_FLEE_X = "vgun_flee_x";
    public static final String NBT_FLEE_Y = "vgun_flee_y";
    public static final String NBT_FLEE_Z = "vgun_flee_z";
    public static final String NBT_TNT_CD = "vgun_tnt_cd_until";

    /**
     * From a trigger at tick T: the flee ends at T+60, the fuse at T+70, and the next TNT comes no
     * sooner than T+100.
     */
    private static final int FLEE_TICKS = 60;       // 3s panic
    private static final int TNT_FUSE = 70;         // 3.5s fuse
    private static final int TNT_COOLDOWN = 100;    // 5s
    private static final double ALERT_RADIUS = 5.0;
    private static final int SCAN_INTERVAL = 5;
    private static final float FLEE_SPEED = 0.8F;
    private static final int FLEE_PICK_RADIUS = 14;

    private final class_1646 villager;
    /**
     * Long.MIN_VALUE lets the very first call scan.
     */
    private long nextScan = Long.MIN_VALUE;
    private class_243 fleeTarget;

    public TntFleeGoal(class_1646 villager) {
        this.villager = villager;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    private class_2487 data() {
        return PersistentData.of(villager);
    }

    private long fleeUntil() {
        return data().method_10537(NBT_FLEE_UNTIL);
    }

    @Override
    public boolean method_6264() {
        long now = villager.method_37908().method_8510();
        // Checked before the scan gate, so a flee written by another villager's TNT starts on the
        // next call without waiting for this villager's scan.
        if (now < fleeUntil()) return true;          // fleeing
        if (now < nextScan) return false;
        nextScan = now + SCAN_INTERVAL;

        if (now >= data().method_10537(NBT_TNT_CD) && CombatUtil.isOnFawBlock(villager)) {
            triggerTnt(now);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_6266() {
        return villager.method_37908().method_8510() < fleeUntil();
    }

    @Override
    public boolean method_38846() { return true; }

    @Override
    public void method_6269() {
        // Drops a flee point left from an earlier flee; a new one is picked on the first tick.
        fleeTarget = null;
    }

    @Override
    public void method_6270() {
        fleeTarget = null;
        // Erases the memory written in method_6268, so the villager stops heading for the flee
        // point once the flee ends.
        villager.method_18868().method_18875(class_4140.field_18445);
    }

    @Override
    public void method_6268() {
        // Read from NBT every tick, so a newer blast that overwrites the danger point redirects a
        // villager that is already fleeing.
        class_243 danger = new class_243(data().method_10574(NBT_FLEE_X), data().method_10574(NBT_FLEE_Y), data().method_10574(NBT_FLEE_Z));
        // A new point is picked when there is none or the villager is under 4.0 from it. If the
        // pick returns null, the old point is kept.
        if (fleeTarget == null || villager.method_5707(fleeTarget) < 4.0) {
            class_243 away = class_5532.method_31511(villager, FLEE_PICK_RADIUS, 7, danger);
            if (away != null) fleeTarget = away;
        }
        if (fleeTarget != null) {
            villager.method_18868().method_18878(class_4140.field_18445, new class_4142(fleeTarget, FLEE_SPEED, 0));
        }
    }

    /** Primes the TNT, starts the cooldown and sets its own flee plus that of nearby villagers. */
    private void triggerTnt(long now) {
        CombatUtil.primeTnt(villager, TNT_FUSE);
        class_243 danger = villager.method_19538();
        long until = now + FLEE_TICKS;
        setFlee(villager, until, danger);
        data().method_10544(NBT_TNT_CD, now + TNT_COOLDOWN);

        // Nearby villagers that are not fighting flee too.
        class_238 box = villager.method_5829().method_1014(ALERT_RADIUS);
        for (class_1646 other : villager.method_37908().method_18467(class_1646.class, box)) {
            // Overwrites any flee these villagers already have with this end time and blast point.
            // Villagers with a live threat as target keep fighting and are left alone.
            if (other != villager && !isFighting(other)) setFlee(other, until, danger);
        }
    }

    private static void setFlee(class_1646 v, long until, class_243 danger) {
        class_2487 d = PersistentData.of(v);
        d.method_10544(NBT_FLEE_UNTIL, until);
        d.method_10549(NBT_FLEE_X, danger.field_1352);
        d.method_10549(NBT_FLEE_Y, danger.field_1351);
        d.method_10549(NBT_FLEE_Z, danger.field_1350);
    }

    private static boolean isFighting(class_1646 v) {
        class_1309 tgt = v.method_5968();
        return tgt != null && tgt.method_5805() && !Factions.isSparedByVillage(tgt) && Factions.isVillageThreat(tgt);
    }
}
