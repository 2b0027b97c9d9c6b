package com.example.villagefightsback.platform.event;

import net.minecraft.class_1297;
import net.minecraft.class_1937;

/** Fired when an entity is added to a level, freshly or loaded from disk. */
public class EntityJoinLevelEvent extends EntityEvent {
    private final class_1937 level;
    private final boolean loadedFromDisk;

    public EntityJoinLevelEvent(class_1297 entity, class_1937 level, boolean loadedFromDisk) {
        super(entity);
        this.level = level;
        this.loadedFromDisk = loadedFromDisk;
    }

    public class_1937 getLevel() {
        return level;
    }

    public boolean loadedFromDisk() {
        return loadedFromDisk;
    }
}
