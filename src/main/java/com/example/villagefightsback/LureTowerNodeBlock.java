package com.example.villagefightsback;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_4970;

/** Lure Tower node: spawns a wall defender above the node. */
public class LureTowerNodeBlock extends AbstractNodeBlock {

    public LureTowerNodeBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public void spawnPayload(class_3218 level, class_2338 pos, int stage) {
        // Spawning is fully delegated. The stage passes through unchanged, and pos is the node's
        // own position.
        NodeSpawns.spawnWallDefenderAbove(level, pos, stage);
    }
}
