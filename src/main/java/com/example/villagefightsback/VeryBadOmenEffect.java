/*
 * Status effect type whose constructor passes class_4081.field_18273 and a fixed number to the
 * superclass, and whose method_5552 returns false for every duration and amplifier.
 */
package com.example.villagefightsback;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

public class VeryBadOmenEffect extends class_1291 {
    public VeryBadOmenEffect() {
        super(class_4081.field_18273, 928280);
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        return false;
    }
}
