package com.example.villagefightsback.goal;

import com.example.villagefightsback.VillageEvents;

import java.util.EnumSet;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1657;

/** Targets the player that has aggroed this mob, and drops the target once that aggro ends or the
 *  player dies. */
public class VillageEnemyTargetGoal extends class_1352 {
    private final class_1308 mob;

    public VillageEnemyTargetGoal(class_1308 mob) {
        this.mob = mob;
        method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        return VillageEvents.getAggroPlayer(mob) != null;
    }

    @Override
    public void method_6269() {
        mob.method_5980(VillageEvents.getAggroPlayer(mob));
    }

    @Override
    public boolean method_6266() {
        // Let go if the player dies or is no longer the aggro player — never switch to a new target.
        class_1309 current = mob.method_5968();
        // The instanceof check fails on null, so a cleared target also ends the goal.
        return current instanceof class_1657 && current.method_5805() && VillageEvents.getAggroPlayer(mob) == current;
    }

    @Override
    public void method_6270() {
        // Clears whatever target the mob has at stop, including one set by another source after
        // the aggro ended.
        mob.method_5980(null);
    }
}
