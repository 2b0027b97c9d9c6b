/*
 * Infects host mobs with the emerald virus through infect, advances the server and checks what
 * follows: the pulse effects, spread to neighbours but not to villagers, and the tint that reaches
 * the client. It also checks what an infected death leaves under each config mode: a path block,
 * an endermite, an Emeraldger, dropped items or a blast. The client tint is read by reflection
 * from the static TINT map in EmeraldTintClient, which is keyed by entity id. Each test works on
 * its own X offset from the shared base, and tests that change the config reset it in a finally
 * block.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.client.EmeraldTintClient;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_161;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J33: the emerald virus on a host, its spread, tint and what an infected death leaves. */
class EmeraldVirusTest extends ModStart {
    /**
     * Base corner for every site; tests add 10 to 110 to X so their ±6 search boxes never overlap.
     */
    private static final int X = 160000, Y = 100, Z = 160000;

    /** A world of its own may start with another world's mode: the config's defaults apply. */
    @BeforeEach
    void defaults() {
        run("/thevillagefightsback config reset_default_configs");
    }

    /**
     * Takes fractional coordinates so callers can centre a mob on a block with x + 0.5.
     */
    private static <T extends class_1297> T spawn(class_1299<T> type, double x, double z) {
        T e = type.method_47821(overworld(), class_2338.method_49637(x, Y + 1, z), class_3730.field_16459);
        assertNotNull(e);
        return e;
    }

    private static void floor(int x, int z, int r) {
        floor(overworld(), x, z, r);
    }

