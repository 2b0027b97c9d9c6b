/*
 * Enderman that keeps its vanilla behavior and attributes, but has its target goals replaced by
 * the emerald set and counts as a non-passive emerald unit.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1560;
import net.minecraft.class_1937;
import net.minecraft.class_5132;

/** Emerald-infected Enderman — Enderman behavior with the emerald goal set. */
public class EmeraldEnderman extends class_1560 implements EmeraldUnit {
    public EmeraldEnderman(class_1299<? extends class_1560> type, class_1937 level) { super(type, level); }

    @Override public boolean emeraldPassive() { return false; }

    @Override
    protected void method_5959() {
        super.method_5959();
        // Must come after the superclass setup, since addEmeraldGoals wipes all existing target
        // goals before adding its own.
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    public static class_5132.class_5133 createAttributes() { return class_1560.method_26910(); }
}
