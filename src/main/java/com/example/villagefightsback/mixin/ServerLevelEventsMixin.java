package com.example.villagefightsback.mixin;

import com.example.villagefightsback.platform.EventBus;
import com.example.villagefightsback.platform.event.EntityJoinLevelEvent;
import com.example.villagefightsback.platform.event.ModEventSources;

import net.minecraft.class_1297;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * {@code EntityJoinLevelEvent}, posted at the head of {@code addEntity}; a
 * cancelled event makes {@code addEntity} return false. While the entity is
 * being added it is exposed through {@link ModEventSources#freshlyAdded}.
 */
@Mixin(class_3218.class)
public abstract class ServerLevelEventsMixin {

    // ---------------------------------------------------------------------
    // EntityJoinLevelEvent
    // ---------------------------------------------------------------------

    @Inject(method = "addEntity", at = @At("HEAD"), cancellable = true)
    private void tvfb$entityJoining(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        class_3218 self = (class_3218) (Object) this;
        // A cancelled join returns false without running addEntity, and freshlyAdded is not set.
        // The RETURN hook below does not fire for that call.
        if (EventBus.post(new EntityJoinLevelEvent(entity, self, false)).isCanceled()) {
            cir.setReturnValue(false);
            return;
        }
        ModEventSources.freshlyAdded = entity;
    }

    /**
     * Clears freshlyAdded on each normal return, so it names an entity only while addEntity is
     * running.
     */
    @Inject(method = "addEntity", at = @At("RETURN"))
    private void tvfb$entityJoined(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        ModEventSources.freshlyAdded = null;
    }
}