    /**
     * Lays a stone square of side 2r + 1 at height Y in the given level, which lets the nether
     * test build there too.
     */
    private static void floor(class_3218 level, int x, int z, int r) {
        for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++)
            level.method_8501(new class_2338(x + dx, Y, z + dz), class_2246.field_10340.method_9564());
    }

    /**
     * Unlike a filter on method_5805, the predicate accepts every entity in a box 6 out
     * horizontally, 4 below and 8 above.
     */
    private static <T extends class_1297> List<T> near(Class<T> cls, double x, double z) {
        return overworld().method_8390(cls, new class_238(x - 6, Y - 4, z - 6, x + 6, Y + 8, z + 6), e -> true);
    }

    /**
     * The amplifier selects the strain: 0 leaves an endermite on death, and 1 gives Wither II
     * pulses and leaves an Emeraldger.
     */
    private static void infect(class_1309 host, int amp) {
        host.method_6092(new class_1293(ModEffects.EMERALD_VIRUS.get(), 1200, amp));
    }

    /**
     * TINT is static, so the field is read with a null receiver; setAccessible opens it even when
     * it is private.
     */
    @SuppressWarnings("unchecked")
    private static Map<Integer, Float> clientTint() throws ReflectiveOperationException {
        Field f = EmeraldTintClient.class.getDeclaredField("TINT");
        f.setAccessible(true);
        return (Map<Integer, Float>) f.get(null);
    }

    @Test
    void hostPulsesSpreadsTintsAndLeavesAMite() throws Exception {
        int x = X + 10, z = Z + 10;
        floor(x, z, 8);
        player().method_5808(x, Y + 1, z - 3, 0, 0);
        class_1309 host = spawn(class_1299.field_6093, x + 0.5, z + 0.5);
        // A pig, a cow and a class_1299.field_6115 mob placed one block east, west and south of
        // the host, with the villager to the north.
        List<class_1309> others = List.of(spawn(class_1299.field_6093, x + 1.5, z + 0.5),
                spawn(class_1299.field_6085, x - 0.5, z + 0.5), spawn(class_1299.field_6115, x + 0.5, z + 1.5));
        class_1309 villager = spawn(class_1299.field_6077, x + 0.5, z - 0.5);
        // Penned: they stand where they are, within reach of the host.
        for (class_1309 e : List.of(host, others.get(0), others.get(1), others.get(2), villager)) ((class_1308) e).method_5977(true);
        // The host is infected only after all five mobs are placed and penned, so the spread check
        // starts with every neighbour in reach.
        infect(host, 0);
        tick(21);
        // The pulse: hidden Wither I and Slowness I.
        assertEquals(0, host.method_6112(class_1294.field_5920).method_5578());
        assertNotNull(host.method_6112(class_1294.field_5909));
        // The tint reached the client.
        assertTrue(clientTint().getOrDefault(host.method_5628(), 0f) > 0f);
        // Polls every 20 ticks for up to 400 ticks until any neighbour carries the virus.
        for (int i = 0; i < 20 && others.stream().noneMatch(EmeraldVirus::isActive); i++) tick(20);
        assertTrue(others.stream().anyMatch(EmeraldVirus::isActive), "the virus spread");
        assertFalse(EmeraldVirus.isActive(villager), "villagers are immune");

        // An infected death: an infested path under the corpse, then a mite a second later.
        host.method_5643(host.method_48923().method_51847(), 1000);
        // Checked before any tick: the path block appears at once under the corpse, while the
        // endermite needs the 21 ticks that follow.
        assertTrue(overworld().method_8320(host.method_24515().method_10074()).method_26204() instanceof InfestedPathBlock);
        tick(21);
        assertFalse(near(EmeraldEndermite.class, host.method_23317(), host.method_23321()).isEmpty());
        // The corpse left the client's level too: its tint went with it.
        assertTrue(host.method_31481());
        // The host's id is no longer a key in the client map once it has been removed.
        assertFalse(clientTint().containsKey(host.method_5628()));
    }

    /**
     * The death is dealt with a source built from the player, yet no experience orbs may appear.
     * The Emeraldger that rises must have a method_6063 of 5.
     */
    @Test
    void strongVirusLeavesAnEmeraldgerAndEmeraldsDropGems() {
        int x = X + 30, z = Z + 10;
        floor(x, z, 3);
        class_1309 host = spawn(class_1299.field_6085, x + 0.5, z + 0.5);
        // Held still, so it dies on the floor and not where a wander took it.
        ((class_1308) host).method_5977(true);
        infect(host, 1);
        tick(20);
        assertEquals(1, host.method_6112(class_1294.field_5920).method_5578(), "evolved pulse: Wither II");
        host.method_5643(host.method_48923().method_48802(player()), 1000);
        assertTrue(near(class_1303.class, x, z).isEmpty(), "no experience");
        tick(21);
        List<EmeraldgerEntity> gers = near(EmeraldgerEntity.class, x, z);
        assertEquals(1, gers.size());
        assertEquals(5f, gers.get(0).method_6063());

        // An emerald iron golem (100 HP) always carries a gem.
        class_1309 golem = spawn(ModEntities.EMERALD_IRON_GOLEM.get(), x + 2.5, z + 2.5);
        // After this death an item stack of class_1802.field_8687 must lie near the golem's corner
        // of the site.
        golem.method_5643(golem.method_48923().method_51847(), 1000);
        assertTrue(near(class_1542.class, x + 2, z + 2).stream()
                .anyMatch(i -> i.method_6983().method_31574(class_1802.field_8687)));
    }

    /**
     * With infection off and both explosion options on, a dead host drops its experience and no
     * path appears. After 21 ticks the floor under it is air and no emerald follower rose.
     */
    @Test
    void withMobInfectionOffTheDeadOnlyExplode() {
        int x = X + 50, z = Z + 10;
        floor(x, z, 3);
        run("/thevillagefightsback config enable_mob_infection false");
        run("/thevillagefightsback config enable_emerald_virus_explosion true");
        run("/thevillagefightsback config emerald_virus_explosion_destroy_blocks true");
        try {
            class_1309 host = spawn(class_1299.field_6093, x + 0.5, z + 0.5);
            infect(host, 1);
            host.method_5643(host.method_48923().method_48802(player()), 1000);
            // Contrast with the strong-virus test: there the same kind of death leaves no orbs.
            assertFalse(near(class_1303.class, x, z).isEmpty(), "its experience");
            assertTrue(overworld().method_8320(new class_2338(x, Y, z)).method_27852(class_2246.field_10340), "no path");
            tick(21);
            // The floor block directly under the host is gone, which is possible only because the
            // block-destroying option is on.
            assertTrue(overworld().method_8320(new class_2338(x, Y, z)).method_26215(), "the blast broke the floor");
            assertTrue(near(class_1309.class, x, z).stream().noneMatch(Factions::isEmerald), "no follower");
        } finally {
            run("/thevillagefightsback config reset_default_configs");
        }
    }

    /**
     * With infestation off, the floor stays stone but the endermite still rises and summoning an
     * emerald zombie still succeeds.
     */
    @Test
    void withInfestationOffTheDeadStillRiseButAlterNoGround() {
        int x = X + 90, z = Z + 10;
        floor(x, z, 3);
        // The mode "Emerald Mobs Without Infestation": emerald mobs stay, the world is left as it is.
        run("/thevillagefightsback config enable_emerald_infestation false");
        try {
            class_1309 host = spawn(class_1299.field_6093, x + 0.5, z + 0.5);
            infect(host, 0);
            host.method_5643(host.method_48923().method_51847(), 1000);
            assertTrue(overworld().method_8320(new class_2338(x, Y, z)).method_27852(class_2246.field_10340), "no path");
            tick(21);
            assertFalse(near(EmeraldEndermite.class, x, z).isEmpty(), "the mite rose");
            // The zombie goes at x + 2, within the near box, so the count of 1 covers only this
            // summon.
            assertTrue(run("/summon thevillagefightsback:emerald_zombie " + (x + 2) + " " + (Y + 1) + " " + z).get(0).startsWith("Summoned new"));
            assertEquals(1, near(EmeraldZombie.class, x, z).size());
        } finally {
            run("/thevillagefightsback config reset_default_configs");
            near(class_1309.class, x, z).stream().filter(Factions::isEmerald).forEach(class_1297::method_31472);
        }
    }

    /**
     * Food is set to 20 and the effect lasts 5 ticks, so after 6 ticks the food level must be 20 −
     * 6 = 14, an emerald item must lie nearby and the advancement must be done.
     */
    @Test
    void emeraldDiarrheaTakesHungerAndAGemAndIsAnAdvancement() {
        int x = X + 110, z = Z + 10;
        floor(x, z, 3);
        player().method_5808(x + 0.5, Y + 1, z + 0.5, 0, 0);
        player().method_7344().method_7580(20);
        player().method_6092(new class_1293(ModEffects.EMERALD_DIARRHEA.get(), 5));
        tick(6);
        // On its last tick: six hunger points, an emerald dropped, and the advancement.
        assertEquals(14, player().method_7344().method_7586());
        assertTrue(near(class_1542.class, x, z).stream().anyMatch(i -> i.method_6983().method_31574(class_1802.field_8687)));
        // Looks the advancement up by mod id and path; a null here means the data does not hold
        // it.
        class_161 advancement = server().method_3851().method_12896(new class_2960(TheVillageFightsBack.MODID, "emerald_diarrhea"));
        assertNotNull(advancement, "the advancement is in the data");
        assertTrue(player().method_14236().method_12882(advancement).method_740());
        near(class_1542.class, x, z).forEach(class_1297::method_31472);
    }

    /**
     * Pins the sync to the moment tracking starts: the pig is infected and ticked in the nether,
     * where no player sees it, and its tint appears on the client right after the player arrives,
     * with no tick in between.
     */
    @Test
    void aPlayerWhoStartsTrackingAnInfectedMobGetsItsTint() throws Exception {
        int x = X + 70, z = Z + 10;
        class_3218 nether = server().method_3847(class_1937.field_25180);
        floor(nether, x, z, 2);
        class_1309 pig = class_1299.field_6093.method_47821(nether, new class_2338(x, Y + 1, z), class_3730.field_16459);
        infect(pig, 0);
        tick(21);
        // Nobody in the nether tracks it yet, so its tint syncs reached no client.
        assertFalse(clientTint().containsKey(pig.method_5628()));
        try {
            // Lands the player 2 blocks south of the pig, close enough to start tracking it.
            player().method_48105(nether, x + 0.5, Y + 1, z + 2.5, Set.of(), 0, 0);
            assertTrue(clientTint().get(pig.method_5628()) > 0f);
        } finally {
            // Returns the player to the overworld even when the assertion fails, since every other
            // test expects the player there.
            player().method_48105(overworld(), x + 0.5, Y + 1, z + 2.5, Set.of(), 0, 0);
        }
    }
}
