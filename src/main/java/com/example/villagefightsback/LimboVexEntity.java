/*
 * Limbo raider subclass of class_1634 that changes only its attribute set and passes the owner
 * from the superclass method_7182 out through method_24921.
 */
package com.example.villagefightsback;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1634;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

/**
 * The Limbo vex: 4 damage a hit, 42 HP.
 */
public class LimboVexEntity extends class_1634 implements LimboRaider {

    public LimboVexEntity(class_1299<? extends class_1634> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Starts from the class_1588 base set, so any attribute not overridden here keeps that base
     * value.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 42.0D)
                .method_26868(class_5134.field_23721, 4.0D);
    }

    /** Reports the vex's owner through the generic owner accessor. */
    @Nullable
    public class_1297 method_24921() {
        // Whatever method_7182 returns, including null, is passed through unchanged.
        return super.method_7182();
    }
}
