package com.example.villagefightsback;

import static com.example.villagefightsback.BrainNodeTest.R;
import static com.example.villagefightsback.BrainNodeTest.econ;
import static com.example.villagefightsback.BrainNodeTest.placeNode;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2767;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;

/** J18: node payloads on placement and each spawn period, sunset income, reinforcements, loose emeralds,
 *  the immunity aura, stage bells and heartbeats. */
class NodePayloadTest extends NodeTestBase {
    private static <T extends class_1297> List<T> near(Class<T> type, class_2338 pos, double r) {
        return overworld().method_8390(type, new class_238(pos).method_1014(r), e -> e.method_5805());
    }

    private static long vanillaGolems(class_2338 pos) {
        return near(class_1297.class, pos, 8).stream().filter(e -> e.method_5864() == class_1299.field_6147).count();
    }

    /** Moves the day clock to the start of the next spawn period (or to sunset), keeping game time. */
    private static void dayTime(long dayTime) {
        overworld().setTimes(overworld().method_8510(), dayTime);
    }

    private static long nextPeriodStart() {
        long interval = 24000L / Config.spawnsPerDay();
        long now = overworld().method_8532();
        return (Math.floorDiv(now + 12000L, interval) + 1) * interval - 12000L;
    }

    private static boolean heard(int from, class_3414 sound, class_2338 at) {
        return player().field_13987.sent.subList(from, player().field_13987.sent.size()).stream()
                .anyMatch(p -> p instanceof class_2767 s && s.sound == sound && s.x == at.method_10263() + 0.5 && s.z == at.method_10260() + 0.5);
    }

    @Test
    void nodeBlocksSpawnOnPlacementAndOncePerPeriod() {
        class_2338 node = placeNode(R + 100, R + 900);
        class_2338 factory = node.method_10069(3, 0, 0);
        useOn(factory.method_10074(), new class_1799(ModBlocks.GOLEM_FACTORY_NODE_ITEM.get()));
        assertEquals(1, vanillaGolems(factory));
        class_2338 tower = node.method_10069(-3, 0, 0);
        useOn(tower.method_10074(), new class_1799(ModBlocks.LURE_TOWER_NODE_ITEM.get()));
        List<WallDefenderEntity> defenders = near(WallDefenderEntity.class, tower.method_10084(), 1);
        assertEquals(1, defenders.size());
        assertTrue(defenders.get(0).method_5647(new net.minecraft.class_2487()).method_10577("GunOnly"));

        dayTime(nextPeriodStart());
        tick(40);
        assertEquals(2, vanillaGolems(factory));
        assertEquals(1, near(WallDefenderEntity.class, tower.method_10084(), 2).size()); // one already stands there
        tick(40); // same period: nothing more
        assertEquals(2, vanillaGolems(factory));
    }

    @Test
    void golemTypeFollowsTheStageAndTheZoneCap() {
        class_2338 node = placeNode(R + 300, R + 900);
        useOn(node, new class_1799(class_1802.field_8687, 32)); // stage 2: defender golems
        class_2338 factory = node.method_10069(3, 0, 0);
        useOn(factory.method_10074(), new class_1799(ModBlocks.GOLEM_FACTORY_NODE_ITEM.get()));
        // The regular golem only: a 10% roll may add an emerald-coated one beside it (a subclass).
        assertEquals(1, near(DefenderGolemEntity.class, factory, 8).stream().filter(g -> !(g instanceof EmeraldUnit)).count());
        overworld().method_8652(factory, class_2246.field_10124.method_9564(), 3);

        useOn(node, new class_1799(class_1802.field_8687, 256 + 512)); // stage 4: upgraded gigachads
        useOn(factory.method_10074(), new class_1799(ModBlocks.GOLEM_FACTORY_NODE_ITEM.get()));
        List<GigachadGolemEntity> chads = near(GigachadGolemEntity.class, factory, 8).stream().filter(g -> !(g instanceof EmeraldUnit)).toList();
        assertEquals(1, chads.size());
        assertTrue(UpgradeState.isUpgraded(chads.get(0)));
        overworld().method_8652(factory, class_2246.field_10124.method_9564(), 3);

        // Twenty living iron golems in the zone: the factory adds none.
        int before = near(net.minecraft.class_1439.class, node, 100).size();
        for (int i = before; i < 20; i++) class_1299.field_6147.method_47821(overworld(), node.method_10069(-6, 0, i % 5), net.minecraft.class_3730.field_16467);
        useOn(factory.method_10074(), new class_1799(ModBlocks.GOLEM_FACTORY_NODE_ITEM.get()));
        assertEquals(20, near(net.minecraft.class_1439.class, node, 100).size());
        near(net.minecraft.class_1439.class, node, 100).forEach(class_1297::method_31472);
    }

    @Test
    void sunsetPaysIncomeReinforcesAbsorbsEmeraldsAndShieldsTheVillage() {
        class_2338 node = placeNode(R + 500, R + 900);
        BrainNodeTest.villagerDiesAt(node); // no peacetime spending in this test; the guard reflex takes 3
        for (int i = 0; i < 2; i++) {
            useOn(node.method_10069(-4, -1, 2 * i), new class_1799(class_2246.field_10069));
            class_1646 v = class_1299.field_6077.method_5883(overworld());
            v.method_5808(node.method_10263() + 2.5, 64, node.method_10260() + 2.5 * i, 0, 0);
            v.method_6092(new class_1293(class_1294.field_5899, 600));
            overworld().method_8649(v);
        }
        overworld().method_8649(new class_1542(overworld(), node.method_10263() + 0.5, 64, node.method_10260() - 6.5,
                new class_1799(class_1802.field_8687, 5)));
        dayTime(Math.floorDiv(overworld().method_8532(), 24000L) * 24000L + 24000L + 12000L);
        int sent = player().field_13987.sent.size();
        tick(40);
        // Two beds, two villagers: the stage-1 reinforcement adds two more; four villagers pay four emeralds,
        // and the five lying loose are taken in too (less the 3 of the guard reflex).
        List<class_1646> villagers = near(class_1646.class, node, 100);
        assertEquals(4, villagers.size());
        assertEquals(6, econ(node).getEmeralds());
        assertTrue(near(class_1542.class, node, 10).isEmpty());
        for (class_1646 v : villagers.subList(0, 2)) {
            assertTrue(v.method_6059(ModEffects.IMMUNITY.get()));
            assertFalse(v.method_6059(class_1294.field_5899));
        }
        // Income is paid once a day.
        tick(40);
        assertEquals(6, econ(node).getEmeralds());

        // A stage rise rings the bell; the node beats every 120 ticks.
        useOn(node, new class_1799(class_1802.field_8687, 26));
        tick(120);
        assertTrue(heard(sent, class_3417.field_17265, node));
        assertTrue(heard(sent, class_3417.field_38068, node));
    }
}
