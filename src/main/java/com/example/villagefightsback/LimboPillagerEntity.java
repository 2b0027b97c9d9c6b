package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1604;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * The Limbo raider: a pillager marked as a {@link LimboRaider}, with three times the vanilla health.
 * Speed, damage and follow range keep the vanilla pillager values.
 */
public class LimboPillagerEntity extends class_1604 implements LimboRaider {
    public LimboPillagerEntity(class_1299<? extends class_1604> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        // Starts from the class_1588 attribute set; any attribute not set here keeps that set's
        // default. Health is 3 x 24 = 72.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23719, 0.35D)   // vanilla value
                .method_26868(class_5134.field_23716, 72.0D)   // vanilla 24
                .method_26868(class_5134.field_23721, 5.0D)    // vanilla value
                .method_26868(class_5134.field_23717, 32.0D);  // vanilla value
    }
}
