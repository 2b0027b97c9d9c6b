/*
 * Elder Guardian subclass that gets the emerald goal set and non-passive status, with its
 * attributes built from the Guardian builder rather than its own.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1550;
import net.minecraft.class_1577;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/** Emerald-infected Elder Guardian — Guardian base attributes with 80 max health. */
public class EmeraldElderGuardian extends class_1550 implements EmeraldUnit {
    public EmeraldElderGuardian(class_1299<? extends class_1550> type, class_1937 level) { super(type, level); }

    @Override public boolean emeraldPassive() { return false; }

    @Override
    protected void method_5959() {
        super.method_5959();
        // Called after the superclass setup so that only the emerald target goals survive the
        // clear inside addEmeraldGoals.
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    public static class_5132.class_5133 createAttributes() {
        // Takes the Guardian defaults and replaces only max health with 80, so every other
        // attribute keeps the Guardian value.
        return class_1577.method_26915().method_26868(class_5134.field_23716, 80.0);
    }
}
