/*
 * Base for living-entity events. Its constructor accepts only class_1309, and getEntity returns
 * that type.
 */
package com.example.villagefightsback.platform.event;

import net.minecraft.class_1309;

/** Living-entity events. */
public class LivingEvent extends EntityEvent {
    public LivingEvent(class_1309 entity) {
        super(entity);
    }

    @Override
    public class_1309 getEntity() {
        // Narrows the base getter's return to the type the constructor accepts, so callers need no
        // cast of their own.
        return (class_1309) super.getEntity();
    }

    /** Fired when a living entity ticks. */
    public static class LivingTickEvent extends LivingEvent {
        public LivingTickEvent(class_1309 entity) {
            super(entity);
        }
    }

}
