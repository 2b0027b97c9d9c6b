/*
 * Hooks the dispatcher's performCommand at its head and posts a CommandEvent carrying the parse
 * result. When a listener cancels the event, the method returns 0 at once and the command never
 * executes.
 */
package com.example.villagefightsback.mixin;

import com.example.villagefightsback.platform.EventBus;
import com.example.villagefightsback.platform.event.CommandEvent;
import com.mojang.brigadier.ParseResults;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Posts {@link CommandEvent} before a parsed command runs; a cancelled event stops the command. */
@Mixin(class_2170.class)
public abstract class CommandsMixin {
    @Inject(method = "performCommand", at = @At("HEAD"), cancellable = true)
    private void tvfb$command(ParseResults<class_2168> parse, String command, CallbackInfoReturnable<Integer> cir) {
        if (EventBus.post(new CommandEvent(parse)).isCanceled()) {
            // Setting a return value on a cancellable callback ends the method here, and 0 is what
            // the caller gets in place of the command's result.
            cir.setReturnValue(0);
        }
    }
}
