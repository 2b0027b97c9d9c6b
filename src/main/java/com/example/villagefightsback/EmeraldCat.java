/*
 * Defines a passive emerald cat with the shared emerald goals plus the EmeraldMobs explorer goal,
 * both added after the superclass goals. Attack damage and follow range are layered onto the
 * superclass attribute builder.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

public class EmeraldCat extends net.minecraft.class_1451 implements EmeraldUnit {
    public EmeraldCat(class_1299<? extends net.minecraft.class_1451> type, class_1937 level) {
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
        EmeraldMobs.addExplorer(this);
    }

    public static class_5132.class_5133 createAttributes() {
        return net.minecraft.class_1451.method_26881()
                .method_26868(class_5134.field_23721, 5.0D) // attack damage
                .method_26868(class_5134.field_23717, 48.0D); // follow range
    }

    @Nullable
    @Override
    public net.minecraft.class_1296 method_5613(class_3218 serverLevel, net.minecraft.class_1296 mate) {
        // Offspring come from the superclass's method_6573 for this pair, and the Nullable
        // annotation allows for no offspring.
        return super.method_6573(serverLevel, mate);
    }
}
