package com.example.villagefightsback.platform.event;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

/** Fired when a living entity is about to die; cancelling keeps it alive. */
public class LivingDeathEvent extends LivingEvent {
    private final class_1282 source;

    public LivingDeathEvent(class_1309 entity, class_1282 source) {
        super(entity);
        this.source = source;
    }

    public class_1282 getSource() {
        return source;
    }
}
