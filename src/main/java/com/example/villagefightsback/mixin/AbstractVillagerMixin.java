/*
 * Posts a TradeWithVillagerEvent on the EventBus at the start of notifyTrade, passing the player,
 * the offer and the villager; when method_8257 gives no player, the trade goes unreported.
 */
package com.example.villagefightsback.mixin;

import com.example.villagefightsback.platform.EventBus;
import com.example.villagefightsback.platform.event.TradeWithVillagerEvent;

import net.minecraft.class_1657;
import net.minecraft.class_1914;
import net.minecraft.class_3988;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Fires TradeWithVillagerEvent on each trade that has a trading player (any offer). */
@Mixin(class_3988.class)
public abstract class AbstractVillagerMixin {
    @Inject(method = "notifyTrade", at = @At("HEAD"))
    private void tvfb$traded(class_1914 offer, CallbackInfo ci) {
        class_3988 self = (class_3988) (Object) this;
        class_1657 player = self.method_8257();
        // A null player means no event, so listeners never receive a null player.
        if (player != null) {
            EventBus.post(new TradeWithVillagerEvent(player, offer, self));
        }
    }
}
