package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.network.ChooseDifficultyPacket;
import com.example.villagefightsback.network.ChooseModePacket;
import com.example.villagefightsback.network.ModNetwork;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

/** J22: at sunset a node offers the best-reputed player near it a bounty on the biggest threat; paid on the kill. The player
 * starts in fair standing: a hunter must be above -100. */
class NodeBountyTest extends FairStandingStart {
    private static final int X = 140500, Z = 140100;
    private static final String OFFER = "the mighty Brain Node will offer you a chance";

    private static void finishSetup() {
        if (!WorldModeData.get(server()).isSetupPending()) return;
        ModNetwork.sendToServer(new ChooseModePacket(0));
        ModNetwork.sendToServer(new ChooseDifficultyPacket(1));
        tick(1);
    }

    /** A floor with a node the player placed, a villager by it (no founding). */
    private static void village(int x, int z) {
        finishSetup();
        for (int dx = -40; dx <= 40; dx++)
            for (int dz = -8; dz <= 8; dz++)
                overworld().method_8652(new class_2338(x + dx, 63, z + dz), class_2246.field_10340.method_9564(), 2);
        player().method_5808(x + 3.5, 64, z + 0.5, 0, 0);
        useOn(new class_2338(x, 63, z), new class_1799(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get()));
        spawn(class_1299.field_6077, x + 2, z + 2);
    }

    private static <T extends class_1297> T spawn(class_1299<T> type, double x, double z) {
        return spawn(type, x + 0.5, 64, z + 0.5);
    }

    /** Time passes to the next day's sunset; the next node pass runs there. */
    private static List<String> nextSunset() {
        long day = overworld().method_8532() / 24000L;
        overworld().setTimes(overworld().method_8510(), (day + 1) * 24000L + 12000L);
        return ticked(40);
    }

    private static List<String> ticked(int n) {
        int from = server().console.size();
        tick(n);
        synchronized (server().console) {
            return List.copyOf(server().console.subList(from, server().console.size()));
        }
    }

    private static long count(List<String> lines, String text) {
        return lines.stream().filter(l -> l.contains(text)).count();
    }

    @Test
    void bountyOfferedAtSunsetAndPaidOnTheKill() {
        village(X, Z);
        BrainNodeWardenEntity warden = spawn(ModEntities.BRAIN_NODE_WARDEN.get(), X + 30, Z);
        warden.method_6033(1.0F);
        List<String> offer = nextSunset();
        assertEquals(1, count(offer, "Player, " + OFFER), offer.toString());
        assertTrue(offer.stream().anyMatch(l -> l.contains("Kill entity.thevillagefightsback.brain_node_warden at "
                + (X + 30) + ", 64, " + Z + " to get 500 reputation points!")));

        ReputationData rep = ReputationData.get(server());
        int before = rep.get(player().method_5667());
        int from = server().console.size();
        player().method_7324(warden);
        assertTrue(warden.method_29504());
        assertTrue(server().console.subList(from, server().console.size()).stream()
                .anyMatch(l -> l.contains("Player kills entity.thevillagefightsback.brain_node_warden and collects the bounty!")));
        assertTrue(rep.get(player().method_5667()) - before >= 500);
    }

    @Test
    void noBountyNearDariusOrWhenHostileAndLostToOthersOrTime() {
        int x = X, z = Z + 400;
        village(x, z);
        BrainNodeWardenEntity warden = spawn(ModEntities.BRAIN_NODE_WARDEN.get(), x + 30, z);
        String at = "brain_node_warden at " + (x + 30) + ", ";
        GeneralDariusEntity darius = spawn(ModEntities.GENERAL_DARIUS.get(), x - 20, z);
        assertEquals(0, count(nextSunset(), at));
        darius.method_31472();

        // One bounty a day: the next pass of the same evening offers nothing more.
        assertEquals(1, count(nextSunset(), at));
        assertEquals(0, count(ticked(40), OFFER));
        // A golem's kill closes it without pay.
        class_1439 golem = spawn(class_1299.field_6147, x + 28, z);
        int from = server().console.size();
        warden.method_5643(golem.method_48923().method_48812(golem), 1000.0F);
        assertTrue(server().console.subList(from, server().console.size()).stream()
                .anyMatch(l -> l.equals("Player did not kill entity.thevillagefightsback.brain_node_warden")));

        // An unclaimed bounty lapses after 12000 ticks.
        spawn(ModEntities.BRAIN_NODE_WARDEN.get(), x + 30, z);
        assertEquals(1, count(nextSunset(), at));
        overworld().setTimes(overworld().method_8510() + 12000L, overworld().method_8532());
        assertEquals(1, count(ticked(40), "Player did not kill entity.thevillagefightsback.brain_node_warden"));

        // A hostile difficulty offers none. Last: from that evening on the village hunts the player as its enemy.
        run("/thevillagefightsback config difficulty 2");
        try {
            assertEquals(0, count(nextSunset(), at));
        } finally {
            run("/thevillagefightsback config difficulty 1");
        }
    }
}
