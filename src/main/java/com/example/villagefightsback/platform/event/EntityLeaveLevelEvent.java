/*
 * Event carrying the leaving entity, held by the EntityEvent base, and the level it left, fixed at
 * construction.
 */
package com.example.villagefightsback.platform.event;

import net.minecraft.class_1297;
import net.minecraft.class_1937;

/** Fired when an entity leaves a level. */
public class EntityLeaveLevelEvent extends EntityEvent {
    private final class_1937 level;

    public EntityLeaveLevelEvent(class_1297 entity, class_1937 level) {
        super(entity);
        this.level = level;
    }

    public class_1937 getLevel() {
        return level;
    }
}
