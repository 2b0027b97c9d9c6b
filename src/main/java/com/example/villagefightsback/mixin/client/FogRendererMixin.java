/*
 * Runs after vanilla's setupColor has computed the fog color, posts ViewportEvent.ComputeFogColor
 * and writes the listener's result back into the shadowed static fields. The three fields go in as
 * the event's red, green and blue and come back from getRed, getGreen and getBlue in the same
 * order, so vanilla's color survives when listeners leave it alone.
 */
package com.example.villagefightsback.mixin.client;

import com.example.villagefightsback.platform.EventBus;
import com.example.villagefightsback.platform.event.ViewportEvent;

import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Lets {@link ViewportEvent.ComputeFogColor} recolor fog at the tail of {@code setupColor}. */
@Mixin(class_758.class)
public abstract class FogRendererMixin {
    @Shadow private static float field_4034;
    @Shadow private static float field_4033;
    @Shadow private static float field_4032;

    @Inject(method = "setupColor", at = @At("RETURN"))
    private static void tvfb$fogColor(class_4184 camera, float partialTick, class_638 level, int renderDistance, float darkenWorldAmount, CallbackInfo ci) {
        // With no listeners, no event is built and the fields keep vanilla's color.
        if (!EventBus.hasListeners(ViewportEvent.ComputeFogColor.class)) {
            return;
        }
        ViewportEvent.ComputeFogColor event = EventBus.post(
                new ViewportEvent.ComputeFogColor(partialTick, field_4034, field_4033, field_4032));
        // All three fields are written every time, so a listener that changes only red still
        // rewrites green and blue with their unchanged values.
        field_4034 = event.getRed();
        field_4033 = event.getGreen();
        field_4032 = event.getBlue();
    }
}
