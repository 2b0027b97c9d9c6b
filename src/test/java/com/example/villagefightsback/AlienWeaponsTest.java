/*
 * Exercises three of the mod's alien weapons in a live world. The Smasher digs a crater column
 * with fire and scatters part of the broken stone as items, and breaks nothing while mob griefing
 * is off. The Slasher and Eradicator leave an emerald-virus infection, slowness and burning on the
 * mob they hit. A Smasher taken from a crafting result slot comes out enchanted. The fill and hit
 * helpers build each case's own stone at an x of its own along the shared row Z, and count tallies
 * one block type in the column around a target.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1734;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3730;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J36: the Alien Smasher's crater and crafting perk, the Slasher's and Eradicator's infections. */
class AlienWeaponsTest extends ModStart {
    /**
     * Y is the floor height of every arena and Z the row they share; the cases use x values at
     * least 30 apart (160100, 160130, 160200, …), so arenas up to 9 wide never overlap.
     */
    private static final int Y = 100, Z = 160400;

    /** A world of its own may start with another world's mode: the config's defaults apply. */
    @BeforeEach
    void defaults() {
        // Runs before each case, so a setting changed by an earlier test or world doesn't leak
        // into these checks.
        run("/thevillagefightsback config reset_default_configs");
    }

    /**
     * Places stone at every position of the inclusive box; for example x-4..x+4, Y-9..Y, Z-4..Z+4
     * is 9 × 10 × 9 = 810 blocks.
     */
    private static void fill(int x0, int y0, int z0, int x1, int y1, int z1) {
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++)
            overworld().method_8501(new class_2338(x, y, z), class_2246.field_10340.method_9564());
    }

    /** The player, beside the target on a floor of its own, hits it with the stack. */
    private static class_1309 hit(int x, class_1799 weapon) {
        // A single block under the player's spot, so the player has footing even where no arena
        // was filled, as in the infection case.
        fill(x + 5, Y, Z, x + 5, Y, Z);
        // Stands the player on that block, 5 blocks east of the target and one above the floor.
        player().method_5808(x + 5.5, Y + 1, Z + 0.5, 90, 0);
        // The target spawns one block above the floor at (x, Y+1, Z); the spawn can return null,
        // which the assert reports at once.
        class_1309 pig = class_1299.field_6093.method_47821(overworld(), new class_2338(x, Y + 1, Z), class_3730.field_16459);
        assertNotNull(pig);
        player().method_6122(class_1268.field_5808, weapon);
        player().method_7324(pig);
        // Empties the main hand again, so the weapon doesn't carry into the next hit.
        player().method_6122(class_1268.field_5808, class_1799.field_8037);
        return pig;
    }

    /**
     * Counts matching blocks in a 7 × 7 column centred on (x, Z), from y0 to y1 inclusive.
     */
    private static int count(int x, int y0, int y1, net.minecraft.class_2248 block) {
        int n = 0;
        for (class_2338 p : class_2338.method_10097(new class_2338(x - 3, y0, Z - 3), new class_2338(x + 3, y1, Z + 3)))
            if (overworld().method_8320(p).method_27852(block)) n++;
        return n;
    }

    @Test
    void theSmasherBlastsACraterColumnUnlessMobGriefingIsOff() {
        int x = 160100;
        // A 9 × 9 block of stone, ten deep from Y-9 up to the floor at Y, under and around the
        // target.
        fill(x - 4, Y - 9, Z - 4, x + 4, Y, Z + 4);
        hit(x, new class_1799(ModItems.ALIEN_SMASHER.get()));
        // Three layers below the feet: a shaft from the floor down to seven below, fire on its floor.
        for (int y = Y - 6; y <= Y; y++) assertTrue(!overworld().method_8320(new class_2338(x, y, Z)).method_27852(class_2246.field_10340), "dug at " + y);
        // Stone is still whole at Y-8, so the blast has a depth limit and doesn't dig through the
        // arena.
        assertTrue(overworld().method_8320(new class_2338(x, Y - 8, Z)).method_27852(class_2246.field_10340));
        // Somewhere in the column between Y-8 and the floor, at least one block has become fire.
        assertTrue(count(x, Y - 8, Y, class_2246.field_10036) > 0);
        // About a third of the broken stone lies on the ground as items.
        int broken = 0;
        // Every position of the filled box that is no longer stone counts as broken, fire
        // included.
        for (class_2338 p : class_2338.method_10097(new class_2338(x - 4, Y - 9, Z - 4), new class_2338(x + 4, Y, Z + 4)))
            if (!overworld().method_8320(p).method_27852(class_2246.field_10340)) broken++;
        // Sums the stack sizes of the stone item entities in a box two blocks wider than the arena
        // on each side, so drops thrown clear are still found; a stack of 3 counts as 3.
        int dropped = overworld().method_8390(class_1542.class, new class_238(x - 6, Y - 12, Z - 6, x + 7, Y + 3, Z + 7),
                e -> e.method_6983().method_31574(class_2246.field_10340.method_8389())).stream().mapToInt(e -> e.method_6983().method_7947()).sum();
        // Some stone must drop, but fewer items than blocks broken: for example, 10 items from 30
        // broken passes, while 0, or 30 from 30, fails.
        assertTrue(dropped > 0 && dropped < broken, dropped + " of " + broken);

        int x2 = x + 30;
        fill(x2 - 4, Y - 9, Z - 4, x2 + 4, Y, Z + 4);
        // Mob griefing is switched off for the second arena only; the finally block turns it back
        // on even if the hit throws, so other tests keep the default.
        overworld().method_8450().set(class_1928.field_19388, false);
        try {
            hit(x2, new class_1799(ModItems.ALIEN_SMASHER.get()));
        } finally {
            overworld().method_8450().set(class_1928.field_19388, true);
        }
        // The 7 × 7 column, ten high from Y-9 to Y, lies wholly inside the filled arena, so 490
        // stone blocks means not one was broken.
        assertEquals(7 * 10 * 7, count(x2, Y - 9, Y, class_2246.field_10340), "nothing broken");
    }

    @Test
    void slasherAndEradicatorInfectBurnAndSlowTheirTarget() {
        // Two targets 30 apart, each with a floor block of its own from hit.
        class_1309 slashed = hit(160200, new class_1799(ModItems.ALIEN_SLASHER.get()));
        class_1309 eradicated = hit(160230, new class_1799(ModItems.ALIEN_ERADICATOR.get()));
        // The Eradicator's infection is one step stronger than the Slasher's: 1 against 0.
        assertEquals(0, slashed.method_6112(ModEffects.EMERALD_VIRUS.get()).method_5578());
        assertEquals(1, eradicated.method_6112(ModEffects.EMERALD_VIRUS.get()).method_5578());
        for (class_1309 target : new class_1309[]{slashed, eradicated}) {
            // Both weapons leave the same slowing effect at value 3 and set their target burning.
            class_1293 slow = target.method_6112(class_1294.field_5909);
            assertEquals(3, slow.method_5578());
            assertTrue(target.method_5809());
        }
        // A plain hit infects nothing.
        assertEquals(null, hit(160260, new class_1799(class_1802.field_8371)).method_6112(ModEffects.EMERALD_VIRUS.get()));
    }

    @Test
    void aSmasherTakenFromTheCraftingResultIsEnchanted() {
        // The crafting grid holds a stack of 2, so using up one ingredient shows as a count of 1.
        class_1263 grid = container(new class_1799(class_1802.field_8687, 2));
        class_1263 result = container(new class_1799(ModItems.ALIEN_SMASHER.get()));
        class_1734 slot = new class_1734(player(), grid, result, 0, 0, 0);
        // The result is taken through the result slot's own taking path, which applies the
        // enchantments and uses up the ingredients.
        class_1799 taken = slot.method_32753(1, Integer.MAX_VALUE, player());
        assertEquals(3, class_1890.method_8225(ModEnchantments.DENSITY.get(), taken));
        assertEquals(3, class_1890.method_8225(ModEnchantments.WIND_BURST.get(), taken));
        // The hit adds two custom enchantments at level 3 and a third, built-in one at level 2.
        assertEquals(2, class_1890.method_8225(class_1893.field_9124, taken));
        // After the take, the result container's only slot is empty.
        assertTrue(result.method_5438(0).method_7960());
        assertEquals(1, grid.method_5438(0).method_7947(), "the ingredients were used");
        // A result that already carries enchantments is left as it is.
        class_1799 enchanted = new class_1799(ModItems.ALIEN_SMASHER.get());
        enchanted.method_7978(class_1893.field_9124, 1);
        // The same grid is reused and now holds 1; the result this time is already enchanted at
        // level 1.
        taken = new class_1734(player(), grid, container(enchanted), 0, 0, 0).method_32753(1, Integer.MAX_VALUE, player());
        // Exactly one enchantment means none of the three were added on top of the existing one.
        assertEquals(1, class_1890.method_8222(taken).size());
    }

    /** A container of one slot per stack, as the crafting grid and result container are. */
    private static class_1263 container(class_1799... stacks) {
        // Copies the array, so setting a slot changes the container's own array and not the
        // caller's.
        class_1799[] items = Arrays.copyOf(stacks, stacks.length);
        return new class_1263() {
            // Slot count, read and write are the only methods the test containers need.
            public int method_5439() { return items.length; }
            public class_1799 method_5438(int i) { return items[i]; }
            public void method_5447(int i, class_1799 s) { items[i] = s; }
        };
    }
}
