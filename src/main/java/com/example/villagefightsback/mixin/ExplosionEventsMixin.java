/*
 * At the head of finalizeExplosion, posts an ExplosionEvent.Detonate with the explosion's level,
 * the explosion itself, its affected-block list and a fresh empty entity list, skipping
 * construction when nothing listens.
 */
package com.example.villagefightsback.mixin;

import com.example.villagefightsback.platform.EventBus;
import com.example.villagefightsback.platform.event.ExplosionEvent;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;

import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Fires ExplosionEvent.Detonate when an explosion starts finalising, with its affected block
 * list and an empty entity list.
 */
@Mixin(class_1927.class)
public abstract class ExplosionEventsMixin {
    /**
     * Shadowed fields give the injection direct access to the explosion's level and affected-block
     * list.
     */
    @Shadow @Final private class_1937 field_9187;
    @Shadow @Final private ObjectArrayList<class_2338> field_9188;

    @Inject(method = "finalizeExplosion", at = @At("HEAD"))
    private void tvfb$detonate(boolean spawnParticles, CallbackInfo ci) {
        if (!EventBus.hasListeners(ExplosionEvent.Detonate.class)) {
            return; // nobody listens
        }
        // The entity list is a new empty ArrayList on each call, and nothing here reads it back
        // after posting.
        EventBus.post(new ExplosionEvent.Detonate(this.field_9187, (class_1927) (Object) this,
                this.field_9188, new ArrayList<>()));
    }

}
