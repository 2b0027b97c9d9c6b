/*
 * Posts mod events through EventBus from the mob class's setTarget and finalizeSpawn, then acts on
 * what listeners decide. At the head of setTarget, a listener can cancel the change or pick
 * another target. A different target is applied by cancelling the original call and calling the
 * shadowed method_5980 with it, while the per-mob reentry flag keeps that call from posting a
 * second event. At the head of finalizeSpawn, a cancelled spawn calls method_31472 on the mob and
 * ends the method early.
 */
package com.example.villagefightsback.mixin;

import com.example.villagefightsback.platform.EventBus;
import com.example.villagefightsback.platform.event.LivingChangeTargetEvent;
import com.example.villagefightsback.platform.event.MobSpawnEvent;

import net.minecraft.class_1266;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_2487;
import net.minecraft.class_3730;
import net.minecraft.class_5425;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * targeting and mob-spawn events (LivingChangeTargetEvent, FinalizeSpawn).
 */
@Mixin(class_1308.class)
public abstract class MobEventsMixin {

    @Unique
    private boolean tvfb$reenteringSetTarget;

    @Shadow
    public abstract void method_5980(class_1309 p0);

    // ---------------------------------------------------------------------
    // LivingChangeTargetEvent
    // ---------------------------------------------------------------------

    @Inject(method = "setTarget", at = @At("HEAD"), cancellable = true)
    private void tvfb$changeTarget(class_1309 target, CallbackInfo ci) {
        if (tvfb$reenteringSetTarget) {
            // our own re-dispatch below — don't intercept it again
            return;
        }
        LivingChangeTargetEvent event = EventBus.post(
                new LivingChangeTargetEvent((class_1308) (Object) this, target));
        if (event.isCanceled()) {
            ci.cancel();
            return;
        }
        // This is a reference comparison, so any different object counts as a replacement,
        // including null when a target was passed; if a listener answers B for the original target
        // A, the A call is cancelled and B is set instead.
        if (event.getNewTarget() != target) {
            ci.cancel();
            tvfb$reenteringSetTarget = true;
            try {
                method_5980(event.getNewTarget());
            } finally {
                // The flag is cleared in finally so that an exception from the re-dispatch cannot
                // leave this hook bypassed for every later target change on this mob.
                tvfb$reenteringSetTarget = false;
            }
        }
    }

    // ---------------------------------------------------------------------
    // MobSpawnEvent.FinalizeSpawn — a cancelled spawn must not go through
    // ---------------------------------------------------------------------

    @Inject(method = "finalizeSpawn", at = @At("HEAD"), cancellable = true)
    private void tvfb$finalizeSpawn(class_5425 level,
                                    class_1266 difficulty, class_3730 reason,
                                    class_1315 data, class_2487 tag,
                                    CallbackInfoReturnable<class_1315> cir) {
        class_1308 self = (class_1308) (Object) this;
        var event = EventBus.post(
                new MobSpawnEvent.FinalizeSpawn(self, level, reason));
        // Either flag on its own aborts the spawn.
        if (event.isSpawnCancelled() || event.isCanceled()) {
            self.method_31472();
            // Setting a return value stops the rest of finalizeSpawn, and the caller gets back its
            // own data unchanged.
            cir.setReturnValue(data);
        }
    }
}
