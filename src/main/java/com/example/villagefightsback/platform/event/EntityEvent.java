/*
 * Holds the entity an event is about; subclasses pass it up through the constructor and read it
 * back through getEntity, and the final field is never replaced.
 */
package com.example.villagefightsback.platform.event;

import com.example.villagefightsback.platform.Event;

import net.minecraft.class_1297;

/** Events about one entity. */
public class EntityEvent extends Event {
    private final class_1297 entity;

    public EntityEvent(class_1297 entity) {
        this.entity = entity;
    }

    public class_1297 getEntity() {
        return entity;
    }
}
