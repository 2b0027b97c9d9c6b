package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J44: Limbo eggs hatch phantoms; phantom bites and grabs; phantom spawning; vanilla spawns blocked in Limbo. */
class LimboPhantomTest extends ModStart {
    private static class_3218 limbo() {
        return server().method_3847(LimboDimension.LIMBO);
    }

    private static void floor(class_3218 level, int x0, int z0, int size) {
        for (int x = x0; x < x0 + size; x++)
            for (int z = z0; z < z0 + size; z++)
                level.method_8652(new class_2338(x, 64, z), class_2246.field_10340.method_9564(), 3);
    }

    private static <T extends class_1297> T spawn(class_3218 level, class_1299<T> type, double x, double y, double z) {
        T e = type.method_5883(level);
        e.method_5808(x, y, z, 0, 0);
        level.method_8649(e);
        return e;
    }

    private static List<LimboPhantomEntity> phantoms(class_3218 level, class_2338 around, double r) {
        return level.method_8390(LimboPhantomEntity.class, new class_238(around).method_1014(r), class_1297::method_5805);
    }

    @AfterEach
    void home() {
        // Time in Limbo brings a Very Bad Omen; it must not follow the player to other tests' villages.
        player().method_6016(ModEffects.VERY_BAD_OMEN.get());
        for (int i = 0; i < player().method_31548().method_5439(); i++) player().method_31548().method_5447(i, class_1799.field_8037);
        overworld().method_8652(new class_2338(170000, 64, 170000), class_2246.field_10340.method_9564(), 3);
        player().method_14251(overworld(), 170000.5, 65, 170000.5, 0, 0);
        player().method_6122(net.minecraft.class_1268.field_5808, class_1799.field_8037);
    }

    @Test
    void anEggBrokenHatchesAPhantomButNotWithSilkTouchOrWhenItFalls() {
        floor(overworld(), 170300, 170300, 6);
        class_2338 egg = new class_2338(170301, 65, 170301);
        overworld().method_8652(egg, ModBlocks.LIMBO_EGG.get().method_9564(), 3);
        player().method_14251(overworld(), 170301.5, 65, 170304.5, 0, 0);
        breakBlock(egg);
        List<LimboPhantomEntity> hatched = phantoms(overworld(), egg, 1);
        assertEquals(1, hatched.size());
        assertEquals(egg.method_10264(), hatched.get(0).method_23318());
        assertTrue(hatched.get(0).method_5647(new class_2487()).method_10577("PersistenceRequired"));
        assertEquals(60F, hatched.get(0).method_6032());
        hatched.get(0).method_31472();

        class_1799 pick = new class_1799(ModItems.LIMBO_PICKAXE.get());
        pick.method_7978(net.minecraft.class_1893.field_9099, 1);
        player().method_6122(net.minecraft.class_1268.field_5808, pick);
        overworld().method_8652(egg, ModBlocks.LIMBO_EGG.get().method_9564(), 3);
        breakBlock(egg);
        assertTrue(phantoms(overworld(), egg, 2).isEmpty());

        // An egg with nothing under it falls to the floor without hatching.
        class_2338 high = egg.method_10086(4);
        overworld().method_8652(high, ModBlocks.LIMBO_EGG.get().method_9564(), 3);
        tick(20);
        assertTrue(overworld().method_8320(high).method_26215());
        assertTrue(overworld().method_8320(egg).method_27852(ModBlocks.LIMBO_EGG.get()));
        assertTrue(phantoms(overworld(), egg, 6).isEmpty());
        overworld().method_8652(egg, class_2246.field_10124.method_9564(), 3);
        phantoms(overworld(), egg, 6).forEach(class_1297::method_31472);
    }

