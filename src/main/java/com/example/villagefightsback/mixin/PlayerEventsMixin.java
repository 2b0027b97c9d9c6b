/*
 * Posts hurt and tick events for players through EventBus. At the head of actuallyHurt it posts
 * LivingHurtEvent: a cancel drops the damage, and a changed amount cancels the vanilla call and
 * re-invokes it through the shadowed method_6074. A guard flag makes the hook return at once on
 * that second call, so the event fires once per hit. tick posts a START PlayerTickEvent at its
 * head and an END one at its return, each only when listeners exist.
 */
package com.example.villagefightsback.mixin;

import com.example.villagefightsback.platform.EventBus;
import com.example.villagefightsback.platform.event.LivingHurtEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import net.minecraft.class_1282;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * player-tick events (PlayerTickEvent), and LivingHurtEvent for players: Player overrides
 * actuallyHurt without calling LivingEntity's, so LivingEntityEventsMixin never sees them.
 */
@Mixin(class_1657.class)
public abstract class PlayerEventsMixin {
    @Unique
    private boolean tvfb$reenteringHurt;

    @Shadow protected abstract void method_6074(class_1282 source, float amount);

    /** As LivingEntityEventsMixin's hurt: cancellable, a changed amount is re-applied once. */
    @Inject(method = "actuallyHurt", at = @At("HEAD"), cancellable = true)
    private void tvfb$playerHurt(class_1282 source, float amount, CallbackInfo ci) {
        if (tvfb$reenteringHurt) return;
        LivingHurtEvent event = EventBus.post(new LivingHurtEvent((class_1657) (Object) this, source, amount));
        if (event.isCanceled()) {
            ci.cancel();
        } else if (event.getAmount() != amount) {
            ci.cancel();
            tvfb$reenteringHurt = true;
            try {
                method_6074(source, event.getAmount());
            } finally {
                // The flag is cleared in finally, so an exception from the re-applied hurt can't
                // leave later hits skipping the event.
                tvfb$reenteringHurt = false;
            }
        }
    }

    // ---------------------------------------------------------------------
    // PlayerTickEvent
    // ---------------------------------------------------------------------

    @Inject(method = "tick", at = @At("HEAD"))
    private void tvfb$tickStart(CallbackInfo ci) {
        // Checked first so that no event object is built on ticks nobody listens to.
        if (EventBus.hasListeners(TickEvent.PlayerTickEvent.class)) {
            EventBus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, (class_1657) (Object) this));
        }
    }

    /**
     * END is posted at the normal exits of tick, after vanilla's work is done.
     */
    @Inject(method = "tick", at = @At("RETURN"))
    private void tvfb$tickEnd(CallbackInfo ci) {
        if (EventBus.hasListeners(TickEvent.PlayerTickEvent.class)) {
            EventBus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, (class_1657) (Object) this));
        }
    }
}
