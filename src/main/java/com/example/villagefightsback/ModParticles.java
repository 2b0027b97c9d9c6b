/*
 * Declares three simple particle types in a deferred batch under the thevillagefightsback
 * namespace, and exposes register() so the mod's setup code can pass the batch on.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.registry.DeferredRegister;
import com.example.villagefightsback.platform.registry.RegistryObject;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2396;
import net.minecraft.class_2400;

public final class ModParticles {
    private ModParticles() {}

    /**
     * Each register call below adds a named supplier to this batch and returns a handle for
     * looking the particle type up later.
     */
    public static final DeferredRegister<class_2396<?>> PARTICLES = DeferredRegister.create(
            ModRegistries.PARTICLE_TYPES,
            "thevillagefightsback");

    // All particle types here are created with alwaysSpawn = true.
    public static final RegistryObject<class_2400> GREEN_SONIC_BOOM = PARTICLES.register(
            "green_sonic_boom",
            () -> FabricParticleTypes.simple(true));

    public static final RegistryObject<class_2400> GIGACHAD_EXPLOSION = PARTICLES.register(
            "gigachad_explosion",
            () -> FabricParticleTypes.simple(true));

    public static final RegistryObject<class_2400> GIGACHAD_EXPLOSION_GREEN = PARTICLES.register(
            "gigachad_explosion_green",
            () -> FabricParticleTypes.simple(true));

    /**
     * Call this from mod setup. The handles above exist from class load, but the batch is passed
     * on only here.
     */
    public static void register() {
        PARTICLES.register();
    }
}