    @Test
    void aPhantomBitesAndCarriesAMobThenLetsGo() {
        floor(overworld(), 170310, 170300, 4);
        class_1308 cow = spawn(overworld(), class_1299.field_6085, 170311.5, 65, 170301.5);
        LimboPhantomEntity phantom = spawn(overworld(), ModEntities.LIMBO_PHANTOM.get(), 170311.5, 66, 170302.5);
        for (int i = 0; i < 60 && cow.method_6032() == cow.method_6063(); i++) tick(1);
        assertEquals(cow, phantom.method_5968());
        assertEquals(1F, cow.method_6032());
        tick(1);
        assertTrue(cow.field_5960);
        assertEquals(phantom.method_23318() - cow.method_17682() - 0.15, cow.method_23318(), 1e-6);
        // Held for 100 ticks, then dropped with its collision back.
        tick(101);
        assertFalse(cow.field_5960);
        cow.method_31472();
        phantom.method_31472();
    }

    @Test
    void aPhantomIgnoresAPlayerInTheFullLimboSet() {
        floor(overworld(), 170320, 170300, 4);
        player().method_14251(overworld(), 170321.5, 65, 170301.5, 0, 0);
        LimboPhantomEntity phantom = spawn(overworld(), ModEntities.LIMBO_PHANTOM.get(), 170321.5, 70, 170303.5);
        phantom.method_5977(true);
        net.minecraft.class_1304[] slots = {net.minecraft.class_1304.field_6169, net.minecraft.class_1304.field_6174,
                net.minecraft.class_1304.field_6172, net.minecraft.class_1304.field_6166};
        net.minecraft.class_1792[] set = {ModArmor.LIMBO_HELMET.get(), ModArmor.LIMBO_CHESTPLATE.get(),
                ModArmor.LIMBO_LEGGINGS.get(), ModArmor.LIMBO_BOOTS.get()};
        for (int i = 0; i < 4; i++) player().method_5673(slots[i], new class_1799(set[i]));
        phantom.method_5980(player());
        assertNull(phantom.method_5968());
        for (int i = 0; i < 4; i++) player().method_5673(slots[i], class_1799.field_8037);
        phantom.method_5980(player());
        assertEquals(player(), phantom.method_5968());
        phantom.method_31472();
    }

    @Test
    void phantomsSpawnAroundAPlayerInLimboUpToFive() {
        class_3218 limbo = limbo();
        limbo.method_8652(new class_2338(5000, 99, 5000), ModBlocks.FAKE_BEDROCK.get().method_9564(), 3);
        player().method_14251(limbo, 5000.5, 100, 5000.5, 0, 0);
        class_2338 at = new class_2338(5000, 100, 5000);
        for (int i = 0; i < 10 && phantoms(limbo, at, 64).isEmpty(); i++) tick(200);
        List<LimboPhantomEntity> spawned = phantoms(limbo, at, 64);
        assertFalse(spawned.isEmpty());
        for (LimboPhantomEntity p : spawned) {
            double d = Math.hypot(p.method_23317() - 5000.5, p.method_23321() - 5000.5);
            assertTrue(d >= 18 && d <= 42 && p.method_23318() >= 106 && p.method_23318() <= 124, p.method_19538().toString());
            p.method_31472();
        }
        // Five phantoms near the player: no more come.
        for (int i = 0; i < 5; i++) spawn(limbo, ModEntities.LIMBO_PHANTOM.get(), 5010.5, 140, 5000.5).method_5977(true);
        tick(400);
        assertEquals(5, phantoms(limbo, at, 64).size());
        phantoms(limbo, at, 64).forEach(class_1297::method_31472);
    }

    @Test
    void naturalSpawnsOfOtherMobsAreRefusedInLimbo() {
        class_1308 zombie = spawn(limbo(), class_1299.field_6051, 5100.5, 100, 5100.5);
        zombie.method_5943(limbo(), limbo().method_8404(zombie.method_24515()), class_3730.field_16459, null, null);
        assertTrue(zombie.method_31481());
        class_1308 egged = spawn(limbo(), class_1299.field_6051, 5100.5, 100, 5102.5);
        egged.method_5943(limbo(), limbo().method_8404(egged.method_24515()), class_3730.field_16465, null, null);
        assertFalse(egged.method_31481());
        class_1308 abroad = spawn(overworld(), class_1299.field_6051, 170330.5, 100, 170300.5);
        abroad.method_5943(overworld(), overworld().method_8404(abroad.method_24515()), class_3730.field_16459, null, null);
        assertFalse(abroad.method_31481());
        egged.method_31472();
        abroad.method_31472();
    }
}
