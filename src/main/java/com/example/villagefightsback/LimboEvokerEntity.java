/*
 * Evoker entity that also implements LimboRaider, with its own attribute set.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1564;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/** Эвокер Лимба. */
public class LimboEvokerEntity extends class_1564 implements LimboRaider {

    public LimboEvokerEntity(class_1299<? extends class_1564> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        // Starts from the hostile-mob default attributes and overrides three of them with 0.5, 32
        // and 72.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23719, 0.5D)
                .method_26868(class_5134.field_23717, 32.0D)
                .method_26868(class_5134.field_23716, 72.0D);
    }

}
