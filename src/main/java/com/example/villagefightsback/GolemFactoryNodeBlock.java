/*
 * A node block whose only added behaviour passes each payload request, with its stage, to
 * NodeSpawns.spawnGolem.
 */
package com.example.villagefightsback;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_4970;

public class GolemFactoryNodeBlock extends AbstractNodeBlock {
    public GolemFactoryNodeBlock(class_4970.class_2251 properties) { super(properties); }
    @Override public void spawnPayload(class_3218 level, class_2338 node, int stage) { NodeSpawns.spawnGolem(level, node, stage); }
}
