/*
 * Checks the mod's potion mixes by asking the brewing lookup what one ingredient makes of one
 * filled bottle. brew fills a bottle with a potion and passes it together with the ingredient; the
 * result's potion and bottle item are compared, and for two mixes its effect's duration. The last
 * four lookups pair an ingredient with a potion that has no mix for it, and expect the input
 * potion back.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.class_1293;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1845;
import net.minecraft.class_1847;

import org.junit.jupiter.api.Test;

/** J11: the mod's brewing mixes, looked up as a brewing stand brews a bottle with an ingredient. */
class BrewingTest extends ModStart {
    private static class_1799 brew(class_1792 ingredient, class_1792 bottle, class_1842 potion) {
        // Fills the given bottle item with the potion.
        class_1799 input = class_1844.method_8061(new class_1799(bottle), potion);
        return class_1845.method_8078(new class_1799(ingredient), input);
    }

    @Test
    void emeraldVirusAndDariusMixes() {
        class_1799 virus = brew(ModItems.EMERALD_APPLE.get(), class_1802.field_8574, class_1847.field_8999);
        assertSame(ModPotions.EMERALD_VIRUS.get(), class_1844.method_8063(virus));
        // The mix keeps the input bottle's item type.
        assertSame(class_1802.field_8574, virus.method_7909());

        // The strong mix starts from a different bottle item and keeps that item.
        class_1799 strong = brew(class_1802.field_8601, class_1802.field_8436, ModPotions.EMERALD_VIRUS.get());
        assertSame(ModPotions.EMERALD_VIRUS_STRONG.get(), class_1844.method_8063(strong));
        assertSame(class_1802.field_8436, strong.method_7909());
        class_1293 effect = class_1844.method_8067(strong).get(0);
        assertSame(ModEffects.EMERALD_VIRUS.get(), effect.method_5579());
        // Duration is 600 ticks (30 seconds at 20 ticks a second), with level value 1.
        assertEquals(600, effect.method_5584());
        assertEquals(1, effect.method_5578());

        class_1799 longer = brew(class_1802.field_8725, class_1802.field_8574, ModPotions.DARIUS_SPECIAL_EFFECT.get());
        assertSame(ModPotions.DARIUS_SPECIAL_EFFECT_LONG.get(), class_1844.method_8063(longer));
        // The long form lasts 400 ticks.
        assertEquals(400, class_1844.method_8067(longer).get(0).method_5584());

        // No mix: the bottle stays as it was.
        assertSame(ModPotions.IMMUNITY.get(), class_1844.method_8063(brew(ModItems.EMERALD_APPLE.get(), class_1802.field_8574, ModPotions.IMMUNITY.get())));
        // The ingredient that lengthens Darius's effect has no mix with the emerald virus.
        assertSame(ModPotions.EMERALD_VIRUS.get(), class_1844.method_8063(brew(class_1802.field_8725, class_1802.field_8574, ModPotions.EMERALD_VIRUS.get())));
        assertSame(class_1847.field_8999, class_1844.method_8063(brew(class_1802.field_8601, class_1802.field_8574, class_1847.field_8999)));
        assertSame(ModPotions.EMERALD_VIRUS_STRONG.get(), class_1844.method_8063(brew(class_1802.field_8601, class_1802.field_8574, ModPotions.EMERALD_VIRUS_STRONG.get())));
    }
}
