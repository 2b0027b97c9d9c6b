/*
 * Adds the Limbo sage's trade offers: for that profession only, it appends emerald-priced offers
 * to each tier from 1 to 5. Plain items go through emeraldsFor, which copies one fixed stack for
 * every offer, while tools go through enchantedTool, which makes and enchants a new stack per
 * offer so each can roll different enchantments.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.VillagerTradesEvent;
import com.example.villagefightsback.platform.registry.RegistryObject;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1890;
import net.minecraft.class_1914;
import net.minecraft.class_3853;

public final class LimboSageTrades {
    /** Enchantment level applied to every tradeable tool. */
    private static final int ENCHANT_LEVEL = 28;

    private LimboSageTrades() {}

    @SubscribeEvent
    public static void onTrades(VillagerTradesEvent event) {
        if (event.getType() != ModVillagers.LIMBO_SAGE.get()) return;
        // Each tier from 1 to 5 must already have a list in this map, since every get below is
        // followed directly by add.
        Int2ObjectMap<List<class_3853.class_1652>> trades = event.getTrades();

        // Novice
        trades.get(1).add(emeraldsFor(new class_1799(ModBlocks.FAKE_BEDROCK_ITEM.get()), 6, 8, 2));
        trades.get(1).add(emeraldsFor(new class_1799(ModItems.LIMBO_BOOK.get()), 8, 8, 2));
        // Arguments are item, emerald price, max uses and villager xp: here 12 emeralds buy a
        // stack of two powders, usable six times, for 3 xp.
        trades.get(1).add(emeraldsFor(new class_1799(ModItems.FORGOTTEN_POWDER.get(), 2), 12, 6, 3));

        // Apprentice
        trades.get(2).add(emeraldsFor(new class_1799(ModBlocks.FORGOTTEN_GLOWSTONE_ITEM.get()), 18, 6, 5));
        trades.get(2).add(emeraldsFor(new class_1799(ModItems.LIMBO_POTION.get()), 22, 4, 5));

        // Journeyman
        trades.get(3).add(emeraldsFor(new class_1799(ModBlocks.FAKE_OBSIDIAN_ITEM.get()), 26, 5, 8));
        trades.get(3).add(emeraldsFor(new class_1799(ModItems.VOLATILE_LIMBO_POTION.get()), 32, 3, 10));
        trades.get(3).add(emeraldsFor(new class_1799(ModBlocks.LIMBO_EGG_ITEM.get()), 40, 2, 12));

        // Expert
        trades.get(4).add(enchantedTool(ModItems.LIMBO_PICKAXE, 44, 2, 15));
        trades.get(4).add(enchantedTool(ModItems.LIMBO_SWORD, 48, 2, 15));

        // Master
        trades.get(5).add(enchantedTool(ModItems.LIMBO_AXE, 56, 2, 30));
        trades.get(5).add(enchantedTool(ModItems.LIMBO_SHOVEL, 60, 2, 30));
        trades.get(5).add(enchantedTool(ModItems.LIMBO_HOE, 64, 2, 30));
    }

    private static class_3853.class_1652 emeraldsFor(class_1799 result, int emeralds, int maxUses, int xp) {
        // Copying result means each offer gets its own stack rather than sharing the one captured
        // by this lambda.
        return (trader, rand) -> new class_1914(
                new class_1799(class_1802.field_8687, emeralds),
                result.method_7972(), maxUses, xp, 0.05f);
    }

    private static class_3853.class_1652 enchantedTool(RegistryObject<class_1792> tool,
                                                       int emeralds, int maxUses, int xp) {
        return (trader, rand) -> {
            class_1799 stack = new class_1799(tool.get());
            // Using the offer's rand means two offers of the same tool can carry different
            // enchantments.
            class_1890.method_8233(rand, stack, ENCHANT_LEVEL, false);
            return new class_1914(
                    new class_1799(class_1802.field_8687, emeralds),
                    stack, maxUses, xp, 0.05f);
        };
    }
}
