/*
 * Tests General Darius and the Darius special effect. floor builds a stone pad for each test and
 * dummy supplies zombies as attackers and bearers. Each test is offset along x from BASE, by 0, 20
 * or 40 in the overworld and 60 in the Nether, so the tests' blocks and mobs stay apart. Hits,
 * effects and damage are applied directly, and the results are checked through health, effects,
 * nearby blocks, the boss bar and advancements read through awarded. Each test discards the mobs
 * it made.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1914;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3852;

import org.junit.jupiter.api.Test;

/** J31: General Darius, the Darius special effect, the cleric's potion and reversed gravity. */
class DariusTest extends ModStart {
    private static final class_2338 BASE = new class_2338(150800, 100, 150800);

    /**
     * Lays a 9×9 stone layer one block below the centre, dx east of BASE, and places the player
     * 3.5 blocks toward negative z of it.
     */
    private static class_2338 floor(int dx) {
        class_2338 c = BASE.method_10069(dx, 0, 0);
        for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) {
            overworld().method_8652(c.method_10069(x, -1, z), class_2246.field_10340.method_9564(), 3);
        }
        player().method_5808(c.method_10263() + 0.5, c.method_10264(), c.method_10260() - 3.5, 0, 0);
        return c;
    }

    private static class_1642 dummy(class_3218 level, double x, double y, double z) {
        class_1642 zombie = class_1299.field_6051.method_5883(level);
        zombie.method_5808(x, y, z, 0, 0);
        // Every dummy gets this flag set true; the void test sets it back to false so its bearer
        // can move under the launch.
        zombie.method_5977(true);
        level.method_8649(zombie);
        return zombie;
    }

    private static boolean awarded(String id) {
        var adv = server().method_3851().method_12896(new class_2960(TheVillageFightsBack.MODID, id));
        // True only once the player has completed the named advancement of this mod.
        return player().method_14236().method_12882(adv).method_740();
    }

    @Test
    void effectTurnsHitsAndHarmBackOnTheDealer() {
        class_2338 c = floor(0);
        // A master cleric sells the potion.
        class_1646 cleric = class_1299.field_6077.method_5883(overworld());
        cleric.method_5808(c.method_10263() + 3.5, c.method_10264(), c.method_10260(), 0, 0);
        cleric.method_5977(true);
        overworld().method_8649(cleric);
        // Gives the cleric profession class_3852.field_17055 at level 5. The player's interaction
        // on the next line is what fills its offers.
        cleric.method_7195(cleric.method_7231().method_16921(class_3852.field_17055).method_16920(5));
        player().method_7287(cleric, class_1268.field_5808);
        class_1914 offer = cleric.method_8264().get(0);
        // The first offer sells a potion that holds the Darius special effect.
        assertEquals(ModPotions.DARIUS_SPECIAL_EFFECT.get(), class_1844.method_8063(offer.method_8250()));
        cleric.method_31472();

        use(offer.method_8250().method_7972());
        // A copy of the sold item is drunk; 32 ticks let the drink finish, after which the root
        // advancement is checked.
        tick(32);
        assertTrue(awarded("darius_special_effect/root"));
        class_1642 zombie = dummy(overworld(), c.method_10263() + 1.5, c.method_10264(), c.method_10260() + 0.5);
        float health = player().method_6032();
        assertFalse(player().method_5643(zombie.method_48923().method_48812(zombie), 6));
        assertEquals(health, player().method_6032());
        // A hit of 6 from the zombie is refused, so the player's health is unchanged. The zombie
        // drops from 20 to 14, taking the 6 back on itself.
        assertEquals(14, zombie.method_6032(), 0.5);
        assertTrue(awarded("darius_special_effect/no_u"));

        // Harm from a dealer goes back to the dealer; a boon stays.
        player().method_37222(new class_1293(class_1294.field_5899, 100), zombie);
        // The harmful effect given with the zombie as its source lands on the zombie and not on
        // the player.
        assertFalse(player().method_6059(class_1294.field_5899));
        assertTrue(zombie.method_6059(class_1294.field_5899));
        assertTrue(awarded("darius_special_effect/own_medicine"));
        player().method_37222(new class_1293(class_1294.field_5904, 100), zombie);
        assertTrue(player().method_6059(class_1294.field_5904));
        // Harm with no dealer is not turned back.
        player().method_5643(overworld().method_48963().method_48831(), 1);
        // Damage of 1 from a source with no dealer lowers the player's health by exactly 1.
        assertEquals(health - 1, player().method_6032());
        // Restores the player's health and removes both effects so later tests start unaffected.
        player().method_6033(health);
        player().method_6016(ModEffects.DARIUS_SPECIAL_EFFECT.get());
        player().method_6016(class_1294.field_5904);
        zombie.method_31472();
    }

    @Test
    void effectUndoesEnvironmentalDamage() {
        class_2338 c = floor(20);
        class_1642 bearer = dummy(overworld(), c.method_10263() + 0.5, c.method_10264(), c.method_10260() + 0.5);
        bearer.method_6092(new class_1293(ModEffects.DARIUS_SPECIAL_EFFECT.get(), 6000));
        // Fire: put out and the fire blocks around removed.
        useOn(c.method_10069(1, -1, 1), new class_1799(class_1802.field_8814));
        // Using class_1802.field_8814 on the pad puts fire one block east and one block south of
        // the centre.
        assertTrue(overworld().method_8320(c.method_10069(1, 0, 1)).method_27852(class_2246.field_10036));
        bearer.method_5639(5);
        assertFalse(bearer.method_5643(overworld().method_48963().method_48817(), 1));
        assertEquals(20, bearer.method_6032());
        assertTrue(overworld().method_8320(c.method_10069(1, 0, 1)).method_26215());
        // The burning bearer's fire damage is refused and its health stays at 20. The fire block
        // beside it is gone and the bearer is no longer burning.
        assertFalse(bearer.method_5809());
        // A fall: soft blocks within 3 shatter, obsidian stays.
        overworld().method_8652(c.method_10069(-1, 0, 0), class_2246.field_10540.method_9564(), 3);
        assertFalse(bearer.method_5643(overworld().method_48963().method_48827(), 8));
        assertTrue(overworld().method_8320(c.method_10074()).method_26215());
        // Fall damage of 8 is refused. The stone under the bearer, within 3 blocks, is gone, while
        // the obsidian one block west of it stays.
        assertTrue(overworld().method_8320(c.method_10069(-1, 0, 0)).method_27852(class_2246.field_10540));
        // An explosion nobody caused: a lethal one is cancelled, a lesser one is not.
        assertFalse(bearer.method_5643(overworld().method_48963().method_48807(null, null), 30));
        assertTrue(bearer.method_5643(overworld().method_48963().method_48807(null, null), 5));
        // The lethal 30 was refused, but the 5 was taken: 20 - 5 = 15.
        assertEquals(15, bearer.method_6032(), 0.5);
        bearer.method_31472();
    }

    @Test
    void voidDamageReversesGravityInTheDimension() {
        class_3218 nether = server().method_3847(class_1937.field_25180);
        double x = BASE.method_10263() + 60.5, z = BASE.method_10260() + 0.5;
        // The bearer starts 70 blocks below the Nether's lowest y. Its movement flag is cleared on
        // the next line so the launch can move it.
        class_1642 bearer = dummy(nether, x, nether.method_31607() - 70, z);
        bearer.method_5977(false);
        bearer.method_6092(new class_1293(ModEffects.DARIUS_SPECIAL_EFFECT.get(), 6000));
        class_1642 other = dummy(nether, x + 5, 60, z);
        tick(2);
        assertEquals(20, bearer.method_6032());
        // Either the upward speed of at least 1.2 is still there, or the bearer has already risen
        // above where it started.
        assertTrue(bearer.method_18798().field_1351 >= 1.2 || bearer.method_23318() > nether.method_31607() - 70);
        assertTrue(other.method_6059(class_1294.field_5902));
        // The other mob in the Nether receives effect class_1294.field_5902, while the player in
        // the overworld does not.
        assertFalse(player().method_6059(class_1294.field_5902));
        // When the window closes, the launched bearer is back above the world.
        tick(100);
        // After 100 more ticks the bearer is at or above the Nether's lowest y.
        assertTrue(bearer.method_23318() >= nether.method_31607(), "y " + bearer.method_23318());
        bearer.method_31472();
        other.method_31472();
    }

    @Test
    void generalDariusFightsAsABossAndIsBuried() throws ReflectiveOperationException {
        class_2338 c = floor(40);
        useOn(c.method_10074(), new class_1799(ModItems.GENERAL_DARIUS_SPAWN.get()));
        List<GeneralDariusEntity> found = overworld().method_8390(GeneralDariusEntity.class, new class_238(c).method_1014(2), class_1297::method_5805);
        // Using the spawn item on the block under the centre yields exactly one living Darius
        // within 2 blocks.
        assertEquals(1, found.size());
        GeneralDariusEntity darius = found.get(0);
        assertTrue(darius.method_6118(class_1304.field_6169).method_31574(ModArmor.LIMBO_HELMET.get()));
        assertTrue(darius.method_6047().method_31574(ModItems.ALIEN_SMASHER.get()));

        // Seen by the player: his boss bar shows to them.
        tick(1);
        var field = GeneralDariusEntity.class.getDeclaredField("bossBar");
        field.setAccessible(true);
        class_3213 bar = (class_3213) field.get(darius);
        // Read by reflection, the boss bar lists the player after one tick.
        assertTrue(bar.method_14094().contains(player()));

        // An idle guard within 5 blocks joins his squad; one that strays past 64 blocks is dropped.
        var squadField = GeneralDariusEntity.class.getDeclaredField("squad");
        squadField.setAccessible(true);
        // The squad holds the members' UUIDs, which the checks below look up.
        java.util.Set<?> squad = (java.util.Set<?>) squadField.get(darius);
        VindictiveGuardEntity guard = ModEntities.VINDICTIVE_GUARD.get().method_5883(overworld());
        guard.method_5808(darius.method_23317() + 2, darius.method_23318(), darius.method_23321(), 0, 0);
        guard.method_5977(true);
        overworld().method_8649(guard);
        tick(10);
        assertTrue(squad.contains(guard.method_5667()));
        guard.method_5808(darius.method_23317() + 70, darius.method_23318(), darius.method_23321(), 0, 0);
        tick(10);
        // The guard joined within 10 ticks at 2 blocks away, and it is dropped within 10 ticks of
        // being moved 70 blocks off, past 64.
        assertFalse(squad.contains(guard.method_5667()));
        guard.method_31472();

        // Harmful effects fall off within 8 ticks; fire and falls don't hurt him.
        darius.method_6092(new class_1293(class_1294.field_5899, 200));
        tick(8);
        // The harmful effect given for 200 ticks is gone within 8.
        assertFalse(darius.method_6059(class_1294.field_5899));
        float health = darius.method_6032();
        assertFalse(darius.method_5643(overworld().method_48963().method_48827(), 10));
        assertFalse(darius.method_5643(overworld().method_48963().method_48817(), 10));
        // Fall and fire damage of 10 each are both refused, and his health is unchanged.
        assertEquals(health, darius.method_6032());

        // Below half health: regeneration II and the Darius effect, once.
        darius.method_5643(overworld().method_48963().method_48831(), 30);
        tick(1);
        // Damage of 30 puts him below half health. After a tick he has regeneration at amplifier
        // 1, which is level II.
        assertEquals(1, darius.method_6112(class_1294.field_5924).method_5578());
        assertTrue(darius.method_6059(ModEffects.DARIUS_SPECIAL_EFFECT.get()));
        // The bar's progress follows his health divided by his maximum health.
        assertEquals(darius.method_6032() / darius.method_6063(), bar.method_5412(), 0.001);

        // Killed: his smasher drops and a memorial keeps him.
        darius.method_5643(overworld().method_48963().method_51847(), 1000);
        // The killing blow drops exactly one smasher within 3 blocks.
        assertTrue(overworld().method_8390(class_1542.class, new class_238(c).method_1014(3),
                e -> e.method_6983().method_31574(ModItems.ALIEN_SMASHER.get())).size() == 1);
        class_2338 grave = null;
        for (class_2338 p : class_2338.method_10097(c.method_10069(-3, -2, -3), c.method_10069(3, 1, 3))) {
            // method_10097 reuses a single mutable position as it iterates. The match is therefore
            // copied with method_10062 before the loop moves on.
            if (overworld().method_8321(p) instanceof MemorialBlockEntity m && Graves.isDariusNbt(m.peekOccupant())) grave = p.method_10062();
        }
        assertTrue(grave != null);
        tick(21);
        // 21 ticks after his death the bar no longer shows to the player.
        assertFalse(bar.method_14094().contains(player()));
    }
}
