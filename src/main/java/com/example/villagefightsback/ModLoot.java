/*
 * Hooks Fabric's loot-table MODIFY event so that, as each table loads, chests matched by id get
 * extra single-item pools built by chancePool. isVillageChest accepts vanilla village chests plus
 * any chests/ table in the mod's namespace, while isVanillaVillageChest accepts only the vanilla
 * ones. As a result, vanilla village chests receive all three pools and the mod's own chests
 * receive two.
 */
package com.example.villagefightsback;

import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.minecraft.class_1792;
import net.minecraft.class_219;
import net.minecraft.class_2960;
import net.minecraft.class_44;
import net.minecraft.class_55;
import net.minecraft.class_77;

public final class ModLoot {
    private static final float LIMBO_POTION_CHANCE = 0.04f;
    private static final float LIMBO_TEMPLATE_CHANCE = 0.01f;
    private static final float RICKROLL_CHANCE = 0.005f;

    private ModLoot() {}

    public static void register() {
        LootTableEvents.MODIFY.register((resourceManager, lootManager, id, tableBuilder, source) -> {
            if (isVillageChest(id)) {
                tableBuilder.method_336(chancePool(ModItems.LIMBO_POTION.get(), LIMBO_POTION_CHANCE));
                tableBuilder.method_336(chancePool(ModItems.RICKROLL_PAINTING.get(), RICKROLL_CHANCE));
            }
            if (isVanillaVillageChest(id)) {
                tableBuilder.method_336(chancePool(ModItems.LIMBO_SMITHING_TEMPLATE.get(), LIMBO_TEMPLATE_CHANCE));
            }
        });
    }

    /**
     * Builds a fresh pool on each call, passing the item and the chance value through; the values
     * used are 0.04, 0.005 and 0.01.
     */
    private static class_55.class_56 chancePool(class_1792 item, float chance) {
        return class_55.method_347()
            .method_352(class_44.method_32448(1.0f))
            .method_351(class_77.method_411(item))
            .method_356(class_219.method_932(chance));
    }

    private static boolean isVillageChest(class_2960 id) {
        if (isVanillaVillageChest(id)) {
            return true;
        }
        return "thevillagefightsback".equals(id.method_12836()) && id.method_12832().startsWith("chests/");
    }

    private static boolean isVanillaVillageChest(class_2960 id) {
        return "minecraft".equals(id.method_12836()) && id.method_12832().startsWith("chests/village/");
    }
}
