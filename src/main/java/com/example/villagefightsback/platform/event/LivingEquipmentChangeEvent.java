/*
 * Records an equipment change for a living entity as the slot plus the stack before and after, all
 * final.
 */
package com.example.villagefightsback.platform.event;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;

/** An entity's equipment in a slot changed from one stack to another. */
public class LivingEquipmentChangeEvent extends LivingEvent {
    /**
     * The slot, previous stack and new stack are fixed at construction and returned unchanged by
     * the getters.
     */
    private final class_1304 slot;
    private final class_1799 from;
    private final class_1799 to;

    public LivingEquipmentChangeEvent(class_1309 entity, class_1304 slot, class_1799 from, class_1799 to) {
        super(entity);
        this.slot = slot;
        this.from = from;
        this.to = to;
    }

    public class_1304 getSlot() {
        return slot;
    }

    public class_1799 getFrom() {
        return from;
    }

    public class_1799 getTo() {
        return to;
    }
}
