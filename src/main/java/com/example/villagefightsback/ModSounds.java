/*
 * Declares the revolver shot sound event in a deferred batch. Its identifier uses the same
 * namespace and path as its registry name.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.registry.DeferredRegister;
import com.example.villagefightsback.platform.registry.RegistryObject;

import net.minecraft.class_2960;
import net.minecraft.class_3414;

public final class ModSounds {
    private ModSounds() {}

    public static final DeferredRegister<class_3414> SOUNDS = DeferredRegister.create(
            ModRegistries.SOUND_EVENTS,
            "thevillagefightsback");

    /** The revolver shot, registered as a variable-range sound event. */
    public static final RegistryObject<class_3414> REVOLVER_FIRE = SOUNDS.register("revolver_fire",
            () -> class_3414.method_47908(
                    new class_2960("thevillagefightsback", "revolver_fire")));

    /**
     * Call this once from setup, so REVOLVER_FIRE is registered before anything tries to play it.
     */
    public static void register() {
        SOUNDS.register();
    }
}
