/*
 * Defines the Limbo counterpart that LimboRaidManager swaps in for vanilla class_1584 raiders,
 * with a fixed attribute set built on the class_1588 defaults.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1584;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * Implementing LimboRaider makes LimboRaidManager.onEntityJoin skip these, so a swapped-in raider
 * is never queued for another swap.
 */
public class LimboRavagerEntity extends class_1584 implements LimboRaider {
    public LimboRavagerEntity(class_1299<? extends class_1584> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 300.0D)
                .method_26868(class_5134.field_23719, 0.3D)
                .method_26868(class_5134.field_23718, 0.75D)
                .method_26868(class_5134.field_23721, 12.0D)
                .method_26868(class_5134.field_23722, 1.5D)
                .method_26868(class_5134.field_23717, 32.0D);
    }
}
