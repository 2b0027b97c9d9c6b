/*
 * Guardian that keeps its vanilla behavior and attributes, with its target goals replaced by the
 * emerald set and marked as a non-passive emerald unit.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1577;
import net.minecraft.class_1937;
import net.minecraft.class_5132;

/** Emerald-infected Guardian — Guardian behavior with the emerald goal set. */
public class EmeraldGuardian extends class_1577 implements EmeraldUnit {
    public EmeraldGuardian(class_1299<? extends class_1577> type, class_1937 level) { super(type, level); }

    @Override public boolean emeraldPassive() { return false; }

    @Override
    protected void method_5959() {
        super.method_5959();
        // Runs after the superclass setup, because addEmeraldGoals clears every target goal
        // already present before adding the emerald targeting.
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    public static class_5132.class_5133 createAttributes() { return class_1577.method_26915(); }
}
