/*
 * Entry point for the mod's common initialization, run once by the loader. Content registries go
 * first, then brewing recipes, networking and config, and finally the server reference and event
 * wiring.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.mixin.PotionBrewingInvoker;
import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.platform.ModEventHandlers;
import com.example.villagefightsback.platform.ServerRef;
import com.example.villagefightsback.platform.event.ModEventSources;
import com.mojang.logging.LogUtils;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1802;
import net.minecraft.class_1847;

import org.slf4j.Logger;

public class TheVillageFightsBack implements ModInitializer {
    public static final String MODID = "thevillagefightsback";
    /**
     * Shared by other classes for their log messages, and used for the load message at the end of
     * init.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    public void onInitialize() {
        ModPathTypes.init();
        ModEntities.register();
        ModBlocks.register();
        ModItems.register();
        ModArmor.register();
        ModEffects.register();
        ModPotions.register();
        ModPaintings.register();
        ModVillagers.register();
        ModEnchantments.register();
        ModParticles.register();
        ModSounds.register();
        ModLoot.register();
        CheapScaffoldBlock.registerFlammability();
        LimboElytraEvents.register();
        ModTriggers.register();
        // Must follow ModItems and ModPotions registration, since registerBrewing calls get on
        // entries they create.
        registerBrewing();
        ModNetwork.register();
        // The config file must be read before Config.apply, which uses the loaded values.
        Config.SPEC.loadFrom(FabricLoader.getInstance().getConfigDir().resolve("thevillagefightsback-common.toml"));
        Config.apply();
        ServerRef.init();
        ModEventHandlers.registerCommon();
        ModEventSources.init();
        LOGGER.info("[The Village Fights Back] loaded.");
    }

    private static void registerBrewing() {
        // Each call adds one mix: input potion plus ingredient gives output potion, here the
        // emerald virus and the long version of the special effect.
        PotionBrewingInvoker.invokeAddMix(class_1847.field_8999, ModItems.EMERALD_APPLE.get(),
                ModPotions.EMERALD_VIRUS.get());
        PotionBrewingInvoker.invokeAddMix(ModPotions.EMERALD_VIRUS.get(), class_1802.field_8601,
                ModPotions.EMERALD_VIRUS_STRONG.get());
        PotionBrewingInvoker.invokeAddMix(ModPotions.DARIUS_SPECIAL_EFFECT.get(), class_1802.field_8725,
                ModPotions.DARIUS_SPECIAL_EFFECT_LONG.get());
    }
}
