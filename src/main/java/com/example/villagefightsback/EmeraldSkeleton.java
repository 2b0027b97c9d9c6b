package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1547;
import net.minecraft.class_1613;
import net.minecraft.class_1937;
import net.minecraft.class_5132;

/**
 * Emerald Skeleton: a hostile emerald-faction skeleton with the vanilla skeleton attributes that does
 * not burn in daylight.
 */
public class EmeraldSkeleton extends class_1613 implements EmeraldUnit {

    public EmeraldSkeleton(class_1299<? extends class_1613> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() {
        return false;
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        // The false argument selects the hostile goal set, matching emeraldPassive.
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    // Not affected by daylight.
    protected boolean method_5972() {
        return false;
    }

    public static class_5132.class_5133 createAttributes() {
        // The vanilla skeleton attribute set, unchanged.
        return class_1547.method_26905();
    }
}
