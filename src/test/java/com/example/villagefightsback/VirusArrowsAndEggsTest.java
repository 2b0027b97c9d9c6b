/*
 * Checks three ways the emerald virus is spread: arrows shot from a bow at two tiers, a thrown
 * emerald egg, and the egg the emerald chicken lays. Each test builds a short stone lane at its
 * own x with a pig six blocks ahead of the player, then reads the virus level off the pig. Config
 * defaults are restored before each test so an earlier mode cannot leak in.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3730;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J37: virus arrows loosed from a bow, thrown emerald eggs and the eggs the emerald chicken lays. */
class VirusArrowsAndEggsTest extends ModStart {
    /**
     * Every lane shares this y and z; only x differs, which keeps the lanes apart.
     */
    private static final int Y = 100, Z = 160700;

    /** A world of its own may start with another world's mode: the config's defaults apply. */
    @BeforeEach
    void defaults() {
        // Runs before each test through the mod's command.
        run("/thevillagefightsback config reset_default_configs");
    }

    /** A floor, the player at its west end facing south, a pig six blocks ahead. */
    private static class_1309 range(int x, float pitch) {
        // Lays ten blocks, from Z − 1 to Z + 8, so both the player at Z and the pig at Z + 6 stand
        // on stone.
        for (int dz = -1; dz <= 8; dz++)
            overworld().method_8501(new class_2338(x, Y, Z + dz), class_2246.field_10340.method_9564());
        player().method_5808(x + 0.5, Y + 1, Z + 0.5, 0, pitch);
        // The spawn call may return null, so the result is asserted before it is moved to the
        // block's centre.
        class_1309 pig = class_1299.field_6093.method_47821(overworld(), new class_2338(x, Y + 1, Z + 6), class_3730.field_16459);
        assertNotNull(pig);
        pig.method_5808(x + 0.5, Y + 1, Z + 6.5, 0, 0);
        return pig;
    }

    private static <T extends class_1297> List<T> near(Class<T> cls, class_1297 e) {
        // Searches within 3 blocks of the entity's box with no filter, so dead entities and
        // dropped items are included too.
        return overworld().method_8390(cls, e.method_5829().method_1014(3), x -> true);
    }

    private static int virusLevel(class_1309 e) {
        // Gives −1 when there is no virus, otherwise the effect's method_5578 value; the asserts
        // below show tier 1 reading 0 and tier 2 reading 1.
        return e.method_6059(ModEffects.EMERALD_VIRUS.get()) ? e.method_6112(ModEffects.EMERALD_VIRUS.get()).method_5578() : -1;
    }

    private static class_1309 shoot(int x, class_1792 arrow) {
        class_1799 ammo = new class_1799(arrow);
        // The arrow stack goes into the field_5810 hand slot, where the bow draws its ammunition.
        player().method_6122(class_1268.field_5810, ammo);
        use(new class_1799(class_1802.field_8102));
        // The bow is drawn for 20 ticks first; only then is the lane built and the player aimed,
        // with pitch 6, just before release.
        tick(20);
        class_1309 pig = range(x, 6);
        player().method_6021();
        // After release, waits at most 10 ticks for the pig to show any virus level.
        for (int t = 0; t < 10 && virusLevel(pig) < 0; t++) tick(1);
        // An empty stack proves the single arrow was consumed.
        assertTrue(ammo.method_7960(), "the arrow was used");
        // Clears the slot so the next call starts with only its own arrow.
        player().method_6122(class_1268.field_5810, class_1799.field_8037);
        return pig;
    }

    @Test
    void virusArrowsFromABowInfectAtTheirTier() {
        class_1309 pig = shoot(160400, ModItems.EMERALD_VIRUS_ARROW_2.get());
        assertEquals(1, virusLevel(pig));
        // The arrow infects as the virus does: the mob is marked, and never catches it again.
        assertTrue(EmeraldVirus.everInfected(pig));
        // Each shot uses a new lane x, so every pig is fresh.
        assertEquals(0, virusLevel(shoot(160410, ModItems.EMERALD_VIRUS_ARROW.get())));
        assertEquals(-1, virusLevel(shoot(160420, class_1802.field_8107)), "a plain arrow infects nothing");
    }

    @Test
    void aThrownEmeraldEggInfectsItsVictimAndAwardsTheThrower() {
        class_1309 pig = range(160440, 8);
        use(new class_1799(ModItems.EMERALD_EGG.get()));
        // Six ticks are enough for the egg thrown at pitch 8 to reach the pig.
        tick(6);
        assertEquals(0, virusLevel(pig));
        assertTrue(near(EmeraldEggEntity.class, pig).isEmpty(), "the egg broke");
        // Throwing the egg must also complete the brain_node/a_very_bad_speech advancement for the
        // player.
        assertTrue(player().method_14236().method_12882(server().method_3851().method_12896(
                new class_2960(TheVillageFightsBack.MODID, "brain_node/a_very_bad_speech"))).method_740());
    }

    @Test
    void theEmeraldChickenLaysEmeraldEggsOnly() {
        // Only the lane's floor is needed here, so the pig is removed right after.
        class_1309 pig = range(160460, 0);
        EmeraldChicken chicken = ModEntities.EMERALD_CHICKEN.get().method_47821(overworld(), new class_2338(160460, Y + 1, Z + 3), class_3730.field_16459);
        pig.method_31472();
        // With field_6739 set to 3, three ticks produce exactly one dropped egg and leave the
        // field at 5000 or more.
        chicken.field_6739 = 3;
        tick(3);
        List<class_1542> eggs = near(class_1542.class, chicken);
        assertEquals(1, eggs.size());
        assertTrue(eggs.get(0).method_6983().method_31574(ModItems.EMERALD_EGG.get()));
        assertTrue(chicken.field_6739 >= 5000);
        chicken.method_31472();
    }
}
