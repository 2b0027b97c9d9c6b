/*
 * Both shape overrides return one shared static shape, so outline and collision always agree and
 * no shape is built per call.
 */
package com.example.villagefightsback;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/**
 * A block one pixel lower than a full cube, for both its outline and its collision.
 */
public class InfestedPathBlock extends class_2248 {

    /**
     * method_9541 takes coordinates in sixteenths of a block, so a top of 15.0 is 15/16 of a block
     * high.
     */
    private static final class_265 SHAPE = class_2248.method_9541(0.0D, 0.0D, 0.0D, 16.0D, 15.0D, 16.0D);

    public InfestedPathBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        return SHAPE;
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        return SHAPE;
    }
}
