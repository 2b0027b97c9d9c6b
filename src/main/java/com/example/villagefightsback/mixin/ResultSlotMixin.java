package com.example.villagefightsback.mixin;

import com.example.villagefightsback.platform.EventBus;
import com.example.villagefightsback.platform.event.PlayerEvent;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Converts vanilla's {@code onTake} (crafting result slot) into {@link PlayerEvent.ItemCraftedEvent},
 * posted at the head of {@code onTake} with the taken stack itself.
 */
@Mixin(class_1734.class)
public abstract class ResultSlotMixin {
    /**
     * Not cancellable: it only reports the craft, before vanilla's onTake handles the stack.
     * Listeners get the stack itself, so what they change reaches the player.
     */
    @Inject(method = "onTake", at = @At("HEAD"))
    private void tvfb$crafted(class_1657 player, class_1799 stack, CallbackInfo ci) {
        EventBus.post(new PlayerEvent.ItemCraftedEvent(player, stack));
    }
}
