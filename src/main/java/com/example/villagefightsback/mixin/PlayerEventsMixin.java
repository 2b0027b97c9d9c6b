package com.example.villagefightsback.mixin;

import com.example.villagefightsback.platform.EventBus;
import com.example.villagefightsback.platform.event.TickEvent;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * player-tick events (PlayerTickEvent).
 */
@Mixin(class_1657.class)
public abstract class PlayerEventsMixin {

    // ---------------------------------------------------------------------
    // PlayerTickEvent
    // ---------------------------------------------------------------------

    @Inject(method = "tick", at = @At("HEAD"))
    private void tvfb$tickStart(CallbackInfo ci) {
        // Checked first so no event object is built per player per tick when nothing listens.
        // START fires before vanilla's tick runs.
        if (EventBus.hasListeners(TickEvent.PlayerTickEvent.class)) {
            EventBus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, (class_1657) (Object) this));
        }
    }

    /**
     * RETURN covers every return point of tick, so END follows each completed tick.
     */
    @Inject(method = "tick", at = @At("RETURN"))
    private void tvfb$tickEnd(CallbackInfo ci) {
        if (EventBus.hasListeners(TickEvent.PlayerTickEvent.class)) {
            EventBus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, (class_1657) (Object) this));
        }
    }
}
