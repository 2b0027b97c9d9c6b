package com.example.villagefightsback.platform.event;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

/** Fired when a living entity is first hit; cancelling stops the hit. */
public class LivingAttackEvent extends LivingEvent {
    private final class_1282 source;
    private final float amount;

    public LivingAttackEvent(class_1309 entity, class_1282 source, float amount) {
        super(entity);
        this.source = source;
        this.amount = amount;
    }

    public class_1282 getSource() {
        return source;
    }

    public float getAmount() {
        return amount;
    }
}
