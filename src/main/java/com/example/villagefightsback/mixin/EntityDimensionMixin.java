/*
 * Lets listeners veto dimension changes: at the head of changeDimension it posts an
 * EntityTravelToDimensionEvent with the entity and the destination level's key, and a cancelled
 * event ends the call early.
 */
package com.example.villagefightsback.mixin;

import com.example.villagefightsback.platform.EventBus;
import com.example.villagefightsback.platform.event.EntityTravelToDimensionEvent;

import net.minecraft.class_1297;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Fires EntityTravelToDimensionEvent (cancellable) when an entity is about to change dimension. */
@Mixin(class_1297.class)
public abstract class EntityDimensionMixin {
    @Inject(method = "changeDimension", at = @At("HEAD"), cancellable = true)
    private void tvfb$changingDimension(class_3218 destination, CallbackInfoReturnable<class_1297> cir) {
        EntityTravelToDimensionEvent event = new EntityTravelToDimensionEvent(
                (class_1297) (Object) this, destination.method_27983());
        if (EventBus.post(event).isCanceled()) {
            // Setting the return value on this cancellable injection skips the vanilla body, so no
            // dimension change runs and callers get null.
            cir.setReturnValue(null);
        }
    }
}
