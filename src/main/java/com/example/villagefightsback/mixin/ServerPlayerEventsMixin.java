/*
 * Posts PlayerContainerEvent.Close at the head of the server player's doCloseContainer, so
 * listeners run before vanilla's close logic. The hook is not cancellable, so listeners can only
 * observe the close, not stop it.
 */
package com.example.villagefightsback.mixin;

import com.example.villagefightsback.platform.EventBus;
import com.example.villagefightsback.platform.event.PlayerContainerEvent;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * {@link PlayerContainerEvent.Close}, posted at the head of
 * {@code ServerPlayer#doCloseContainer} with the menu being closed.
 */
@Mixin(class_3222.class)
public abstract class ServerPlayerEventsMixin {

    // ---------------------------------------------------------------------
    // PlayerContainerEvent.Close
    // ---------------------------------------------------------------------

    @Inject(method = "doCloseContainer", at = @At("HEAD"))
    private void tvfb$containerClosed(CallbackInfo ci) {
        class_3222 self = (class_3222) (Object) this;
        // field_7512 is read before vanilla's body runs, so the event carries the menu that is
        // about to close.
        EventBus.post(new PlayerContainerEvent.Close(self, self.field_7512));
    }
}
