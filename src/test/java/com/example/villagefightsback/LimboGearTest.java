package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.client.LimboAbilityClient;
import com.example.villagefightsback.network.LimboBeamPacket;
import com.example.villagefightsback.network.ModNetwork;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_304;
import net.minecraft.class_3218;
import net.minecraft.class_3675;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J49: the Limbo scythe (souls, death save, raising a grave), the Limbo set, elytra chestplate and beam. */
class LimboGearTest extends ModStart {
    private static final class_1304[] SLOTS = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};

    private static class_3218 limbo() {
        return server().method_3847(LimboDimension.LIMBO);
    }

    private static void floor(int x0, int z0, int size) {
        for (int x = x0; x < x0 + size; x++)
            for (int z = z0; z < z0 + size; z++)
                overworld().method_8652(new class_2338(x, 64, z), class_2246.field_10340.method_9564(), 3);
    }

    private static <T extends class_1297> T spawn(class_1299<T> type, double x, double y, double z) {
        T e = type.method_5883(overworld());
        e.method_5808(x, y, z, 0, 0);
        overworld().method_8649(e);
        return e;
    }

    private static void wear(class_1792 chest) {
        class_1792[] set = {ModArmor.LIMBO_HELMET.get(), chest, ModArmor.LIMBO_LEGGINGS.get(), ModArmor.LIMBO_BOOTS.get()};
        for (int i = 0; i < 4; i++) player().method_5673(SLOTS[i], new class_1799(set[i]));
    }

    private static long said(String text, int from) {
        return server().console.subList(from, server().console.size()).stream().filter(l -> l.contains(text)).count();
    }

    /** The player presses G; the client's next tick reads it. */
    private static void pressG() {
        class_304.method_1420(class_3675.class_307.field_1668.method_1447(71));
        tick(1);
    }

    @AfterEach
    void home() {
        player().method_18799(net.minecraft.class_243.field_1353);
        player().method_6016(ModEffects.VERY_BAD_OMEN.get());
        for (class_1304 slot : SLOTS) player().method_5673(slot, class_1799.field_8037);
        for (int i = 0; i < player().method_31548().method_5439(); i++) player().method_31548().method_5447(i, class_1799.field_8037);
        player().method_6012();
        player().method_6033(20);
        player().method_23670();
        player().field_5960 = false;
        overworld().method_8652(new class_2338(170000, 64, 170000), class_2246.field_10340.method_9564(), 3);
        player().method_14251(overworld(), 170000.5, 65, 170000.5, 0, 0);
    }

    @Test
    void theScytheReapsSoulsOfWorthyVictimsUpToEight() {
        floor(171700, 171700, 6);
        player().method_14251(overworld(), 171701.5, 65, 171701.5, 0, 0);
        class_1799 scythe = new class_1799(ModItems.LIMBO_SCYTHE.get());
        player().method_6122(class_1268.field_5808, scythe);
        tick(1);
        int from = server().console.size();
        class_1308 zombie = spawn(class_1299.field_6051, 171701.5, 65, 171702.5);
        class_1308 chicken = spawn(class_1299.field_6132, 171702.5, 65, 171701.5);
        for (int i = 0; i < 20 && (zombie.method_5805() || chicken.method_5805()); i++) {
            if (zombie.method_5805()) player().method_7324(zombie);
            if (chicken.method_5805()) player().method_7324(chicken);
            tick(11);
        }
        assertEquals(1, LimboScytheItem.souls(scythe));
        assertEquals(1, said("The scythe takes a soul (1/8).", from));

        scythe.method_7948().method_10569("vgun_souls", 8);
        class_1308 another = spawn(class_1299.field_6051, 171701.5, 65, 171702.5);
        for (int i = 0; i < 20 && another.method_5805(); i++) {
            player().method_7324(another);
            tick(11);
        }
        assertEquals(8, LimboScytheItem.souls(scythe));
        assertEquals(0, said("(9/8)", from));
    }

    @Test
    void chargedScythesSpendASoulEachToSaveTheirCarriersLife() {
        player().method_14251(overworld(), 171710.5, 65, 171701.5, 0, 0);
        class_1799 a = new class_1799(ModItems.LIMBO_SCYTHE.get()), b = new class_1799(ModItems.LIMBO_SCYTHE.get());
        a.method_7948().method_10569("vgun_souls", 2);
        b.method_7948().method_10569("vgun_souls", 1);
        player().method_31548().method_5447(3, a);
        player().method_6122(class_1268.field_5810, b);
        player().field_13987.sent.clear();
        int from = server().console.size();
        player().method_5643(player().method_48923().method_51847(), 1000);
        assertTrue(player().method_5805());
        assertEquals(10F, player().method_6032());
        assertEquals(1, LimboScytheItem.souls(a));
        assertEquals(0, LimboScytheItem.souls(b));
        assertTrue(player().method_6059(class_1294.field_5924) && player().method_6059(class_1294.field_5898) && player().method_6059(class_1294.field_5918));
        assertEquals(1, said("Every scythe you carry spends a soul to keep yours.", from));
        assertTrue(player().method_14236().method_12882(server().method_3851().method_12896(new net.minecraft.class_2960("thevillagefightsback", "limbo/scythe_save"))).method_740());
    }

    @Test
    void theScytheRaisesTheBuriedFromTheirMemorialForASoul() {
        floor(171720, 171700, 8);
        GeneralDariusEntity darius = spawn(ModEntities.GENERAL_DARIUS.get(), 171722.5, 65, 171702.5);
        darius.method_5977(true);
        darius.method_5643(darius.method_48923().method_51847(), 100000);
        tick(1);
        class_2338 grave = null;
        for (class_2338 p : class_2338.method_10097(new class_2338(171719, 63, 171699), new class_2338(171726, 67, 171706)))
            if (overworld().method_8320(p).method_27852(ModBlocks.MEMORIAL.get())) grave = p.method_10062();
        assertNotNull(grave);
        player().method_14251(overworld(), 171721.5, 65, 171706.5, 0, 0);
        int from = server().console.size();
        class_1799 scythe = new class_1799(ModItems.LIMBO_SCYTHE.get());
        useOn(grave, scythe);
        assertEquals(1, said("The scythe holds no soul.", from));
        assertTrue(overworld().method_8320(grave).method_27852(ModBlocks.MEMORIAL.get()));

        scythe.method_7948().method_10569("vgun_souls", 1);
        useOn(grave, scythe);
        assertTrue(overworld().method_8320(grave).method_26215());
        assertEquals(0, LimboScytheItem.souls(scythe));
        assertEquals(1, said("A soul returns to the village.", from));
        List<GeneralDariusEntity> risen = overworld().method_8390(GeneralDariusEntity.class, new class_238(grave).method_1014(2), class_1297::method_5805);
        assertEquals(1, risen.size());
        assertFalse(risen.get(0).method_5667().equals(darius.method_5667()));
        assertEquals(risen.get(0).method_6063(), risen.get(0).method_6032());
        risen.get(0).method_31472();
    }

    @Test
    void theFullLimboSetWardsOffFireFallAndHarmAndBreaksSoftBlocks() {
        floor(171730, 171700, 6);
        player().method_14251(overworld(), 171731.7, 65, 171701.5, 0, 0);
        wear(ModArmor.LIMBO_CHESTPLATE.get());
        player().method_5643(player().method_48923().method_48817(), 5);
        player().field_6008 = 0;
        player().method_5643(player().method_48923().method_48827(), 5);
        assertEquals(20F, player().method_6032());
        player().field_6008 = 0;
        player().method_5643(player().method_48923().method_48831(), 2);
        assertTrue(player().method_6032() < 20F);
        player().method_5639(5);
        player().method_6092(new class_1293(class_1294.field_5899, 200));
        player().method_6092(new class_1293(class_1294.field_5904, 200));
        // A dirt block the player touches breaks; obsidian and fake bedrock stand.
        overworld().method_8652(new class_2338(171732, 65, 171701), class_2246.field_10566.method_9564(), 3);
        overworld().method_8652(new class_2338(171732, 66, 171701), class_2246.field_10540.method_9564(), 3);
        overworld().method_8652(new class_2338(171731, 66, 171701), ModBlocks.FAKE_BEDROCK.get().method_9564(), 3);
        tick(8);
        assertFalse(player().method_5809());
        assertFalse(player().method_6059(class_1294.field_5899));
        assertTrue(player().method_6059(class_1294.field_5904));
        assertTrue(overworld().method_8320(new class_2338(171732, 65, 171701)).method_26215());
        assertTrue(overworld().method_8320(new class_2338(171732, 66, 171701)).method_27852(class_2246.field_10540));
        assertTrue(overworld().method_8320(new class_2338(171731, 66, 171701)).method_27852(ModBlocks.FAKE_BEDROCK.get()));
        // Beside vanilla bedrock the wearer passes through blocks.
        overworld().method_8652(new class_2338(171731, 65, 171700), class_2246.field_9987.method_9564(), 3);
        player().method_5808(171731.5, 65, 171701.25, 0, 0);
        tick(1);
        assertTrue(player().field_5960);
    }

    @Test
    void theElytraChestplateGlidesAndWearsOneDurabilityEachSecond() {
        player().method_14251(overworld(), 171740.5, 120, 171700.5, 0, 0);
        assertFalse(player().method_23668());
        wear(ModArmor.LIMBO_ELYTRA_CHESTPLATE.get());
        assertTrue(player().method_23668());
        tick(40);
        assertTrue(player().method_6128());
        assertEquals(2, player().method_6118(class_1304.field_6174).method_7919());
        player().method_5673(class_1304.field_6174, new class_1799(ModArmor.LIMBO_CHESTPLATE.get()));
        tick(1);
        assertFalse(player().method_6128());
    }

    @Test
    void keyGFiresTheBeamThatBanishesMonstersAheadThenCoolsDown() {
        // No screen is open (the new world's question is another job's; it is put back after).
        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
        net.minecraft.class_437 question = mc.field_1755;
        mc.method_1507(null);
        try {
            beam();
        } finally {
            mc.method_1507(question);
        }
    }

    private void beam() {
        floor(171750, 171700, 4);
        player().method_14251(overworld(), 171751.5, 65, 171701.5, 0, 0);
        class_1308 ahead = spawn(class_1299.field_6051, 171751.5, 65, 171712.5);
        class_1308 aside = spawn(class_1299.field_6051, 171760.5, 65, 171712.5);
        class_1308 cow = spawn(class_1299.field_6085, 171752.5, 65, 171708.5);
        for (class_1308 m : List.of(ahead, aside, cow)) m.method_5977(true);
        // Without the full set the key does nothing.
        pressG();
        assertEquals(ahead, overworld().method_14190(ahead.method_5667()));

        wear(ModArmor.LIMBO_CHESTPLATE.get());
        tick(1);
        pressG();
        assertNotNull(limbo().method_14190(ahead.method_5667()));
        assertEquals(aside, overworld().method_14190(aside.method_5667()));
        assertEquals(cow, overworld().method_14190(cow.method_5667()));
        assertTrue(LimboAbilityClient.getCooldownTicks() > 590);
        assertEquals(600, LimboAbility.getCooldown(player().method_5667()), 3);

        // While it cools down, a beam request is refused by the server too.
        class_1308 next = spawn(class_1299.field_6051, 171751.5, 65, 171712.5);
        next.method_5977(true);
        ModNetwork.sendToServer(new LimboBeamPacket());
        tick(1);
        assertEquals(next, overworld().method_14190(next.method_5667()));
        for (class_1297 e : List.of(aside, cow, next, limbo().method_14190(ahead.method_5667()))) e.method_31472();
    }
}
