package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3850;
import net.minecraft.class_3852;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J48: the Limbo sage: its profession from the brain node, its trades, its volatile throws. */
class LimboSageTest extends ModStart {
    private static void floor(int x0, int z0, int size) {
        for (int x = x0; x < x0 + size; x++)
            for (int z = z0; z < z0 + size; z++)
                overworld().method_8652(new class_2338(x, 64, z), class_2246.field_10340.method_9564(), 3);
    }

    /** A villager added at (x, 65, z); with a profession, as one loaded from the world with it. */
    private static class_1646 villager(double x, double z, class_3852 profession, int level) {
        class_1646 v = class_1299.field_6077.method_5883(overworld());
        v.method_5808(x, 65, z, 0, 0);
        if (profession != null) v.method_7195(new class_3850(profession, level));
        overworld().method_8649(v);
        return v;
    }

    @AfterEach
    void home() {
        player().method_6016(ModEffects.VERY_BAD_OMEN.get());
        overworld().method_8652(new class_2338(170000, 64, 170000), class_2246.field_10340.method_9564(), 3);
        player().method_14251(overworld(), 170000.5, 65, 170000.5, 0, 0);
        player().method_14247();
    }

    @Test
    void aVillagerWithoutAProfessionNextToABrainNodeBecomesALimboSage() {
        floor(170900, 170900, 10);
        class_2338 node = new class_2338(170902, 65, 170902);
        overworld().method_8652(node, ModBlocks.VILLAGE_BRAIN_NODE.get().method_9564(), 3);
        class_1646 far = villager(170907.5, 170907.5, null, 1);
        class_1646 near = villager(170903.5, 170902.5, null, 1);
        tick(2);
        assertEquals(ModVillagers.LIMBO_SAGE.get(), near.method_7231().method_16924());
        assertEquals(class_3852.field_17051, far.method_7231().method_16924());
        // The node has one place: a second villager beside it stays without a profession.
        class_1646 second = villager(170901.5, 170902.5, null, 1);
        tick(2);
        assertEquals(class_3852.field_17051, second.method_7231().method_16924());
        near.method_31472();
        far.method_31472();
        second.method_31472();
        overworld().method_8652(node, class_2246.field_10124.method_9564(), 3);
    }

    @Test
    void theSageSellsLimboWaresForEmeralds() {
        floor(170920, 170900, 4);
        class_1646 novice = villager(170921.5, 170901.5, ModVillagers.LIMBO_SAGE.get(), 1);
        player().method_14251(overworld(), 170921.5, 65, 170903.5, 0, 0);
        player().method_7287(novice, class_1268.field_5808);
        assertEquals(player(), novice.method_8257());
        List<class_1914> offers = novice.method_8264();
        assertEquals(2, offers.size());
        Set<class_1792> wares = Set.of(ModBlocks.FAKE_BEDROCK_ITEM.get(), ModItems.LIMBO_BOOK.get(), ModItems.FORGOTTEN_POWDER.get());
        for (class_1914 offer : offers) {
            assertTrue(offer.method_8246().method_31574(class_1802.field_8687));
            assertTrue(wares.contains(offer.method_8250().method_7909()), offer.method_8250().toString());
        }
        player().method_14247();

        class_1646 master = villager(170923.5, 170901.5, ModVillagers.LIMBO_SAGE.get(), 5);
        for (class_1914 offer : master.method_8264()) {
            assertTrue(offer.method_8250().method_7942(), "enchanted tool");
            assertTrue(offer.method_8246().method_7947() >= 56);
        }
        novice.method_31472();
        master.method_31472();
    }

    @Test
    void theSageThrowsAVolatilePotionAtABigMonsterOnly() {
        floor(170940, 170900, 12);
        class_3218 limbo = server().method_3847(LimboDimension.LIMBO);
        class_1646 sage = villager(170941.5, 170901.5, ModVillagers.LIMBO_SAGE.get(), 1);
        sage.method_5977(false);
        net.minecraft.class_1308 zombie = class_1299.field_6051.method_5883(overworld());
        zombie.method_5808(170946.5, 65, 170901.5, 0, 0);
        zombie.method_5977(true);
        overworld().method_8649(zombie);
        tick(41);
        assertEquals(zombie, overworld().method_14190(zombie.method_5667()));

        net.minecraft.class_1308 ravager = ModEntities.LIMBO_RAVAGER.get().method_5883(overworld());
        ravager.method_5808(170947.5, 65, 170907.5, 0, 0);
        ravager.method_5977(true);
        overworld().method_8649(ravager);
        for (int i = 0; i < 60 && overworld().method_14190(ravager.method_5667()) != null; i++) tick(1);
        assertNotNull(limbo.method_14190(ravager.method_5667()));
        assertEquals(sage, overworld().method_14190(sage.method_5667()));
        limbo.method_14190(ravager.method_5667()).method_31472();
        if (overworld().method_14190(zombie.method_5667()) != null) zombie.method_31472();
        sage.method_31472();
    }
}
