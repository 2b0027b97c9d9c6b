/*
 * Bridges LivingEntity methods to EventBus events: hurt and attack, per-tick, death drops,
 * experience drops, equipment changes, and mob-effect applicability, addition, expiry and removal.
 * Damage and drops rely on per-entity state. A re-entrancy flag lets a changed hurt amount be
 * re-applied through the shadowed actuallyHurt. A capture list opened at the head of
 * dropAllDeathLoot collects item entities via EntityDropsMixin until the matching RETURN hook
 * posts LivingDropsEvent and spawns what remains. Several hooks check hasListeners first, so no
 * event is built when nothing receives it.
 */
package com.example.villagefightsback.mixin;

import com.example.villagefightsback.platform.DropCapture;
import com.example.villagefightsback.platform.Event;
import com.example.villagefightsback.platform.EventBus;
import com.example.villagefightsback.platform.event.LivingAttackEvent;
import com.example.villagefightsback.platform.event.LivingDropsEvent;
import com.example.villagefightsback.platform.event.LivingEquipmentChangeEvent;
import com.example.villagefightsback.platform.event.LivingEvent;
import com.example.villagefightsback.platform.event.LivingExperienceDropEvent;
import com.example.villagefightsback.platform.event.LivingHurtEvent;
import com.example.villagefightsback.platform.event.MobEffectEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Fires the LivingEntity-scoped gameplay events. */
@Mixin(class_1309.class)
public abstract class LivingEntityEventsMixin implements DropCapture {
    /** Guards against re-entrancy: re-applying damage re-enters actuallyHurt. */
    @Unique
    private boolean tvfb$reenteringHurt;

    /** While non-null, {@link EntityDropsMixin} collects drops here. */
    @Unique
    private List<class_1542> tvfb$capturedDrops;

    /**
     * Implements DropCapture so EntityDropsMixin, which targets the Entity class, can reach this
     * list through an instanceof check.
     */
    @Override
    public List<class_1542> tvfbCapturedDrops() {
        return tvfb$capturedDrops;
    }

    /**
     * Shadow of actuallyHurt, called to re-run damage with the event's amount.
     */
    @Shadow protected abstract void method_6074(class_1282 source, float amount);

    @Unique
    private class_1309 tvfb$self() {
        return (class_1309) (Object) this;
    }

