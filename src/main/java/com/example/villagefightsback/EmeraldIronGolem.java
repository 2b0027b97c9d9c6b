/*
 * Iron Golem that keeps its vanilla logic and attributes, with the emerald targeting in place of
 * its own and non-passive emerald status.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_1937;
import net.minecraft.class_5132;

/** Emerald-infected Iron Golem — standard Iron Golem logic with the emerald goal set. */
public class EmeraldIronGolem extends class_1439 implements EmeraldUnit {
    public EmeraldIronGolem(class_1299<? extends class_1439> type, class_1937 level) { super(type, level); }

    @Override public boolean emeraldPassive() { return false; }

    @Override
    protected void method_5959() {
        super.method_5959();
        // Comes after the superclass setup so that the clear in addEmeraldGoals removes the
        // golem's own target goals, leaving only the emerald ones.
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1439.method_26886();
    }
}
