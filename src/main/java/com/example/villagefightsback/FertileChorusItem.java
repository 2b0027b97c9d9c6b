package com.example.villagefightsback;

import net.minecraft.class_1792;

/** The fruit of the fertile chorus: plain food. */
public class FertileChorusItem extends class_1792 {
    public FertileChorusItem(class_1792.class_1793 properties) {
        super(properties);
    }
}