    /** Hurt: cancellable, and a changed amount re-applies the damage with that amount. */
    @Inject(method = "actuallyHurt", at = @At("HEAD"), cancellable = true)
    private void tvfb$livingHurt(class_1282 source, float amount, CallbackInfo ci) {
        if (tvfb$reenteringHurt) {
            return; // re-entry with our modified amount: let vanilla process it normally
        }
        // Posting returns the event, so its cancel flag and possibly changed amount can be read
        // back.
        LivingHurtEvent event = EventBus.post(new LivingHurtEvent(tvfb$self(), source, amount));
        if (event.isCanceled()) {
            ci.cancel();
            return;
        }
        // Example: a listener changes 10 to 5; the vanilla call with 10 is cancelled and
        // actuallyHurt runs again with 5, re-entering this hook with the flag set, so no second
        // event is posted.
        if (event.getAmount() != amount) {
            ci.cancel();
            tvfb$reenteringHurt = true;
            // The finally block clears the flag even if the damage call throws; otherwise later
            // hurts on this entity would skip the event.
            try {
                method_6074(source, event.getAmount());
            } finally {
                tvfb$reenteringHurt = false;
            }
        }
    }

    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void tvfb$livingAttack(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // A cancelled attack makes hurt return false before any vanilla damage handling.
        if (EventBus.post(new LivingAttackEvent(tvfb$self(), source, amount)).isCanceled()) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void tvfb$livingTick(CallbackInfo ci) {
        if (EventBus.hasListeners(LivingEvent.LivingTickEvent.class)) { // fires per entity per tick
            EventBus.post(new LivingEvent.LivingTickEvent(tvfb$self()));
        }
    }

    /**
     * Captures the drops of dropAllDeathLoot, fires LivingDropsEvent and spawns the (possibly
     * changed) drops unless the event is cancelled.
     */
    @Inject(method = "dropAllDeathLoot", at = @At("HEAD"))
    private void tvfb$captureDrops(class_1282 source, CallbackInfo ci) {
        // Capture opens only when someone listens; otherwise the list stays null and drops spawn
        // directly.
        if (EventBus.hasListeners(LivingDropsEvent.class)) {
            tvfb$capturedDrops = new ArrayList<>();
        }
    }

    @Inject(method = "dropAllDeathLoot", at = @At("RETURN"))
    private void tvfb$fireDrops(class_1282 source, CallbackInfo ci) {
        List<class_1542> captured = tvfb$capturedDrops;
        if (captured == null) {
            return;
        }
        // Cleared before posting, so any later spawnAtLocation call on this entity, including one
        // from a listener, spawns normally rather than being captured.
        tvfb$capturedDrops = null;
        class_1309 self = tvfb$self();
        // The fourth argument is fixed at 0, and the last is true when method_6065 returns
        // non-null.
        LivingDropsEvent event = EventBus.post(new LivingDropsEvent(
                self, source, captured, 0, self.method_6065() != null));
        // A cancelled event discards the captured item entities, which were never added to the
        // level.
        if (event.isCanceled()) {
            return;
        }
        for (class_1542 item : event.getDrops()) {
            self.method_37908().method_8649(item);
        }
    }

    /** Cancellable experience drop. */
    @Inject(method = "dropExperience", at = @At("HEAD"), cancellable = true)
    private void tvfb$experience(CallbackInfo ci) {
        class_1309 self = tvfb$self();
        LivingExperienceDropEvent event = new LivingExperienceDropEvent(self, null, self.method_6110());
        // Cancelling skips the whole vanilla dropExperience body.
        if (EventBus.post(event).isCanceled()) {
            ci.cancel();
        }
    }

    /** Equipment changed, one event per changed slot. */
    @Inject(method = "handleEquipmentChanges", at = @At("HEAD"))
    private void tvfb$equipmentChanged(Map<class_1304, class_1799> changes, CallbackInfo ci) {
        // Checked once before the loop, so with no listeners nothing is allocated per slot.
        if (!EventBus.hasListeners(LivingEquipmentChangeEvent.class)) {
            return;
        }
        // One event per map entry; an empty map posts nothing.
        for (Map.Entry<class_1304, class_1799> entry : changes.entrySet()) {
            EventBus.post(new LivingEquipmentChangeEvent(tvfb$self(), entry.getKey(),
                    class_1799.field_8037, entry.getValue())); // previous stack is not tracked
        }
    }

    /** canBeAffected: a DENY result overrides to false, ALLOW to true, otherwise vanilla's answer. */
    @Inject(method = "canBeAffected", at = @At("RETURN"), cancellable = true)
    private void tvfb$effectApplicable(class_1293 instance, CallbackInfoReturnable<Boolean> cir) {
        // Posted on every call with no hasListeners check, so each applicability test builds an
        // event.
        MobEffectEvent.Applicable event = EventBus.post(new MobEffectEvent.Applicable(tvfb$self(), instance));
        if (event.getResult() == Event.Result.DENY) {
            cir.setReturnValue(false);
        } else if (event.getResult() == Event.Result.ALLOW) {
            cir.setReturnValue(true);
        }
    }

    /** Fires MobEffectEvent.Added when addEffect succeeded. */
    @Inject(method = "addEffect(Lnet/minecraft/world/effect/MobEffectInstance;Lnet/minecraft/world/entity/Entity;)Z",
            at = @At("RETURN"))
    private void tvfb$effectAdded(class_1293 instance, class_1297 source, CallbackInfoReturnable<Boolean> cir) {
        // A false or null return means the effect was not added, so no Added event is posted.
        if (!Boolean.TRUE.equals(cir.getReturnValue())) {
            return;
        }
        EventBus.post(new MobEffectEvent.Added(tvfb$self(), null, instance, source));
    }

    /** Effect expired (remaining duration <= 0) vs removed. */
    @Inject(method = "onEffectRemoved", at = @At("HEAD"))
    private void tvfb$effectGone(class_1293 instance, CallbackInfo ci) {
        // Example: an instance removed with 0 ticks left posts Expired, and one with 200 ticks
        // left posts Remove.
        if (instance.method_5584() <= 0) {
            EventBus.post(new MobEffectEvent.Expired(tvfb$self(), instance));
        } else {
            EventBus.post(new MobEffectEvent.Remove(tvfb$self(), instance));
        }
    }
}
