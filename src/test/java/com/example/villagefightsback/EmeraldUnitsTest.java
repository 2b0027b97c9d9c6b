/*
 * Exercises emerald units in the overworld at a shared height and Z, with each test on its own X
 * column so the sites stay apart. Each test builds a stone floor with fill, places units through
 * spawn or a spawn egg through useOn, and advances the server with tick. It then inspects goal
 * selectors, targets, blocks or saved data. The config is reset before every test, and tests that
 * change it reset it again in a finally block so a failure cannot carry the mode over. Spawned
 * entities are removed with method_31472 at the end.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.goal.EmeraldDigGoal;
import com.example.villagefightsback.goal.RallyToMarkedGoal;
import com.example.villagefightsback.platform.ModRegistries;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1355;
import net.minecraft.class_1400;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3730;
import net.minecraft.class_5134;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J35: the twenty emerald units, their goals and stats, digging, morphing and rallying. */
class EmeraldUnitsTest extends ModStart {
    /**
     * Every site sits on Y and Z; only x differs between tests, from 160900 to 161950, so boxes of
     * ±12 around one site never reach another.
     */
    private static final int Y = 100, Z = 161000;

    /** A world of its own may start with another world's mode: the config's defaults apply. */
    @BeforeEach
    void defaults() {
        run("/thevillagefightsback config reset_default_configs");
    }

