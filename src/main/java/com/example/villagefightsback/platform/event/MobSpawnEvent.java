/*
 * Mob spawn event carrying the mob, the level and the spawn type. The FinalizeSpawn subtype adds a
 * flag that listeners set to cancel the spawn, which the firer can read afterwards through
 * isSpawnCancelled.
 */
package com.example.villagefightsback.platform.event;

import com.example.villagefightsback.platform.Event;

import net.minecraft.class_1308;
import net.minecraft.class_3730;
import net.minecraft.class_5425;

/** A mob spawn, with the level and the spawn type. */
public class MobSpawnEvent extends Event {
    private final class_1308 mob;
    private final class_5425 level;
    private final class_3730 spawnType;

    public MobSpawnEvent(class_1308 mob, class_5425 level, class_3730 spawnType) {
        this.mob = mob;
        this.level = level;
        this.spawnType = spawnType;
    }

    public class_1308 getEntity() {
        return mob;
    }

    public class_5425 getLevel() {
        return level;
    }

    public class_3730 getSpawnType() {
        return spawnType;
    }

    /** Fired when a mob spawn is finalized; listeners may mark the spawn cancelled. */
    public static class FinalizeSpawn extends MobSpawnEvent {
        /**
         * A new event starts with the flag false, so the spawn is not cancelled unless a listener
         * sets it.
         */
        private boolean spawnCancelled;

        public FinalizeSpawn(class_1308 mob, class_5425 level, class_3730 spawnType) {
            super(mob, level, spawnType);
        }

        /**
         * Takes any value, so a later listener can clear a cancellation made by an earlier one.
         */
        public void setSpawnCancelled(boolean cancelled) {
            spawnCancelled = cancelled;
        }

        public boolean isSpawnCancelled() {
            return spawnCancelled;
        }
    }
}
