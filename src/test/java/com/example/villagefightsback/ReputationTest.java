package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.client.ReputationBookScreen;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

import org.junit.jupiter.api.Test;

/** J27: village chest protection and reputation. */
class ReputationTest extends ModStart {
    private static final class_2338 BASE = new class_2338(150010, 100, 150010);

    private static int rep() {
        return ReputationData.get(server()).get(player().method_5667());
    }

    private static List<String> since(int from) {
        synchronized (server().console) {
            return List.copyOf(server().console.subList(from, server().console.size()));
        }
    }

    /** A stone floor, the player on it and a brain node at the middle. */
    private static class_2338 village(int dx) {
        class_2338 base = BASE.method_10069(dx, 0, 0);
        for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) {
            overworld().method_8652(base.method_10069(x, -1, z), class_2246.field_10340.method_9564(), 3);
        }
        overworld().method_8652(base, ModBlocks.VILLAGE_BRAIN_NODE.get().method_9564(), 3);
        player().method_5808(base.method_10263() + 2.5, base.method_10264(), base.method_10260() + 2.5, 0, 0);
        return base;
    }

    /** The player feeds emeralds to the node until the standing reaches the target (or more). */
    private static void feedUpTo(class_2338 node, int target) {
        while (rep() < target) useOn(node, new class_1799(class_1802.field_8687, Math.min(64, target - rep())));
    }

    @Test
    void chestInRangeThanksWarnsAndChargesTheThief() {
        class_2338 node = village(0);
        class_2338 floor = node.method_10069(2, -1, 0);
        int from = server().console.size();
        useOn(floor, new class_1799(class_2246.field_10034));
        class_2338 chestPos = floor.method_10084();
        assertTrue(since(from).contains("Thanks! This chest now belongs to the village."));
        // Out of the node's 30 blocks: no donation.
        class_2338 far = floor.method_10069(0, 0, 31);
        overworld().method_8652(far, class_2246.field_10340.method_9564(), 3);
        from = server().console.size();
        useOn(far, new class_1799(class_2246.field_10034));
        assertTrue(since(from).isEmpty());

        class_1263 chest = (class_1263) overworld().method_8321(chestPos);
        for (int i = 0; i < 3; i++) chest.method_5447(i, new class_1799(class_1802.field_8687, 5));
        player().method_6016(class_1294.field_18980);
        int before = rep();
        from = server().console.size();
        useOn(chestPos, class_1799.field_8037);
        assertTrue(since(from).get(0).startsWith("This chest belongs to the village."));
        // A second click within 200 ticks gives no second warning.
        from = server().console.size();
        useOn(chestPos, class_1799.field_8037);
        assertTrue(since(from).isEmpty());

        // Two stacks taken, one stack put back elsewhere: a net of one stack.
        chest.method_5447(0, class_1799.field_8037);
        chest.method_5447(1, class_1799.field_8037);
        chest.method_5447(10, new class_1799(class_1802.field_8687));
        player().method_14247();
        assertEquals(before - 10, rep());
        assertTrue(since(from).contains("Player is stealing from the village!"));

        // Two look in at once: the stack the other takes is not charged to this player too.
        class_3222 other = new class_3222(server(), overworld(), new GameProfile(UUID.randomUUID(), "Other"));
        server().method_3760().placeNewPlayer(other);
        useOn(chestPos, class_1799.field_8037);
        other.field_13974.method_14262(other, overworld(), class_1799.field_8037, class_1268.field_5808,
                new class_3965(class_243.method_24953(chestPos), class_2350.field_11036, chestPos, false));
        chest.method_5447(10, class_1799.field_8037);
        other.method_14247();
        player().method_14247();
        assertEquals(before - 10, rep());
        server().method_3760().method_14611(other);

        // A close without an opening charges nothing; nor does a taking by a Hero of the Village.
        player().method_14247();
        assertEquals(before - 10, rep());
        feedUpTo(node, 100);
        tick(20);
        assertTrue(player().method_6059(class_1294.field_18980));
        int hero = rep();
        useOn(chestPos, class_1799.field_8037);
        chest.method_5447(2, class_1799.field_8037);
        player().method_14247();
        assertEquals(hero, rep());
    }

    @Test
    void tradesKillsBreaksAndStandingEffects() {
        class_2338 node = village(40);
        // From fair standing (other tests' feeding may have made the player a Hero of the Village V).
        ReputationData.get(server()).add(player(), -rep(), "test start");
        int before = rep();
        int start = server().console.size();
        // A trade: +2.
        class_1646 villager = class_1299.field_6077.method_5883(overworld());
        villager.method_5808(node.method_10263() - 2.5, node.method_10264(), node.method_10260(), 0, 0);
        overworld().method_8649(villager);
        villager.method_7195(villager.method_7231().method_16921(net.minecraft.class_3852.field_17055).method_16920(5));
        player().method_7287(villager, net.minecraft.class_1268.field_5808);
        assertEquals(player(), villager.method_8257());
        villager.method_8262(villager.method_8264().get(0));
        assertEquals(before + 2, rep());
        // A threat killed: +5; a villager hit (-20) and killed (-60).
        class_1642 zombie = class_1299.field_6051.method_5883(overworld());
        zombie.method_5808(node.method_10263() - 3.5, node.method_10264(), node.method_10260() - 3, 0, 0);
        overworld().method_8649(zombie);
        zombie.method_5643(player().method_48923().method_48802(player()), 1000);
        assertEquals(before + 7, rep());
        villager.method_5643(player().method_48923().method_48802(player()), 1000);
        assertEquals(before - 73, rep());

        // Striking village metal warns; breaking it costs 50; an iron block far away costs nothing.
        class_2338 iron = node.method_10069(-2, 0, 2);
        overworld().method_8652(iron, class_2246.field_10085.method_9564(), 3);
        int from = server().console.size();
        player().field_13974.attackBlock(iron, class_2350.field_11036);
        assertTrue(since(from).get(0).startsWith("You are not allowed to mine that"));
        breakBlock(iron);
        assertEquals(before - 123, rep());
        class_2338 far = node.method_10069(0, 0, 40);
        overworld().method_8652(far, class_2246.field_10085.method_9564(), 3);
        breakBlock(far);
        assertEquals(before - 123, rep());

        // Crossing -100: Enemy of the Village I and the alert; at -500: II.
        while (rep() > -100) {
            overworld().method_8652(iron, class_2246.field_10085.method_9564(), 3);
            breakBlock(iron);
        }
        assertEquals(0, player().method_6112(ModEffects.ENEMY_OF_THE_VILLAGE.get()).method_5578());
        assertTrue(since(start).contains("§cPlayer is an enemy of the village!"));
        while (rep() > -500) {
            overworld().method_8652(iron, class_2246.field_10085.method_9564(), 3);
            breakBlock(iron);
        }
        assertEquals(1, player().method_6112(ModEffects.ENEMY_OF_THE_VILLAGE.get()).method_5578());
        // The mark cannot be given by anything else.
        player().method_6016(ModEffects.ENEMY_OF_THE_VILLAGE.get());
        player().method_6092(new net.minecraft.class_1293(ModEffects.ENEMY_OF_THE_VILLAGE.get(), 100));
        assertFalse(player().method_6059(ModEffects.ENEMY_OF_THE_VILLAGE.get()));
        tick(20);
        assertTrue(player().method_6059(ModEffects.ENEMY_OF_THE_VILLAGE.get()));

        // Back up to Hero of the Village II: celebrated, the enemy mark gone.
        from = server().console.size();
        feedUpTo(node, 200);
        assertFalse(player().method_6059(ModEffects.ENEMY_OF_THE_VILLAGE.get()));
        assertEquals(1, player().method_6112(class_1294.field_18980).method_5578());
        assertTrue(since(from).contains("The village names you Hero of the Village II."));

        // The reputation book opens the client's book screen.
        use(new class_1799(ModItems.REPUTATION_BOOK.get()));
        tick(1);
        assertNotNull(class_310.method_1551().field_1755);
        assertTrue(class_310.method_1551().field_1755 instanceof ReputationBookScreen);
        class_310.method_1551().method_1507(null);

        // A death clears a debt on Neutral (the player is back as a new player at the spawn); on Hostile it stays.
        for (int difficulty = 1; difficulty <= 2; difficulty++) {
            run("/thevillagefightsback config difficulty " + difficulty);
            ReputationData.get(server()).add(player(), -150 - rep(), "test");
            int debt = rep();
            class_3222 dead = player();
            dead.method_5643(dead.method_48923().method_51847(), 1000);
            tick(2);
            assertTrue(player() != dead && player().method_5805());
            assertEquals(overworld().method_43126(), player().method_24515());
            assertEquals(difficulty == 1 ? 0 : debt, rep());
        }
        run("/thevillagefightsback config reset_default_configs");
    }
}
