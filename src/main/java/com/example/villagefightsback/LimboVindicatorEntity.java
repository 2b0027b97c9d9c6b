/*
 * Limbo raider subclass of class_1632 that changes only its attribute values and inherits all
 * behaviour.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1632;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * The Limbo vindicator: the same melee axe attack, but durable (72 HP) and harder hitting (5
 * damage).
 */
public class LimboVindicatorEntity extends class_1632 implements LimboRaider {

    public LimboVindicatorEntity(class_1299<? extends class_1632> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Also sets field_23719 to 0.35 and field_23717 to 32; any attribute not listed keeps its
     * class_1588 base value.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23719, 0.35D)
                .method_26868(class_5134.field_23717, 32.0D)
                .method_26868(class_5134.field_23716, 72.0D)
                .method_26868(class_5134.field_23721, 5.0D);
    }
}
