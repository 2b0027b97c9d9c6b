/*
 * Defines a status effect with a fixed category and colour 0xFFE45C, adding no behaviour.
 */
package com.example.villagefightsback;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

public class ImmunityEffect extends class_1291 {
    public ImmunityEffect() {
        super(class_4081.field_18271, 0xFFE45C);
    }
}
