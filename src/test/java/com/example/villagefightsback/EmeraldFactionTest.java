package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3730;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J34: the emerald faction's targeting, damage shield, retaliation, caps and kill switch. */
class EmeraldFactionTest extends FairStandingStart {
    private static final int Y = 100;

    /** A world of its own may start with another world's mode: the config's defaults apply. */
    @BeforeEach
    void defaults() {
        run("/thevillagefightsback config reset_default_configs");
    }

    private static <T extends class_1297> T spawn(class_1299<T> type, int x, int z) {
        T e = type.method_47821(overworld(), new class_2338(x, Y + 1, z), class_3730.field_16459);
        assertNotNull(e);
        return e;
    }

    private static void site(int x, int z) {
        for (int dx = -6; dx <= 6; dx++) for (int dz = -6; dz <= 6; dz++)
            overworld().method_8501(new class_2338(x + dx, Y, z + dz), class_2246.field_10340.method_9564());
        player().method_5808(x + 0.5, Y + 1, z + 0.5, 0, 0);
    }

    private static <T extends class_1309> List<T> around(Class<T> cls, int x, int z) {
        return overworld().method_8390(cls, new class_238(x - 20, Y - 20, z - 20, x + 20, Y + 20, z + 20), class_1309::method_5805);
    }

    @Test
    void targetingShieldRetaliationAndInfection() {
        int x = 160300, z = 160000;
        site(x, z);
        class_1308 zombie = spawn(ModEntities.EMERALD_ZOMBIE.get(), x + 2, z);
        class_1308 villager = spawn(class_1299.field_6077, x - 2, z);
        class_1308 golem = spawn(class_1299.field_6147, x, z + 3);
        // Emeralds never target the village; the village never targets emeralds.
        zombie.method_5980(villager);
        assertNull(zombie.method_5968());
        golem.method_5980(zombie);
        assertNull(golem.method_5968());
        // Hits between the two factions do nothing.
        float villagerHealth = villager.method_6032(), zombieHealth = zombie.method_6032();
        zombie.method_6121(villager);
        golem.method_6121(zombie);
        assertEquals(villagerHealth, villager.method_6032());
        assertEquals(zombieHealth, zombie.method_6032());
        // An outsider's hit (once the shielded hit's invulnerable ticks are over) turns the emerald on it.
        tick(11);
        player().method_7324(zombie);
        assertTrue(zombie.method_6032() < zombieHealth);
        assertSame(player(), zombie.method_5968());
        // An emerald's hit infects an outsider.
        class_1308 pig = spawn(class_1299.field_6093, x + 3, z);
        zombie.method_5980(pig);
        assertSame(pig, zombie.method_5968());
        zombie.method_6121(pig);
        assertTrue(pig.method_6032() < pig.method_6063());
        assertEquals(0, pig.method_6112(ModEffects.EMERALD_VIRUS.get()).method_5578());
    }

    @Test
    void withHostilityToThePlayerOffNoEmeraldUnitHuntsAnEnemyOfTheVillage() {
        int x = 160900, z = 160000;
        site(x, z);
        run("/thevillagefightsback config player_is_hostile true");
        try {
            tick(20);
            assertTrue(player().method_6059(ModEffects.ENEMY_OF_THE_VILLAGE.get()));
            // The village's golems hunt an Enemy of the Village; an emerald one, with the option off, does not.
            class_1308 emerald = spawn(ModEntities.EMERALD_IRON_GOLEM.get(), x + 6, z);
            for (int t = 0; t < 40 && emerald.method_5968() == null; t++) tick(1);
            assertNull(emerald.method_5968());
            assertEquals(player().method_6063(), player().method_6032());
        } finally {
            run("/thevillagefightsback config reset_default_configs");
            around(class_1309.class, x, z).stream().filter(Factions::isEmerald).forEach(class_1297::method_31472);
        }
    }

    @Test
    void theCapRefusesSummonsEggsAndArrivals() {
        int x = 160600, z = 160000;
        site(x, z);
        run("/thevillagefightsback config emerald_mobs_max_number 3");
        try {
            assertTrue(run("/summon thevillagefightsback:emerald_endermite ~2 ~ ~").get(0).startsWith("Summoned new"));
            run("/summon thevillagefightsback:emerald_zombie ~-2 ~ ~");
            assertTrue(useOn(new class_2338(x - 2, Y, z + 2), new class_1799(ModItems.EMERALD_ZOMBIE_SPAWN.get())).method_23665());
            assertEquals(3, around(class_1309.class, x, z).stream().filter(Factions::isEmerald).count());
            // At the cap the summon is refused with the mod's message.
            assertEquals(List.of("Too many emerald units nearby (cap 3). No emerald unit was summoned."),
                    run("/summon thevillagefightsback:emerald_zombie ~ ~ ~-2"));
            // Other summons are untouched.
            assertTrue(run("/summon minecraft:pig ~ ~ ~-2").get(0).startsWith("Summoned new"));
            // The spawn egg is refused too.
            int lines = server().console.size();
            assertEquals(class_1269.field_5814, useOn(new class_2338(x, Y, z - 3), new class_1799(ModItems.EMERALD_ZOMBIE_SPAWN.get())));
            assertTrue(server().console.get(lines).contains("No emerald unit was spawned."));
            assertEquals(2, around(EmeraldZombie.class, x, z).size());

            // An Emeraldger rising from an infected death culls the mite to make room.
            class_1309 cow = spawn(class_1299.field_6085, x, z + 2);
            cow.method_6092(new class_1293(ModEffects.EMERALD_VIRUS.get(), 1200, 1));
            cow.method_5643(cow.method_48923().method_51847(), 1000);
            tick(21);
            assertTrue(around(EmeraldEndermite.class, x, z).isEmpty());
            List<EmeraldgerEntity> gers = around(EmeraldgerEntity.class, x, z);
            assertEquals(1, gers.size());
            // A second one finds no room: it is refused and its health goes to the nearest emerald.
            float before = gers.get(0).method_6063();
            cow = spawn(class_1299.field_6085, x, z + 2);
            cow.method_6092(new class_1293(ModEffects.EMERALD_VIRUS.get(), 1200, 1));
            cow.method_5643(cow.method_48923().method_51847(), 1000);
            tick(21);
            assertEquals(1, around(EmeraldgerEntity.class, x, z).size());
            assertEquals(before * 2, gers.get(0).method_6063());

            // Kill switch: with mob infection off no emerald may join at all.
            run("/thevillagefightsback config emerald_mobs_max_number 0");
            run("/thevillagefightsback config enable_mob_infection false");
            assertFalse(run("/summon thevillagefightsback:emerald_zombie ~ ~ ~-2").get(0).startsWith("Summoned new"));
            assertEquals(2, around(EmeraldZombie.class, x, z).size());
        } finally {
            run("/thevillagefightsback config reset_default_configs");
            around(class_1309.class, x, z).stream().filter(Factions::isEmerald).forEach(class_1297::method_31472);
        }
    }
}
