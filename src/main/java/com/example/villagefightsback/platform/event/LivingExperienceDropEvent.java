package com.example.villagefightsback.platform.event;

import net.minecraft.class_1309;
import net.minecraft.class_1657;

/** Fired before a dying entity drops experience; cancelling drops none. */
public class LivingExperienceDropEvent extends LivingEvent {
    public LivingExperienceDropEvent(class_1309 entity, class_1657 attackingPlayer, int originalExperience) {
        super(entity);
    }
}
