/*
 * Wraps the living-entity renderer's render method in two events: Pre at the head, before anything
 * is drawn, and Post at the return, after drawing. Neither callback is cancellable and neither
 * reads the event back, so listeners can act around the draw but cannot skip it. Only the entity
 * is passed on; pose, buffers and light stay here.
 */
package com.example.villagefightsback.mixin.client;

import com.example.villagefightsback.platform.EventBus;
import com.example.villagefightsback.platform.event.RenderLivingEvent;

import net.minecraft.class_1309;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Posts {@link RenderLivingEvent.Pre} and {@code .Post} around drawing a living entity. */
@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {
    @Inject(method = "render(Lnet/minecraft/world/entity/LivingEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At("HEAD"))
    private void tvfb$pre(class_1309 entity, float yaw, float partialTick, class_4587 pose, class_4597 buffers,
                          int light, CallbackInfo ci) {
        EventBus.post(new RenderLivingEvent.Pre<>(entity));
    }

    /**
     * RETURN injects before every return in render, so Post follows each normal way out, but not a
     * thrown exception.
     */
    @Inject(method = "render(Lnet/minecraft/world/entity/LivingEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At("RETURN"))
    private void tvfb$post(class_1309 entity, float yaw, float partialTick, class_4587 pose, class_4597 buffers,
                           int light, CallbackInfo ci) {
        EventBus.post(new RenderLivingEvent.Post<>(entity));
    }
}
