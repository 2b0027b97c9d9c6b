/*
 * Event payloads for block changes. The base class carries the level, position and block state
 * that every variant shares. The place variant adds the acting entity and the block placed
 * against. The break variant adds the player.
 */
package com.example.villagefightsback.platform.event;

import com.example.villagefightsback.platform.Event;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class BlockEvent extends Event {
    /**
     * All fields are final and set once in the constructor; the getters return them as passed.
     */
    private final class_1936 level;
    private final class_2338 pos;
    private final class_2680 state;

    public BlockEvent(class_1936 level, class_2338 pos, class_2680 state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public class_1936 getLevel() {
        return level;
    }

    public class_2338 getPos() {
        return pos;
    }

    public class_2680 getState() {
        return state;
    }

    /** Fired when an entity places a block. */
    public static class EntityPlaceEvent extends BlockEvent {
        private final class_1297 entity;
        private final class_2680 placedBlock;
        private final class_2680 placedAgainst;

        public EntityPlaceEvent(class_1936 level, class_2338 pos, class_2680 placedBlock, class_2680 placedAgainst, class_1297 entity) {
            // The placed block is passed up as the base state, so getState and getPlacedBlock
            // return the same object.
            super(level, pos, placedBlock);
            this.entity = entity;
            this.placedBlock = placedBlock;
            this.placedAgainst = placedAgainst;
        }

        public class_1297 getEntity() {
            return entity;
        }

        public class_2680 getPlacedBlock() {
            return placedBlock;
        }

        public class_2680 getPlacedAgainst() {
            return placedAgainst;
        }
    }

    /**
     * Adds the breaking player to the shared level, position and state.
     */
    public static class BreakEvent extends BlockEvent {
        private final class_1657 player;

        public BreakEvent(class_1936 level, class_2338 pos, class_2680 state, class_1657 player) {
            super(level, pos, state);
            this.player = player;
        }

        public class_1657 getPlayer() {
            return player;
        }
    }
}