    /**
     * All six bounds are inclusive, so fill(x, Y + 1, Z, x, Y + 1, Z, s) sets exactly one block
     * and fill(x - 2, Y, Z - 2, x + 2, Y + 2, Z + 2, s) sets 5 × 3 × 5 = 75 blocks.
     */
    private static void fill(int x0, int y0, int z0, int x1, int y1, int z1, class_2680 state) {
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++)
            overworld().method_8501(new class_2338(x, y, z), state);
    }

    /**
     * Places the entity one block above the floor level Y and fails the test at once if the spawn
     * call returns null.
     */
    private static <T extends class_1297> T spawn(class_1299<T> type, int x, int z) {
        T e = type.method_47821(overworld(), new class_2338(x, Y + 1, z), class_3730.field_16459);
        assertNotNull(e);
        return e;
    }

    /**
     * Searches 12 blocks out horizontally, 5 below and 10 above the floor, keeping only entities
     * that pass method_5805.
     */
    private static <T extends class_1297> List<T> around(Class<T> cls, int x, int z) {
        return overworld().method_8390(cls, new class_238(x - 12, Y - 5, z - 12, x + 12, Y + 10, z + 12), class_1297::method_5805);
    }

    /**
     * Each goal becomes a number followed by its simple class name, matching the assertions'
     * strings such as "5 EmeraldDigGoal"; it is a set, so two equal entries collapse into one.
     */
    private static Set<String> goals(class_1355 selector) {
        return selector.method_35115().stream()
                .map(g -> g.method_19057() + " " + g.method_19058().getClass().getSimpleName()).collect(Collectors.toSet());
    }

    /**
     * Places one egg of every emerald kind and checks the goals shared by all units, the extra
     * ones for class_1314 units, a stat rule for passive units and a few fixed values.
     */
    @Test
    void everyEmeraldEggHatchesAUnitWithItsGoalsAndStats() {
        int x = 160900;
        fill(x - 12, Y, Z - 12, x + 12, Y, Z + 12, class_2246.field_10340.method_9564());
        player().method_5808(x + 0.5, Y + 1, Z + 0.5, 0, 0);
        // Counts the registered items that are EmeraldSpawnEggItem instances, so a new egg kind
        // fails the count of 20 until the test is updated.
        List<class_1792> eggs = ModRegistries.ITEMS.getValues().stream().filter(i -> i instanceof EmeraldSpawnEggItem).toList();
        assertEquals(20, eggs.size());
        int i = 0;
        for (class_1792 egg : eggs) {
            // Both coordinate expressions read the same i, because the post-increment returns the
            // old value. The grid is 6 columns wide with 4 blocks between eggs: egg 7 lands at
            // column 1, row 1, which is (x - 6, Z - 6). The 20 eggs fill rows 0 to 3, so
            // everything stays within the ±12 floor.
            useOn(new class_2338(x - 10 + 4 * (i % 6), Y, Z - 10 + 4 * (i++ / 6)), new class_1799(egg));
        }
        List<class_1309> units = around(class_1309.class, x, Z).stream().filter(Factions::isEmerald).toList();
        assertEquals(20, units.size());
        for (class_1309 unit : units) {
            class_1308 mob = (class_1308) unit;
            String name = unit.getClass().getSimpleName();
            Set<String> targets = goals(mob.field_6185);
            // The name argument labels a failure with the unit's class.
            assertTrue(targets.contains("2 " + class_1400.class.getSimpleName()) && targets.contains("3 RallyToMarkedGoal"), name);
            if (mob instanceof class_1314) {
                assertTrue(targets.contains("1 " + net.minecraft.class_1399.class.getSimpleName()), name);
                assertTrue(goals(mob.field_6201).contains("5 EmeraldDigGoal"), name);
            }
            // Only passive units with the class_5134.field_23721 attribute are checked: that value
            // must be half of method_6063, but at least 1. A unit at 10 must read 5, and a unit at
            // 1 must read 1 rather than 0.5.
            if (((EmeraldUnit) unit).emeraldPassive() && unit.method_5996(class_5134.field_23721) != null) {
                assertEquals(Math.max(1, unit.method_6063() / 2), unit.method_26825(class_5134.field_23721), name);
            }
        }
        assertEquals(6f, units.stream().filter(u -> u instanceof EmeraldBat).findFirst().get().method_6063());
        assertEquals(8f, units.stream().filter(u -> u instanceof EmeraldEndermite).findFirst().get().method_6063());
        assertTrue(goals(units.stream().filter(u -> u instanceof EmeraldCat).map(u -> (class_1308) u).findFirst().get().field_6201)
                .contains("6 ScoutRoamGoal"));
        units.forEach(class_1297::method_31472);
    }

    /**
     * The pig's only open space is a one-block well that starts full of water, so after 201 ticks
     * it must have become a salmon. Draining the well must then turn it back into a chicken within
     * 101 ticks.
     */
    @Test
    void aPassiveUnitMorphsToSalmonInWaterAndBackToChickenOnLand() {
        int x = 161200;
        // A solid stone box 5 wide and 3 high; the next two fills carve the water cell and the air
        // cell above it out of the centre column.
        fill(x - 2, Y, Z - 2, x + 2, Y + 2, Z + 2, class_2246.field_10340.method_9564());
        fill(x, Y + 1, Z, x, Y + 1, Z, class_2246.field_10382.method_9564());
        fill(x, Y + 2, Z, x, Y + 2, Z, class_2246.field_10124.method_9564());
        spawn(ModEntities.EMERALD_PIG.get(), x, Z);
        tick(201);
        assertEquals(1, around(EmeraldSalmon.class, x, Z).size());
        assertTrue(around(EmeraldPig.class, x, Z).isEmpty());
        fill(x, Y + 1, Z, x, Y + 1, Z, class_2246.field_10124.method_9564());
        tick(101);
        assertEquals(1, around(EmeraldChicken.class, x, Z).size());
        around(EmeraldChicken.class, x, Z).forEach(class_1297::method_31472);
    }

    @Test
    void aWalledInUnitDigsTowardsItsPrey() {
        int x = 161500;
        // The floor runs to x + 12 so the pig, placed at x + 10, stands on it.
        fill(x - 8, Y, Z - 8, x + 12, Y, Z + 8, class_2246.field_10340.method_9564());
        class_1308 zombie = spawn(ModEntities.EMERALD_ZOMBIE.get(), x, Z);
        class_1308 pig = spawn(class_1299.field_6093, x + 10, Z);
        // Polls in 5-tick steps, up to 100 ticks, until the zombie's target is the pig.
        for (int t = 0; t < 20 && zombie.method_5968() != pig; t++) tick(5);
        assertSame(pig, zombie.method_5968());
        // Walled in by dirt once it has its prey in sight.
        class_2338 at = zombie.method_24515();
        // A 3 × 3 × 3 dirt cube around the zombie; the next fill clears its own cell and the one
        // above, leaving a two-high pocket it fits in.
        fill(at.method_10263() - 1, Y + 1, at.method_10260() - 1, at.method_10263() + 1, Y + 3, at.method_10260() + 1, class_2246.field_10566.method_9564());
        fill(at.method_10263(), Y + 1, at.method_10260(), at.method_10263(), Y + 2, at.method_10260(), class_2246.field_10124.method_9564());
        // Recentres the zombie in the pocket so it is not left inside a wall block.
        zombie.method_5808(at.method_10263() + 0.5, Y + 1, at.method_10260() + 0.5, 0, 0);
        // The path it was walking led through where the walls now stand.
        zombie.method_5942().method_6340();
        // Checks every 20 ticks, for up to 200 ticks, and stops at the first round that finds any
        // opening.
        int dug = 0;
        for (int t = 0; t < 10 && dug == 0; t++) {
            tick(20);
            // Scans the same 3 × 3 × 3 cube, skipping the two pocket cells that were cleared on
            // purpose, so any air counted there must come from digging.
            for (class_2338 p : class_2338.method_10097(at.method_10069(-1, 0, -1), at.method_10069(1, 2, 1)))
                if (!p.equals(at) && !p.equals(at.method_10084()) && overworld().method_8320(p).method_26215()) dug++;
        }
        assertTrue(dug > 0, "a wall block was dug");
        zombie.method_31472();
        pig.method_31472();
    }

    /**
     * Four endermites killed by the wolf's attacks make the streak; the wolf then carries the
     * marker and class_1294.field_5912, and a zombie that would not otherwise hunt a wolf targets
     * it within 2 ticks.
     */
    @Test
    void aKillstreakMarksTheKillerAndEmeraldsRallyToIt() {
        int x = 161800;
        fill(x - 8, Y, Z - 8, x + 8, Y, Z + 8, class_2246.field_10340.method_9564());
        class_1309 wolf = spawn(class_1299.field_6055, x, Z);
        for (int k = 0; k < 4; k++) {
            class_1309 mite = spawn(ModEntities.EMERALD_ENDERMITE.get(), x + 1, Z);
            mite.method_5643(wolf.method_48923().method_48812(wolf), 100);
        }
        assertNotNull(wolf.method_6112(ModEffects.EMERALD_MARKER.get()));
        assertNotNull(wolf.method_6112(class_1294.field_5912));
        // A wolf is no prey for emeralds, but a marked one draws them.
        class_1308 zombie = spawn(ModEntities.EMERALD_ZOMBIE.get(), x + 6, Z + 6);
        tick(2);
        assertSame(wolf, zombie.method_5968());
        zombie.method_31472();
        wolf.method_31472();
    }

    /**
     * The effect is given 40 ticks, and the test waits 60 after reload, so method_5851 going false
     * shows that the remaining duration survived saving and then ran down.
     */
    @Test
    void anEmeraldWithersTimedGlowEndsAfterAReload() {
        int x = 161700;
        EmeraldWither wither = spawn(ModEntities.EMERALD_WITHER.get(), x, Z);
        wither.method_6092(new class_1293(class_1294.field_5912, 40));
        class_2487 saved = wither.method_5647(new class_2487());
        wither.method_31472();
        EmeraldWither loaded = ModEntities.EMERALD_WITHER.get().method_5883(overworld());
        // Data is loaded before method_8649 adds the entity, so it joins the world already
        // carrying the saved effect.
        loaded.method_5651(saved);
        overworld().method_8649(loaded);
        assertTrue(loaded.method_5851());
        tick(60);
        assertFalse(loaded.method_5851());
        loaded.method_31472();
    }

    /**
     * The zombie stands 4 blocks from the player. It must ignore the player by default and with
     * only the hostility option on, and it must target the player once difficulty 2 is set, within
     * up to 100 ticks.
     */
    @Test
    void playersArePreyOnlyOnAHostileDifficulty() {
        int x = 161950;
        fill(x - 8, Y, Z - 8, x + 8, Y, Z + 8, class_2246.field_10340.method_9564());
        player().method_5808(x + 0.5, Y + 1, Z + 0.5, 0, 0);
        class_1308 zombie = spawn(ModEntities.EMERALD_ZOMBIE.get(), x + 4, Z);
        try {
            tick(30);
            assertEquals(null, zombie.method_5968());
            // Hostility to players alone still needs the Enemy of the Village effect.
            run("/thevillagefightsback config emerald_mobs_are_hostile_to_player true");
            tick(30);
            assertEquals(null, zombie.method_5968());
            run("/thevillagefightsback config difficulty 2");
            for (int t = 0; t < 10 && zombie.method_5968() == null; t++) tick(10);
            assertSame(player(), zombie.method_5968());
        } finally {
            // Resets the config even when an assertion fails, so later tests do not start with
            // hostility or the raised difficulty.
            run("/thevillagefightsback config reset_default_configs");
            zombie.method_31472();
        }
    }
}
