package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2595;

import org.junit.jupiter.api.Test;

/** J50: TNT houses and towers paste their templates, built a few blocks a tick. */
class TntBuildTest extends ModStart {
    private static void floor(int x0, int z0, int r) {
        for (int x = x0 - r; x <= x0 + r; x++)
            for (int z = z0 - r; z <= z0 + r; z++)
                overworld().method_8652(new class_2338(x, 63, z), class_2246.field_10340.method_9564(), 3);
    }

    private static List<class_2338> find(class_2338 c, int r, class_2248 block) {
        List<class_2338> out = new ArrayList<>();
        for (int x = -r; x <= r; x++) for (int y = -1; y < 8; y++) for (int z = -r; z <= r; z++)
            if (overworld().method_8320(c.method_10069(x, y, z)).method_27852(block)) out.add(c.method_10069(x, y, z));
        return out;
    }

    private static int items(class_2595 chest) {
        int n = 0;
        for (int i = 0; i < chest.method_5439(); i++) n += chest.method_5438(i).method_7947();
        return n;
    }

    private static void tickUntil(BooleanSupplier done) {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) tick(1);
    }

    /** The player, standing south of the spot, places the charge on the floor. */
    private static class_2338 placeCharge(class_2338 floor, class_1799 charge) {
        player().method_5808(floor.method_10263() + 0.5, 64, floor.method_10260() + 5.5, 180, 0);
        useOn(floor, charge);
        return floor.method_10084();
    }

    @Test
    void blueTntPastesAHouseWithABedAndAFilledChest() {
        floor(110020, 110020, 10);
        class_2338 at = placeCharge(new class_2338(110020, 63, 110020), new class_1799(ModBlocks.BLUE_TNT_ITEM.get()));
        assertTrue(overworld().method_8320(at).method_27852(ModBlocks.BLUE_TNT.get()));
        // Deferred blocks (beds, doors) come last; the door's top half ends the build.
        tickUntil(() -> find(at, 6, class_2246.field_10149).size() == 2);

        assertFalse(overworld().method_8320(at).method_27852(ModBlocks.BLUE_TNT.get()));
        assertFalse(find(at, 6, class_2246.field_10069).isEmpty(), "a bed");
        class_2595 chest = (class_2595) overworld().method_8321(find(at, 6, class_2246.field_10034).get(0));
        assertTrue(items(chest) > 0, "the chest is filled from chests/basic_house");
        // The door is on the side of the player who placed the charge (south).
        assertTrue(find(at, 6, class_2246.field_10149).stream().allMatch(d -> d.method_10260() > at.method_10260()));
    }

    @Test
    void greenTntPastesATowerWithALadderAndAFilledChest() {
        floor(110140, 110020, 6);
        class_2338 at = placeCharge(new class_2338(110140, 63, 110020), new class_1799(ModBlocks.GREEN_TNT_ITEM.get()));
        // Ladders are deferred like doors; the ladder's top ends the build.
        tickUntil(() -> find(at, 4, class_2246.field_9983).size() == 8);
        assertEquals(2, find(at, 4, class_2246.field_10149).size(), "the tower's door");
        class_2595 chest = (class_2595) overworld().method_8321(find(at, 4, class_2246.field_10034).get(0));
        assertTrue(items(chest) > 0, "the chest is filled from chests/basic_house");
    }

    @Test
    void structureTntPastesTheGolemFactoryAndTheBarracks() {
        floor(110060, 110020, 6);
        class_2338 at = placeCharge(new class_2338(110060, 63, 110020), new class_1799(ModBlocks.YELLOW_TNT_ITEM.get()));
        tickUntil(() -> find(at, 4, class_2246.field_10149).size() == 2);
        assertEquals(1, find(at, 4, ModBlocks.GOLEM_FACTORY_NODE.get()).size());
        assertTrue(find(at, 4, class_2246.field_10085).size() > 50, "iron walls");

        // Orange: the barracks, its chest filled from chests/barracks.
        floor(110060, 110040, 6);
        class_2338 orange = placeCharge(new class_2338(110060, 63, 110040), new class_1799(ModBlocks.ORANGE_TNT_ITEM.get()));
        tickUntil(() -> find(orange, 4, class_2246.field_10149).size() == 2);
        assertEquals(1, find(orange, 4, ModBlocks.BARRACKS_NODE.get()).size());
        class_2595 chest = (class_2595) overworld().method_8321(find(orange, 4, class_2246.field_10034).get(0));
        assertTrue(items(chest) > 0, "filled");
    }

    @Test
    void aChargeOnABuiltHouseMovesAwayOrIsSpent() {
        floor(110100, 110020, 4);
        class_2338 first = placeCharge(new class_2338(110100, 63, 110020), new class_1799(ModBlocks.BLUE_TNT_ITEM.get()));
        tickUntil(() -> find(first, 6, class_2246.field_10149).size() == 2);

        // On the roof: its own spot cuts through the house, and no ring spot has ground within 6
        // blocks of its height, so the charge is spent without building.
        class_2338 roof = new class_2338(110100, 66, 110020);
        assertFalse(overworld().method_8320(roof).method_26215());
        class_2338 onRoof = placeCharge(roof, new class_1799(ModBlocks.BLUE_TNT_ITEM.get()));
        tick(2);
        assertTrue(overworld().method_8320(onRoof).method_26215());
        tick(60);
        assertEquals(1, find(first, 30, class_2246.field_10034).size());

        // With ground around, the next charge builds on the nearest clear ring spot.
        floor(110100, 110020, 30);
        placeCharge(roof, new class_1799(ModBlocks.BLUE_TNT_ITEM.get()));
        tickUntil(() -> find(first, 30, class_2246.field_10034).size() == 2);
        assertTrue(overworld().method_8320(onRoof).method_26215());
        class_2338 second = find(first, 30, class_2246.field_10034).stream()
                .filter(c -> Math.abs(c.method_10263() - first.method_10263()) + Math.abs(c.method_10260() - first.method_10260()) > 6).findFirst().orElseThrow();
        assertTrue(Math.abs(second.method_10263() - first.method_10263()) + Math.abs(second.method_10260() - first.method_10260()) <= 30);
    }
}
