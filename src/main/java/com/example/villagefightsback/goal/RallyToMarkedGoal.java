/*
 * Points the mob's target at the nearest living entity that EmeraldMarker reports as marked within
 * RALLY_RANGE, but only while the mob has no living target of its own. It keeps that target while
 * the entity stays alive, marked and in range, and resets it each tick if it changed.
 */
package com.example.villagefightsback.goal;

import com.example.villagefightsback.EmeraldMarker;

import java.util.EnumSet;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1352;

public class RallyToMarkedGoal extends class_1352 {

    private final class_1308 mob;
    private class_1309 marked;

    public RallyToMarkedGoal(class_1308 mob) {
        this.mob = mob;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        // A mob already fighting something alive ignores markers.
        if (mob.method_5968() != null && mob.method_5968().method_5805()) return false;
        marked = EmeraldMarker.nearest(mob, EmeraldMarker.RALLY_RANGE);
        return marked != null;
    }

    @Override
    public boolean method_6266() {
        // Compares squared distance with RALLY_RANGE squared, so no square root is needed.
        return marked != null && marked.method_5805() && EmeraldMarker.isMarked(marked)
                && mob.method_5858(marked) <= EmeraldMarker.RALLY_RANGE * EmeraldMarker.RALLY_RANGE;
    }

    @Override
    public void method_6269() {
        mob.method_5980(marked);
    }

    @Override
    public void method_6268() {
        if (mob.method_5968() != marked) mob.method_5980(marked);
    }

    @Override
    public void method_6270() {
        marked = null;
    }
}
