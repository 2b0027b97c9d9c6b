/*
 * Event carrying an entity, held by the EntityEvent base, and the key of the dimension it is
 * moving to.
 */
package com.example.villagefightsback.platform.event;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_5321;

/** Fired when an entity moves to another dimension. */
public class EntityTravelToDimensionEvent extends EntityEvent {
    private final class_5321<class_1937> dimension;

    public EntityTravelToDimensionEvent(class_1297 entity, class_5321<class_1937> dimension) {
        super(entity);
        this.dimension = dimension;
    }

    public class_5321<class_1937> getDimension() {
        return dimension;
    }
}
