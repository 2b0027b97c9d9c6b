package com.example.villagefightsback;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2373;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

/**
 * Reinforced glass - clear glass that blocks no light and is always treated as transparent.
 */
public class ReinforcedGlassBlock extends class_2373 {
    public ReinforcedGlassBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public int method_9505(class_2680 state, class_1922 level, class_2338 pos) {
        // Constant 0 for every state and position.
        return 0;
    }

    @Override
    public boolean method_9579(class_2680 state, class_1922 level, class_2338 pos) {
        // Constant true; state and position are not consulted.
        return true;
    }
}
