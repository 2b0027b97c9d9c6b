/*
 * Posts ViewportEvent.ComputeCameraAngles at the head of bobHurt and turns the returned roll into
 * a rotation on the pose stack, so it comes before vanilla's hurt bobbing. Only getRoll is read
 * back from the event.
 */
package com.example.villagefightsback.mixin.client;

import com.example.villagefightsback.platform.EventBus;
import com.example.villagefightsback.platform.event.ViewportEvent;

import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Applies {@link ViewportEvent.ComputeCameraAngles}'s roll via the pose stack at {@code bobHurt}. */
@Mixin(class_757.class)
public abstract class GameRendererMixin {
    @Inject(method = "bobHurt", at = @At("HEAD"))
    private void tvfb$cameraAngles(class_4587 poseStack, float partialTick, CallbackInfo ci) {
        if (!EventBus.hasListeners(ViewportEvent.ComputeCameraAngles.class)) {
            return;
        }
        // bobHurt's parameters give no camera, so it is fetched from the client singleton; two of
        // its values seed the event, and roll starts at 0.
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        ViewportEvent.ComputeCameraAngles event = EventBus.post(
                new ViewportEvent.ComputeCameraAngles(partialTick, camera.method_19330(), camera.method_19329(), 0.0F));
        // A zero roll skips the rotation; a roll of 10 rotates the pose stack 10 degrees about
        // class_7833.field_40718.
        if (event.getRoll() != 0.0F) {
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(event.getRoll()));
        }
    }
}
