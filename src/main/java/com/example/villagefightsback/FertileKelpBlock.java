/*
 * Kelp-like plant that reports still water as its fluid whatever its block state. It stands on any
 * non-air block and passes the emerald virus to any living entity that touches it.
 */
package com.example.villagefightsback;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2261;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/**
 * Infected kelp: always waterlogged, and touching it passes on the emerald virus.
 */
public class FertileKelpBlock extends class_2261 {
    /**
     * A column 12 pixels wide and the full block height, in contrast to the shorter grass shape.
     */
    private static final class_265 SHAPE = class_2248.method_9541(2.0, 0.0, 2.0, 14.0, 16.0, 14.0);

    public FertileKelpBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        return SHAPE;
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        // Fixed still water, so the block always reads as waterlogged without any state property.
        return class_3612.field_15910.method_15729(false);
    }

    @Override
    protected boolean method_9695(class_2680 soil, class_1922 level, class_2338 pos) {
        // Only air below rules out placement; any other block, water-filled or not, is accepted.
        return !soil.method_26215();
    }

    @Override
    public void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
        // Non-living entities pass through without effect.
        if (entity instanceof class_1309 living) {
            EmeraldVirus.touch(living);
        }
    }
}
