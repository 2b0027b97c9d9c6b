/*
 * Declares a mob effect with no behaviour of its own, fixing its base-class settings in the
 * constructor.
 */
package com.example.villagefightsback;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

/**
 * Mob effect used for Darius.
 */
public class DariusSpecialEffect extends class_1291 {
    public DariusSpecialEffect() {
        // The base class takes an effect category and a packed RGB colour.
        super(class_4081.field_18271, 0xE08020);
    }
}
