package com.example.villagefightsback;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

/**
 * "Enemy of the Village" marker effect, of the neutral category as vanilla Bad Omen is. It does
 * nothing on its own ticks.
 */
public class EnemyOfVillageEffect extends class_1291 {
    public EnemyOfVillageEffect() {
        super(class_4081.field_18273, 0x8B1A1A);
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        // False for every duration and amplifier, so the effect never runs tick work.
        return false;
    }
}
