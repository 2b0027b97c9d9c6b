/*
 * Builds the mod's five potions in a deferred batch. Each potion wraps one effect from ModEffects
 * with a fixed duration in ticks. The suppliers read ModEffects handles, so those effects must be
 * resolvable by the time register() passes this batch on.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.registry.DeferredRegister;
import com.example.villagefightsback.platform.registry.RegistryObject;

import net.minecraft.class_1293;
import net.minecraft.class_1842;

public final class ModPotions {
    private ModPotions() {}

    public static final DeferredRegister<class_1842> POTIONS = DeferredRegister.create(
            ModRegistries.POTIONS,
            "thevillagefightsback");

    /**
     * 20 ticks per second times 180 gives 3600 ticks, or three minutes. It is public so other code
     * can use the same duration.
     */
    public static final int IMMUNITY_POTION_TICKS = 20 * 180;
    public static final RegistryObject<class_1842> IMMUNITY = POTIONS.register("immunity", () -> new class_1842(
            new class_1293(ModEffects.IMMUNITY.get(), IMMUNITY_POTION_TICKS)));

    /**
     * 20 times 60 gives 1200 ticks, or 60 seconds, at the default amplifier.
     */
    public static final RegistryObject<class_1842> EMERALD_VIRUS = POTIONS.register(
            "emerald_virus",
            () -> new class_1842(new class_1293(ModEffects.EMERALD_VIRUS.get(), 20 * 60)));

    /**
     * Half the duration of the plain variant, 600 ticks, but with amplifier 1, one level above it.
     */
    public static final RegistryObject<class_1842> EMERALD_VIRUS_STRONG = POTIONS.register(
            "strong_emerald_virus",
            () -> new class_1842(new class_1293(ModEffects.EMERALD_VIRUS.get(), 20 * 30, 1)));

    // Darius special effect potions: a normal 10s and a long 20s.
    public static final int DARIUS_SPECIAL_EFFECT_TICKS = 20 * 10;
    public static final int DARIUS_SPECIAL_EFFECT_LONG_TICKS = 20 * 20;
    /**
     * Both Darius potions pass the same base name string, so they differ only in duration: 200
     * ticks here and 400 ticks in the long variant.
     */
    public static final RegistryObject<class_1842> DARIUS_SPECIAL_EFFECT = POTIONS.register(
            "darius_special_effect",
            () -> new class_1842(
                    "darius_special_effect",
                    new class_1293(ModEffects.DARIUS_SPECIAL_EFFECT.get(), DARIUS_SPECIAL_EFFECT_TICKS)));
    public static final RegistryObject<class_1842> DARIUS_SPECIAL_EFFECT_LONG = POTIONS.register(
            "long_darius_special_effect",
            () -> new class_1842(
                    "darius_special_effect",
                    new class_1293(ModEffects.DARIUS_SPECIAL_EFFECT.get(), DARIUS_SPECIAL_EFFECT_LONG_TICKS)));

    /**
     * Call this during setup only once the ModEffects handles the suppliers read can be resolved.
     */
    public static void register() {
        POTIONS.register();
    }
}
