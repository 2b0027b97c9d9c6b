/*
 * Registers a brain-node block with BrainNodeData and starts its payload when it first appears on
 * the server, and unregisters it when it becomes another block. The placement hook keys each node
 * by a global position (dimension plus fixed coordinates) and asks BrainNodeEvents to spawn the
 * payload. The removal hook drops that same key from both BrainNodeData and BrainNodeEvents. The
 * player hook forwards server players to ReputationEvents.
 */
package com.example.villagefightsback;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4208;
import net.minecraft.class_4970;

/**
 * Shared base for every "brain node" village block. Subclasses supply their
 * block-specific payload by overriding {@link #spawnPayload}; this class keeps
 * the node registry in sync when the block is placed, removed or mined.
 */
public abstract class AbstractNodeBlock extends class_2248 {
    protected AbstractNodeBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    /** Spawns this node's payload (loot, guards...) for the given stage. */
    public abstract void spawnPayload(class_3218 level, class_2338 nodePos, int nodeStage);

    @Override
    public void method_9606(class_2680 state, class_1937 level, class_2338 pos, class_1657 player) {
        super.method_9606(state, level, pos, player);
        // The reputation effect runs only on the server level; client copies stop here.
        if (level.field_9236) return;
        if (player instanceof class_3222 sp) ReputationEvents.onMinedVillageNode(sp);
    }

    @Override
    public void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean moved) {
        super.method_9615(state, level, pos, oldState, moved);
        // A state change that keeps this same block does not register the node again or respawn
        // its payload.
        if (!level.field_9236 && !oldState.method_27852(this)) {
            class_3218 sl = (class_3218) level;
            // The position is made immutable so the stored key cannot change if the caller reuses
            // a mutable position.
            class_4208 gp = class_4208.method_19443(level.method_27983(), pos.method_10062());
            BrainNodeData.get(sl.method_8503()).addNode(gp);

            // A block that is only moved into place keeps its existing registration but gets no
            // new payload.
            if (!moved) {
                try {
                    BrainNodeEvents.triggerNodeSpawn(sl, pos.method_10062());
                } catch (Throwable t) {
                    TheVillageFightsBack.LOGGER.error(
                            "[The Village Fights Back] node payload spawn failed at {}", pos, t);
                }
            }
        }
    }

    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
        if (!level.field_9236 && !newState.method_27852(this)) {
            class_4208 gp = class_4208.method_19443(level.method_27983(), pos.method_10062());
            BrainNodeData.get(((class_3218) level).method_8503()).removeNode(gp);
            BrainNodeEvents.forgetNode(gp);
        }
        // The node is unregistered before the parent removal logic runs.
        super.method_9536(state, level, pos, newState, moved);
    }
}
