/*
 * A block that, once placed on the server, schedules a structure build for the next tick through
 * HouseBuildManager. The deferred action plays a sound, spawns particles and calls
 * HousePlacer.place with the stored structure id, optional loot id and floor layer.
 */
package com.example.villagefightsback;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2470;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4970;

/**
 * A TNT-like block that builds a structure when it's placed, instead of exploding.
 * On the next tick a sound and particle burst play and the structure is placed at the block's position.
 */
public class StructureTntBlock extends class_2248 {
    private final class_2960 structure;
    private final class_2960 loot;
    private final int floorLayer;

    public StructureTntBlock(class_4970.class_2251 properties, class_2960 structure) {
        // The shorter constructors pass a null loot id and floor layer 0.
        this(properties, structure, null, 0);
    }

    public StructureTntBlock(class_4970.class_2251 properties, class_2960 structure, class_2960 loot) {
        this(properties, structure, loot, 0);
    }

    public StructureTntBlock(class_4970.class_2251 properties, class_2960 structure, class_2960 loot,
                             int floorLayer) {
        super(properties);
        this.structure = structure;
        this.loot = loot;
        this.floorLayer = floorLayer;
    }

    @Override
    public void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean isMoving) {
        super.method_9615(state, level, pos, oldState, isMoving);
        // On the client nothing is scheduled, so the build happens only once, on the server.
        if (!(level instanceof class_3218 serverLevel)) {
            return;
        }
        // deferred to the next tick via HouseBuildManager
        class_2338 at = pos.method_10062();
        HouseBuildManager.detonateNextTick(serverLevel, at, () -> {
            // Sound and particles are centred on the block, half a block in on each axis.
            serverLevel.method_8396(null, at, class_3417.field_15152, class_3419.field_15245, 2.0F, 0.9F);
            serverLevel.method_14199(class_2398.field_11236, at.method_10263() + 0.5, at.method_10264() + 0.5,
                    at.method_10260() + 0.5, 8, 1.5, 1.5, 1.5, 0.0);
            // The rotation is a fixed constant, so every placed structure has the same
            // orientation.
            HousePlacer.place(serverLevel, at, class_2470.field_11467, structure, loot, floorLayer);
        });
    }
}
