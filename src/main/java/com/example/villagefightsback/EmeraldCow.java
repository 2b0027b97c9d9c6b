/*
 * Defines a passive emerald cow. The shared emerald goals are added after the superclass goals,
 * attack damage is added to the superclass attributes, and breeding defers to a superclass method.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

public class EmeraldCow extends net.minecraft.class_1430 implements EmeraldUnit {
    public EmeraldCow(class_1299<? extends net.minecraft.class_1430> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() {
        return true;
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        EmeraldMobs.addEmeraldGoals(this, true);
    }

    public static class_5132.class_5133 createAttributes() {
        // Builds on the superclass attribute builder, so its other attributes are kept as they are
        // and attack damage is set to 5.
        return net.minecraft.class_1430.method_26883()
                .method_26868(class_5134.field_23721, 5.0D); // attack damage
    }

    @Nullable
    @Override
    public net.minecraft.class_1296 method_5613(class_3218 serverLevel, net.minecraft.class_1296 mate) {
        // Offspring come from the superclass's method_6483 and may be null.
        return super.method_6483(serverLevel, mate);
    }
}
