/*
 * Carries a fixed damage source and a mutable amount. The amount starts as given and any listener
 * may replace it through setAmount; getAmount returns the latest value, so 6.0 halved by one
 * listener reads back 3.0.
 */
package com.example.villagefightsback.platform.event;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

/** Fired before damage is applied; listeners may change the amount or cancel. */
public class LivingHurtEvent extends LivingEvent {
    private final class_1282 source;
    private float amount;

    public LivingHurtEvent(class_1309 entity, class_1282 source, float amount) {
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

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
