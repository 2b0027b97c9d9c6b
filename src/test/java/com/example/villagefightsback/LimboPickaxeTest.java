package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J46: the Limbo pickaxe breaks bedrock-class blocks at a hit. */
class LimboPickaxeTest extends ModStart {
    private static List<class_1542> items(class_2338 pos) {
        return overworld().method_8390(class_1542.class, new class_238(pos).method_1014(1.5), class_1297::method_5805);
    }

    private static void hit(class_2338 pos) {
        player().field_13974.attackBlock(pos, class_2350.field_11036);
    }

    @AfterEach
    void home() {
        // Time in Limbo brings a Very Bad Omen; it must not follow the player to other tests' villages.
        player().method_6016(ModEffects.VERY_BAD_OMEN.get());
        player().method_31549().field_7477 = false;
        for (int i = 0; i < player().method_31548().method_5439(); i++) player().method_31548().method_5447(i, class_1799.field_8037);
        overworld().method_8652(new class_2338(170000, 64, 170000), class_2246.field_10340.method_9564(), 3);
        player().method_14251(overworld(), 170000.5, 65, 170000.5, 0, 0);
    }

    @Test
    void oneHitBreaksBedrockClassBlocksAndOnlyTheModsDropThemselves() {
        player().method_14251(overworld(), 170500.5, 65, 170498.5, 0, 0);
        class_1799 pick = new class_1799(ModItems.LIMBO_PICKAXE.get());
        player().method_6122(net.minecraft.class_1268.field_5808, pick);
        class_2248[] blocks = {class_2246.field_9987, class_2246.field_38420, ModBlocks.FAKE_BEDROCK.get(),
                ModBlocks.X_RAY_BEDROCK.get(), ModBlocks.OBLITERATION_FURNACE.get()};
        for (int i = 0; i < blocks.length; i++) {
            class_2338 pos = new class_2338(170500 + 3 * i, 64, 170500);
            overworld().method_8652(pos, blocks[i].method_9564(), 3);
            hit(pos);
            assertTrue(overworld().method_8320(pos).method_26215(), blocks[i].toString());
            List<class_1542> drops = items(pos);
            assertEquals(i >= 2 ? 1 : 0, drops.size(), blocks[i].toString());
            if (i >= 2) assertTrue(drops.get(0).method_6983().method_31574(blocks[i].method_8389()));
            drops.forEach(class_1297::method_31472);
        }
        assertEquals(5, pick.method_7919());
    }

    @Test
    void withoutThePickaxeOrInCreativeNothingBreaks() {
        player().method_14251(overworld(), 170520.5, 65, 170498.5, 0, 0);
        class_2338 furnace = new class_2338(170520, 64, 170500);
        overworld().method_8652(furnace, ModBlocks.OBLITERATION_FURNACE.get().method_9564(), 3);
        class_2338 bedrock = new class_2338(170522, 64, 170500);
        overworld().method_8652(bedrock, class_2246.field_9987.method_9564(), 3);
        player().method_6122(net.minecraft.class_1268.field_5808, new class_1799(class_2246.field_10340.method_8389()));
        int from = server().console.size();
        hit(furnace);
        hit(bedrock);
        List<String> said = server().console.subList(from, server().console.size());
        assertEquals(List.of("You need a Limbo Pickaxe to mine that!"), said);
        assertTrue(overworld().method_8320(furnace).method_27852(ModBlocks.OBLITERATION_FURNACE.get()));
        assertTrue(overworld().method_8320(bedrock).method_27852(class_2246.field_9987));

        class_1799 pick = new class_1799(ModItems.LIMBO_PICKAXE.get());
        player().method_6122(net.minecraft.class_1268.field_5808, pick);
        player().method_31549().field_7477 = true;
        hit(bedrock);
        assertTrue(overworld().method_8320(bedrock).method_27852(class_2246.field_9987));
        assertEquals(0, pick.method_7919());
    }
}
