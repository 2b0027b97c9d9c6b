package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3730;
import net.minecraft.class_4208;

import com.example.villagefightsback.client.ObliterationFurnaceScreen;

import org.junit.jupiter.api.Test;

/** J52: the obliteration furnace, the obliterator sword and the spawn ban. */
class ObliterationTest extends ModStart {
    private static final int X = 110400, Z = 110200;
    private static final class_2338 FURNACE = new class_2338(X, 64, Z);

    /** Lines printed to the console (chat, action bar) while the action ran. */
    private static List<String> said(Runnable action) {
        int from = server().console.size();
        action.run();
        return List.copyOf(server().console.subList(from, server().console.size()));
    }

    private static void placeFurnace() {
        // No other furnace burns (a brain node at stage 4 keeps its own lit): any would take the bans.
        ObliterationData data = ObliterationData.get(server());
        for (class_4208 lit; (lit = data.nearestBurning(overworld().method_27983(), FURNACE)) != null; ) {
            server().method_3847(lit.method_19442()).method_8652(lit.method_19446(), class_2246.field_10124.method_9564(), 3);
            data.remove(lit);
        }
        for (int dx = -4; dx <= 4; dx++)
            for (int dz = -4; dz <= 4; dz++)
                overworld().method_8652(new class_2338(X + dx, 63, Z + dz), class_2246.field_10340.method_9564(), 3);
        player().method_5808(X + 0.5, 64, Z + 3.5, 180, 0);
        useOn(FURNACE.method_10074(), new class_1799(ModBlocks.OBLITERATION_FURNACE_ITEM.get()));
        assertTrue(overworld().method_8320(FURNACE).method_27852(ModBlocks.OBLITERATION_FURNACE.get()));
    }

    private static class_1642 zombie() {
        class_1642 z = class_1299.field_6051.method_5883(overworld());
        z.method_5808(X + 0.5, 64, Z + 2.5, 0, 0);
        overworld().method_8649(z);
        return z;
    }

    /** Sword blows, each after the mob's hurt cooldown, until it dies. */
    private static void slay(class_1642 mob) {
        for (int i = 0; i < 8 && mob.method_5805(); i++) {
            player().method_7324(mob);
            tick(11);
        }
        assertFalse(mob.method_5805());
    }

    @Test
    void killsWithTheObliteratorBanTheirTypeWhileTheFurnaceBurns() throws Exception {
        placeFurnace();
        // A cold furnace renders nothing down.
        class_1799 rich = new class_1799(ModBlocks.RICH_CHORUS_FLOWER_ITEM.get(), 5);
        assertTrue(said(() -> useOn(FURNACE, rich)).get(0).contains("The furnace is cold"));
        assertEquals(5, rich.method_7947());
        // An emerald while no furnace burns: the sword kills, nothing is banned.
        class_1642 first = zombie();
        player().method_6122(net.minecraft.class_1268.field_5808, new class_1799(ModItems.OBLITERATOR.get()));
        slay(first);
        assertTrue(zombie().method_5805());

        class_1799 emeralds = new class_1799(class_1802.field_8687, 2);
        assertTrue(said(() -> useOn(FURNACE, emeralds)).get(0).contains("drinks it in. 1 minute remaining."));
        assertEquals(1, emeralds.method_7947());
        assertTrue(overworld().method_8320(FURNACE).method_11654(ObliterationFurnaceBlock.LIT));
        // A rich block while burning: the whole stack becomes emeralds.
        useOn(FURNACE, rich);
        assertTrue(rich.method_7960());

        class_1642 doomed = zombie();
        player().method_6122(net.minecraft.class_1268.field_5808, new class_1799(ModItems.OBLITERATOR.get()));
        player().method_7324(doomed);
        assertTrue(doomed.method_6059(ModEffects.OBLITERATION.get()), "a hit marks it");
        List<String> chat = said(() -> slay(doomed));
        assertTrue(chat.stream().anyMatch(l -> l.startsWith("Obliterated: ")), chat.toString());

        // Banned: a fresh zombie is refused, a finalized spawn is cancelled.
        class_1642 late = zombie();
        assertFalse(overworld().method_8390(class_1642.class, late.method_5829(), e -> e == late).size() > 0);
        class_1642 natural = class_1299.field_6051.method_5883(overworld());
        natural.method_5943(overworld(), overworld().method_8404(FURNACE), class_3730.field_16459, null, null);
        assertTrue(natural.method_31481(), "a finalized spawn of the type is cancelled");
        // Another mob still comes in.
        assertTrue(overworld().method_8649(class_1299.field_6093.method_5883(overworld())));

        // The screen, opened with an empty hand, lists the ban; a banned id that is no entity type
        // (a removed mod's) is listed by its id, not as the registry's default pig.
        ObliterationData.get(server()).obliterate(class_4208.method_19443(overworld().method_27983(), FURNACE),
                new class_2960("guardvillagers", "guard"));
        useOn(FURNACE, class_1799.field_8037);
        ObliterationFurnaceScreen screen = (ObliterationFurnaceScreen) class_310.method_1551().field_1755;
        Field names = ObliterationFurnaceScreen.class.getDeclaredField("names");
        names.setAccessible(true);
        List<String> expected = new java.util.ArrayList<>(List.of("guardvillagers:guard", class_1299.field_6051.method_5897().getString()));
        expected.sort(String::compareToIgnoreCase);
        assertEquals(expected, names.get(screen));
        class_310.method_1551().method_1507(null);

        // Breaking the furnace ends its bans.
        breakBlock(FURNACE);
        assertTrue(zombie().method_5805());
    }
}
