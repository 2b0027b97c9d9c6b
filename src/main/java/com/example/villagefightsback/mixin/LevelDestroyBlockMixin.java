/*
 * Intercepts the level's destroyBlock at its head, before anything changes, so listeners see the
 * block state still in place. Players, and breakers that are not living entities, pass straight
 * through. A cancelled event makes destroyBlock return false without removing the block.
 */
package com.example.villagefightsback.mixin;

import com.example.villagefightsback.platform.EventBus;
import com.example.villagefightsback.platform.event.LivingDestroyBlockEvent;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Posts {@link LivingDestroyBlockEvent} when a living entity other than a player destroys a block;
 * a cancelled event leaves the block.
 */
@Mixin(class_1937.class)
public abstract class LevelDestroyBlockMixin {
    @Inject(method = "destroyBlock(Lnet/minecraft/core/BlockPos;ZLnet/minecraft/world/entity/Entity;I)Z",
            at = @At("HEAD"), cancellable = true)
    private void tvfb$destroy(class_2338 pos, boolean drop, class_1297 breaker, int recursionLeft,
                              CallbackInfoReturnable<Boolean> cir) {
        // instanceof is false for null, so a null breaker also leaves here with the call
        // untouched.
        if (!(breaker instanceof class_1309 living) || breaker instanceof class_1657) return;
        // Mixin merges this class into the level class at run time, so casting through Object
        // reaches the real level; a direct cast from the mixin type would not compile.
        class_1937 self = (class_1937) (Object) this;
        if (EventBus.post(new LivingDestroyBlockEvent(living, pos, self.method_8320(pos))).isCanceled()) {
            // Returning false here skips the removal and any drops for this call.
            cir.setReturnValue(false);
        }
    }
}
