/*
 * Declares no overrides, so every behaviour comes from the superclass leaves block.
 */
package com.example.villagefightsback;

import net.minecraft.class_2397;
import net.minecraft.class_4970;

/**
 * Leaves with the vanilla behaviour.
 */
public class FertileLeavesBlock extends class_2397 {
    public FertileLeavesBlock(class_4970.class_2251 settings) {
        super(settings);
    }
}
