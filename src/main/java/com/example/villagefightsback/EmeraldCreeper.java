/*
 * Creeper that keeps its vanilla behavior but gets the shared emerald targeting in place of its
 * own, and reports itself as a non-passive emerald unit.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1548;
import net.minecraft.class_1937;
import net.minecraft.class_5132;

/** Emerald-infected Creeper — Creeper behavior with the emerald goal set. */
public class EmeraldCreeper extends class_1548 implements EmeraldUnit {
    public EmeraldCreeper(class_1299<? extends class_1548> type, class_1937 level) { super(type, level); }

    @Override public boolean emeraldPassive() { return false; }

    @Override
    protected void method_5959() {
        super.method_5959();
        // This must follow the superclass setup, because addEmeraldGoals first clears every target
        // goal, including those just added, and then installs the emerald ones.
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    public static class_5132.class_5133 createAttributes() { return class_1548.method_26908(); }
}
