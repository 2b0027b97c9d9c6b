/*
 * Client-only wrapper that passes each dimension effects registration straight to Fabric's
 * DimensionRenderingRegistry as soon as register is called.
 */
package com.example.villagefightsback.platform.event;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_5294;

/**
 * Forwards dimension effects registrations one-to-one to Fabric's
 * {@link DimensionRenderingRegistry}.
 */
@Environment(EnvType.CLIENT)
public final class RegisterDimensionSpecialEffectsEvent {
    public void register(class_2960 effectsId, class_5294 effects) {
        DimensionRenderingRegistry.registerDimensionEffects(effectsId, effects);
    }
}
