package com.example.villagefightsback;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_4970;

/**
 * The village Barracks node; its payload is a squad of guards.
 */
public class BarracksNodeBlock extends AbstractNodeBlock {
    public BarracksNodeBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public void spawnPayload(class_3218 level, class_2338 node, int stage) {
        // 4 guards per payload.
        NodeSpawnScheduler.scheduleGuards(level, node, stage, 4);
    }
}
