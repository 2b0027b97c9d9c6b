package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.platform.PersistentData;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J40: banishment to Limbo by the potions and the void, arrival with the book and the warning. */
class LimboBanishTest extends ModStart {
    private static class_3218 limbo() {
        return server().method_3847(LimboDimension.LIMBO);
    }

    private static void goTo(class_3218 level, double x, double y, double z) {
        player().method_14251(level, x, y, z, 0, 0);
    }

    private static long said(String text, int from) {
        return server().console.subList(from, server().console.size()).stream().filter(l -> l.contains(text)).count();
    }

    private static class_1297 spawn(class_1299<?> type, double x, double y, double z) {
        class_1297 e = type.method_5883(overworld());
        e.method_5808(x, y, z, 0, 0);
        overworld().method_8649(e);
        return e;
    }

    private static void floor(int x0, int z0, int size) {
        for (int x = x0; x < x0 + size; x++)
            for (int z = z0; z < z0 + size; z++)
                overworld().method_8652(new class_2338(x, 64, z), class_2246.field_10340.method_9564(), 3);
    }

    private static int count(net.minecraft.class_1792 item) {
        int n = 0;
        for (int i = 0; i < player().method_31548().method_5439(); i++)
            if (player().method_31548().method_5438(i).method_31574(item)) n += player().method_31548().method_5438(i).method_7947();
        return n;
    }

    @AfterEach
    void home() {
        // Time in Limbo brings a Very Bad Omen; it must not follow the player to other tests' villages.
        player().method_6016(ModEffects.VERY_BAD_OMEN.get());
        overworld().method_8652(new class_2338(170000, 64, 170000), class_2246.field_10340.method_9564(), 3);
        goTo(overworld(), 170000.5, 65, 170000.5);
        player().method_6033(20);
        for (int i = 0; i < player().method_31548().method_5439(); i++) player().method_31548().method_5447(i, class_1799.field_8037);
    }

    @Test
    void limboExistsFromTheStartWithItsCubeBedAndNest() {
        class_3218 limbo = limbo();
        assertNotNull(limbo);
        assertEquals(-64, limbo.method_31607());
        assertEquals(384, limbo.method_31605());
        // The 22-block shell, air inside, a Limbo bed somewhere on the floor, the nest on top.
        assertTrue(limbo.method_8320(new class_2338(-11, 60, -11)).method_27852(ModBlocks.FAKE_BEDROCK.get()));
        assertTrue(limbo.method_8320(new class_2338(10, 81, 10)).method_27852(ModBlocks.FAKE_BEDROCK.get()));
        assertTrue(limbo.method_8320(new class_2338(0, 70, 0)).method_26215());
        int beds = 0;
        for (int x = -10; x <= 9; x++)
            for (int z = -10; z <= 9; z++)
                if (limbo.method_8320(new class_2338(x, 61, z)).method_27852(ModBlocks.LIMBO_BED.get())) beds++;
        assertEquals(2, beds);
        assertTrue(limbo.method_8320(new class_2338(-8, 82, -8)).method_27852(class_2246.field_22109));
        assertTrue(limbo.method_17984().contains(new net.minecraft.class_1923(-2, -2).method_8324()));
    }

    @Test
    void drinkingTheLimboPotionBanishesWithBookAndWarningOnce() {
        goTo(overworld(), 170000.5, 65, 170000.5);
        home();
        // As for a player who has never been to Limbo.
        PersistentData.of(player()).method_10566("PlayerPersisted", new net.minecraft.class_2487());
        int from = server().console.size();
        use(new class_1799(ModItems.LIMBO_POTION.get(), 2));
        tick(33);
        assertEquals(LimboDimension.LIMBO, player().method_37908().method_27983());
        assertEquals(0.5, player().method_23317());
        assertEquals(61.0, player().method_23318());
        assertEquals(1, player().method_6047().method_7947());
        assertEquals(1, count(class_1802.field_8469));
        assertEquals(1, count(ModItems.LIMBO_BOOK.get()));
        assertTrue(PersistentData.of(player()).method_10562("PlayerPersisted").method_10577("vgun_got_limbo_book"));
        tick(5);
        assertEquals(1, said("Get out. Now.", from));

        // Drinking again in Limbo sends the player back out (no leash: the overworld spawn); the
        // book is not given twice, the warning comes again on the next entry.
        use(player().method_6047());
        tick(33);
        assertEquals(class_1937.field_25179, player().method_37908().method_27983());
        assertTrue(player().method_6047().method_31574(class_1802.field_8469));
        use(new class_1799(ModItems.LIMBO_POTION.get()));
        tick(33);
        assertEquals(LimboDimension.LIMBO, player().method_37908().method_27983());
        assertEquals(1, count(ModItems.LIMBO_BOOK.get()));
        assertEquals(2, said("Get out. Now.", from));
    }

    @Test
    void volatilePotionBanishesWhatItSplashesButTheThrower() {
        floor(170020, 170020, 12);
        goTo(overworld(), 170022.5, 65, 170022.5);
        class_1297 zombie = spawn(class_1299.field_6051, 170022.5, 65, 170025.5);
        class_1297 cow = spawn(class_1299.field_6085, 170022.5, 65, 170031.5);
        use(new class_1799(ModItems.VOLATILE_LIMBO_POTION.get()));
        tick(10);
        assertNotNull(limbo().method_14190(zombie.method_5667()));
        assertEquals(null, overworld().method_14190(zombie.method_5667()));
        assertEquals(class_1937.field_25179, player().method_37908().method_27983());
        assertEquals(cow, overworld().method_14190(cow.method_5667()));
        assertTrue(player().method_6047().method_7960());
        cow.method_31472();
    }

    @Test
    void fallingIntoTheVoidRelaysOverworldToLimboToTheEnd() {
        goTo(overworld(), 170000.5, -200, 170000.5);
        tick(1);
        assertEquals(LimboDimension.LIMBO, player().method_37908().method_27983());
        assertTrue(player().method_23318() > 300, "dropped from Limbo's sky: " + player().method_23318());
        assertEquals(20F, player().method_6032());
        // The cancelled void damage still made the player briefly invulnerable, as in the game.
        tick(10);

        goTo(limbo(), 170000.5, -200, 170000.5);
        tick(1);
        assertEquals(class_1937.field_25181, player().method_37908().method_27983());
        assertEquals(20F, player().method_6032());

        // Out of the End the void hurts as usual.
        tick(10);
        goTo(player().method_51469(), 170000.5, -200, 170000.5);
        tick(1);
        assertEquals(class_1937.field_25181, player().method_37908().method_27983());
        assertEquals(16F, player().method_6032());
    }

    @Test
    void generalDariusUnderHalfHealthBeamsAMonsterToLimbo() {
        floor(170040, 170040, 12);
        GeneralDariusEntity darius = (GeneralDariusEntity) spawn(ModEntities.GENERAL_DARIUS.get(), 170042.5, 65, 170042.5);
        class_1297 zombie = spawn(class_1299.field_6051, 170042.5, 65, 170048.5);
        try {
            darius.method_6033(darius.method_6063() * 0.4F);
            tick(2);
            assertNotNull(limbo().method_14190(zombie.method_5667()));
        } finally {
            // Left behind, he would fall into the void and reverse the overworld's gravity again and again.
            darius.method_31472();
        }
    }
}
