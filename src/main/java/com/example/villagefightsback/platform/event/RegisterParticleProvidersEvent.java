/*
 * Client-only wrapper that hands particle factories to Fabric's ParticleFactoryRegistry singleton
 * immediately, one registration per call.
 */
package com.example.villagefightsback.platform.event;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_2394;
import net.minecraft.class_2396;

/**
 * Registers particle factories, one per type, with Fabric's {@link ParticleFactoryRegistry}.
 */
@Environment(EnvType.CLIENT)
public final class RegisterParticleProvidersEvent {
    /**
     * The type parameter T ties the factory to the same particle options type as the registered
     * particle type.
     */
    public <T extends class_2394> void registerSpriteSet(
            class_2396<T> type,
            ParticleFactoryRegistry.PendingParticleFactory<T> factory) {
        ParticleFactoryRegistry.getInstance().register(type, factory);
    }
}
