/*
 * Targeting event that keeps the target given at construction and a replaceable target that
 * listeners can overwrite.
 */
package com.example.villagefightsback.platform.event;

import net.minecraft.class_1309;

public class LivingChangeTargetEvent extends LivingEvent {
    private final class_1309 originalTarget;
    private class_1309 newTarget;


    public LivingChangeTargetEvent(class_1309 entity, class_1309 newTarget) {
        super(entity);
        // Both fields start as the same target. setNewTarget changes only newTarget, so
        // getOriginalTarget still returns the starting target for comparison.
        this.originalTarget = newTarget;
        this.newTarget = newTarget;
    }

    public class_1309 getNewTarget() {
        return newTarget;
    }

    public void setNewTarget(class_1309 newTarget) {
        this.newTarget = newTarget;
    }

    public class_1309 getOriginalTarget() {
        return originalTarget;
    }
}
