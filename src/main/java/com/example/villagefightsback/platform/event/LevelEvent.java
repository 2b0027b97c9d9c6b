package com.example.villagefightsback.platform.event;

import com.example.villagefightsback.platform.Event;

import net.minecraft.class_1936;

/** Level events. */
public class LevelEvent extends Event {
    private final class_1936 level;

    public LevelEvent(class_1936 level) {
        this.level = level;
    }

    public class_1936 getLevel() {
        return level;
    }

    /** Fired when a level's spawn position is being created. */
    public static class CreateSpawnPosition extends LevelEvent {
        /**
         * Carries only the level. All data comes from LevelEvent.
         */
        public CreateSpawnPosition(class_1936 level) {
            super(level);
        }
    }
}
