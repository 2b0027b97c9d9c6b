package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2742;
import net.minecraft.class_3218;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J41: return from Limbo by a bed. */
class LimboReturnTest extends ModStart {
    private static class_3218 limbo() {
        return server().method_3847(LimboDimension.LIMBO);
    }

    private static void goTo(class_3218 level, double x, double y, double z) {
        player().method_14251(level, x, y, z, 0, 0);
    }

    /** Stands the player on a block at (x, 64, z) of the overworld, then has them drink a Limbo potion. */
    private static void banishFrom(int x, int z) {
        overworld().method_8652(new class_2338(x, 64, z), class_2246.field_10340.method_9564(), 3);
        goTo(overworld(), x + 0.5, 65, z + 0.5);
        use(new class_1799(ModItems.LIMBO_POTION.get()));
        tick(33);
        assertEquals(LimboDimension.LIMBO, player().method_37908().method_27983());
    }

    private static class_2338 limboBed() {
        for (int x = -10; x <= 9; x++)
            for (int z = -10; z <= 9; z++) {
                class_2338 pos = new class_2338(x, 61, z);
                if (limbo().method_8320(pos).method_27852(ModBlocks.LIMBO_BED.get())) return pos;
            }
        throw new AssertionError("no Limbo bed in the cube");
    }

    @AfterEach
    void home() {
        // Time in Limbo brings a Very Bad Omen; it must not follow the player to other tests' villages.
        player().method_6016(ModEffects.VERY_BAD_OMEN.get());
        for (int i = 0; i < player().method_31548().method_5439(); i++) player().method_31548().method_5447(i, class_1799.field_8037);
        overworld().method_8652(new class_2338(170000, 64, 170000), class_2246.field_10340.method_9564(), 3);
        goTo(overworld(), 170000.5, 65, 170000.5);
    }

    @Test
    void theLimboBedReturnsThePlayerWhereTheyLeft() {
        banishFrom(170060, 170060);
        assertEquals(class_1269.field_21466, useOn(limboBed(), class_1799.field_8037));
        assertEquals(class_1937.field_25179, player().method_37908().method_27983());
        assertEquals(170060.5, player().method_23317());
        assertEquals(65.0, player().method_23318());
        assertEquals(170060.5, player().method_23321());
        assertFalse(player().method_6113());
    }

    @Test
    void anyOtherBedInLimboReturnsTooWithoutSleeping() {
        banishFrom(170064, 170060);
        class_2338 foot = new class_2338(3, 61, 3);
        limbo().method_8652(foot, class_2246.field_10069.method_9564().method_11657(class_2244.field_11177, class_2350.field_11043), 3);
        limbo().method_8652(foot.method_10095(), class_2246.field_10069.method_9564()
                .method_11657(class_2244.field_11177, class_2350.field_11043).method_11657(class_2244.field_9967, class_2742.field_12560), 3);
        assertEquals(class_1269.field_5812, useOn(foot, class_1799.field_8037));
        assertEquals(class_1937.field_25179, player().method_37908().method_27983());
        assertEquals(170064.5, player().method_23317());
        assertTrue(limbo().method_8320(foot).method_27852(class_2246.field_10069));
        limbo().method_8652(foot, class_2246.field_10124.method_9564(), 3);
        limbo().method_8652(foot.method_10095(), class_2246.field_10124.method_9564(), 3);
    }

    @Test
    void afterTenSecondsInLimboTheBedReturnsToTheWorldSpawn() {
        banishFrom(170068, 170060);
        tick(220);
        useOn(limboBed(), class_1799.field_8037);
        class_2338 spawn = overworld().method_43126();
        assertEquals(class_1937.field_25179, player().method_37908().method_27983());
        assertEquals(spawn.method_10263() + 0.5, player().method_23317());
        assertEquals(spawn.method_10260() + 0.5, player().method_23321());
    }
}
