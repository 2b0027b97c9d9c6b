package com.example.villagefightsback;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

/**
 * The hunter's mark applied by nightmare raids. It has no per-tick effect of its own.
 */
public class NightmareScentEffect extends class_1291 {
    public NightmareScentEffect() {
        super(class_4081.field_18272, 0xC01414);
    }

    /**
     * Nothing ticks. The raid code only checks whether a player has this effect.
     */
    @Override
    public boolean method_5552(int duration, int amplifier) {
        return false; // no per-tick effect
    }
}
