/*
 * Event for a living entity destroying a block, carrying the block's position and state beside the
 * entity held by LivingEvent.
 */
package com.example.villagefightsback.platform.event;

import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class LivingDestroyBlockEvent extends LivingEvent {
    private final class_2338 pos;
    private final class_2680 state;

    public LivingDestroyBlockEvent(class_1309 entity, class_2338 pos, class_2680 state) {
        super(entity);
        this.pos = pos;
        this.state = state;
    }

    public class_2338 getPos() {
        return pos;
    }

    public class_2680 getState() {
        return state;
    }
}
