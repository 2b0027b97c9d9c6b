/*
 * Emerald-faction zombie that adds emerald goals after the inherited ones and reuses class_1642's
 * attribute builder. Two boolean hooks are fixed at false.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1937;
import net.minecraft.class_5132;

/**
 * Emerald-faction zombie.
 */
public class EmeraldZombie extends class_1642 implements EmeraldUnit {
    public EmeraldZombie(class_1299<? extends class_1642> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() {
        return false;
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    protected boolean method_5972() {
        // Does not burn in daylight.
        return false;
    }

    protected boolean method_7209() {
        // Never converts when submerged.
        return false;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1642.method_26940();
    }
}
