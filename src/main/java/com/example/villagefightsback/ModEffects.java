/*
 * Registers nine mob effects under the mod's namespace, each with a name and a constructor
 * reference for its own effect class. Other code looks the effects up through the public
 * RegistryObject constants. The entries are collected as the static fields initialise, and
 * register() then hands the collected set on.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.registry.DeferredRegister;
import com.example.villagefightsback.platform.registry.RegistryObject;

import net.minecraft.class_1291;

/**
 * Status effects registered by the mod.
 */
public final class ModEffects {
    private ModEffects() {}

    /**
     * Declared above the entries because static fields initialise top to bottom; declared any
     * later, each register call below would run against a null field.
     */
    public static final DeferredRegister<class_1291> EFFECTS =
            DeferredRegister.create(ModRegistries.MOB_EFFECTS, "thevillagefightsback");

    /**
     * A constructor reference is passed rather than an instance, so building the effect object is
     * left to the register.
     */
    public static final RegistryObject<class_1291> EMERALD_VIRUS =
            EFFECTS.register("emerald_virus", EmeraldVirusEffect::new);
    public static final RegistryObject<class_1291> IMMUNITY =
            EFFECTS.register("immunity", ImmunityEffect::new);
    public static final RegistryObject<class_1291> EMERALD_DIARRHEA =
            EFFECTS.register("emerald_diarrhea", EmeraldDiarrheaEffect::new);
    public static final RegistryObject<class_1291> ENEMY_OF_THE_VILLAGE =
            EFFECTS.register("enemy_of_the_village", EnemyOfVillageEffect::new);
    public static final RegistryObject<class_1291> NIGHTMARE_SCENT =
            EFFECTS.register("nightmare_scent", NightmareScentEffect::new);
    public static final RegistryObject<class_1291> OBLITERATION =
            EFFECTS.register("obliteration", ObliterationEffect::new);
    public static final RegistryObject<class_1291> VERY_BAD_OMEN =
            EFFECTS.register("very_bad_omen", VeryBadOmenEffect::new);
    public static final RegistryObject<class_1291> DARIUS_SPECIAL_EFFECT =
            EFFECTS.register("darius_special_effect", DariusSpecialEffect::new);
    public static final RegistryObject<class_1291> EMERALD_MARKER =
            EFFECTS.register("emerald_marker", EmeraldMarkerEffect::new);

    /**
     * Each effect above is built and registered when this class loads; this call only makes sure
     * the class is loaded.
     */
    public static void register() {
        EFFECTS.register();
    }
}
