/*
 * Mob effect events. The base holds the living entity and one effect instance. The subtypes mark
 * applicability checks, additions that also keep the replaced instance and its source entity,
 * removals that also keep the effect, and expiry.
 */
package com.example.villagefightsback.platform.event;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;

/** Mob-effect events. */
public class MobEffectEvent extends LivingEvent {
    private final class_1293 effectInstance;

    public MobEffectEvent(class_1309 entity, class_1293 effectInstance) {
        super(entity);
        this.effectInstance = effectInstance;
    }

    public class_1293 getEffectInstance() {
        return effectInstance;
    }

    /** Fired to check whether an effect may be applied to the entity. */
    public static class Applicable extends MobEffectEvent {
        public Applicable(class_1309 entity, class_1293 effectInstance) {
            super(entity, effectInstance);
        }
    }

    /** An effect instance was added or replaced an older one. */
    public static class Added extends MobEffectEvent {
        /**
         * Null-free use is not enforced: the old instance and the source are stored exactly as
         * passed.
         */
        private final class_1293 oldEffectInstance;
        private final class_1297 effectSource;

        public Added(class_1309 entity, class_1293 oldEffectInstance, class_1293 newEffectInstance, class_1297 effectSource) {
            // The new instance goes to the base, so getEffectInstance returns it, while the
            // replaced one stays available through getOldEffectInstance.
            super(entity, newEffectInstance);
            this.oldEffectInstance = oldEffectInstance;
            this.effectSource = effectSource;
        }

        public class_1293 getOldEffectInstance() {
            return oldEffectInstance;
        }

        public class_1297 getEffectSource() {
            return effectSource;
        }
    }

    /** An effect was removed. */
    public static class Remove extends MobEffectEvent {
        private final class_1291 effect;

        public Remove(class_1309 entity, class_1291 effect) {
            // The instance is fetched from the entity by method_6112 with the given effect before
            // the base constructor stores it.
            super(entity, entity.method_6112(effect));
            this.effect = effect;
        }

        public Remove(class_1309 entity, class_1293 effectInstance) {
            super(entity, effectInstance);
            // Derives the effect from the instance via method_5579, so both constructors fill in
            // both the effect and the instance.
            this.effect = effectInstance.method_5579();
        }

        public class_1291 getEffect() {
            return effect;
        }
    }

    /** Fired when an effect expires. */
    public static class Expired extends MobEffectEvent {
        public Expired(class_1309 entity, class_1293 effectInstance) {
            super(entity, effectInstance);
        }
    }
}
