/*
 * Supplies a fixed tool material as a single-constant enum implementing class_1832; every getter
 * returns a constant, so it holds no state and needs no call order.
 */
package com.example.villagefightsback;

import net.minecraft.class_1802;
import net.minecraft.class_1832;
import net.minecraft.class_1856;
import net.minecraft.class_1935;

/**
 * Emerald tool material: durability 900, speed 7, attack bonus 2.5, mining level 2, enchantability 14,
 * repaired with emeralds.
 */
public enum EmeraldTier implements class_1832 {
    INSTANCE;

    public int method_8025() {
        return 900;
    }

    public float method_8027() {
        return 7.0f;
    }

    public float method_8028() {
        return 2.5f;
    }

    public int method_8024() {
        return 2;
    }

    public int method_8026() {
        return 14;
    }

    /**
     * Each call builds a new ingredient from a one-item array rather than caching one.
     */
    public class_1856 method_8023() {
        return class_1856.method_8091(new class_1935[]{class_1802.field_8687});
    }
}
