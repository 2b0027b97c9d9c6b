package com.example.villagefightsback;

import net.minecraft.class_1832;
import net.minecraft.class_1856;

/**
 * Tool tier for Limbo tools: durability 2500, speed 10, attack damage bonus 4, mining level 4,
 * enchantability 15, repairable with Limbo Membrane.
 */
public enum LimboToolTier implements class_1832 {
    /**
     * One shared tier; the values are listed in the header.
     */
    INSTANCE;

    @Override public int method_8025() { return 2500; }
    @Override public float method_8027() { return 10.0F; }
    @Override public float method_8028() { return 4.0F; }
    @Override public int method_8024() { return 4; }
    @Override public int method_8026() { return 15; }

    @Override
    public class_1856 method_8023() {
        // Only Limbo Membrane repairs. The registry entry is read when this is called, so it must
        // exist by then.
        return class_1856.method_8091(ModItems.LIMBO_MEMBRANE.get());
    }
}
