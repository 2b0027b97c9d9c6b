package com.example.villagefightsback;

import net.minecraft.class_2248;
import net.minecraft.class_4970;

/** The iron golem's head as a decorative block. */
public class IronGolemHeadBlock extends class_2248 {
    public IronGolemHeadBlock(class_4970.class_2251 properties) {
        super(properties);
    }
}
