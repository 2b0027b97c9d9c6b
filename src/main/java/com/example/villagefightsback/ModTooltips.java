package com.example.villagefightsback;

import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.ItemTooltipEvent;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

/**
 * Gives mod items a gray description line in their tooltip.
 *
 * <p>The line comes from a {@code <this item's translation key>.desc} lang entry; an item whose
 * key has no entry is skipped.
 */
public final class ModTooltips {
    private ModTooltips() {}

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        class_1792 item = event.getItemStack().method_7909();
        // These item classes write their own tooltip; don't double them.
        if (item instanceof TooltipBlockItem || item instanceof LimboPickaxeItem) return;

        // A null id or a namespace other than this mod's stops here, so only this mod's items get
        // a line.
        class_2960 id = ModRegistries.ITEMS.getKey(item);
        if (id == null || !id.method_12836().equals("thevillagefightsback")) return;

        // fertile_* and rich_* items get no description line.
        if (id.method_12832().startsWith("fertile_") || id.method_12832().startsWith("rich_")) return;

        String key = item.method_7876() + ".desc";
        // When the key has no lang entry, nothing is added, so an item without a .desc entry shows
        // no extra line.
        if (class_1074.method_4663(key)) {
            event.getToolTip().add(class_2561.method_43471(key).method_27692(class_124.field_1080));
        }
    }
}
