/*
 * Render-time event that carries only the living entity being drawn. Pre and Post hold nothing
 * extra, so listeners choose a phase by subscribing to one class or the other.
 */
package com.example.villagefightsback.platform.event;

import com.example.villagefightsback.platform.Event;

import net.minecraft.class_1309;
import net.minecraft.class_583;

/** Events before and after rendering a living entity. */
public class RenderLivingEvent<T extends class_1309, M extends class_583<T>> extends Event {
    /**
     * Only the entity is stored; the M parameter constrains the types but has no field here.
     */
    private final T entity;

    public RenderLivingEvent(T entity) {
        this.entity = entity;
    }

    public T getEntity() {
        return entity;
    }

    public static class Pre<T extends class_1309, M extends class_583<T>> extends RenderLivingEvent<T, M> {
        public Pre(T entity) {
            super(entity);
        }
    }

    public static class Post<T extends class_1309, M extends class_583<T>> extends RenderLivingEvent<T, M> {
        public Post(T entity) {
            super(entity);
        }
    }
}
