/*
 * Posts a BlockEvent.EntityPlaceEvent after placeBlock returns true. The event is built from the
 * placement context: its level and position, the placed state, a second state read from the level,
 * and the context's entity.
 */
package com.example.villagefightsback.mixin;

import com.example.villagefightsback.platform.EventBus;
import com.example.villagefightsback.platform.event.BlockEvent;

import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Fires BlockEvent.EntityPlaceEvent after a BlockItem successfully places a block. */
@Mixin(class_1747.class)
public abstract class BlockItemPlaceMixin {
    @Inject(method = "placeBlock", at = @At("RETURN"))
    private void tvfb$placed(class_1750 context, class_2680 state, CallbackInfoReturnable<Boolean> cir) {
        // The RETURN hook sees every outcome, so this check filters out false or null results;
        // Boolean.TRUE.equals also avoids unboxing a null.
        if (!Boolean.TRUE.equals(cir.getReturnValue())) return; // only on a successful placement
        EventBus.post(new BlockEvent.EntityPlaceEvent(
                context.method_8045(), context.method_8037(), state,
                context.method_8045().method_8320(context.method_8037().method_10074()), context.method_8036()));
    }
}
