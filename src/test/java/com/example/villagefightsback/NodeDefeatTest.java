/*
 * Exercises the ways a brain node is defeated and what follows: a break with an empty hand or with
 * silk touch, a break with the spirit switch off, a mega-brutal break that raises the boss, and a
 * village emptied of villagers. Each test places its own node at a separate offset from R, acts
 * through the player and the tick loop, then checks blocks, console lines, sent packets and
 * BrainNodeData. Tests that change config reset it to defaults before asserting.
 */
package com.example.villagefightsback;

import static com.example.villagefightsback.BrainNodeTest.R;
import static com.example.villagefightsback.BrainNodeTest.block;
import static com.example.villagefightsback.BrainNodeTest.consoleSince;
import static com.example.villagefightsback.BrainNodeTest.placeNode;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_4208;

import org.junit.jupiter.api.Test;

/** J17: a node defeated by a break or a collapsed village; the Unleashed boss; revival by a golden apple. */
class NodeDefeatTest extends NodeTestBase {
    /**
     * Gathers entities of the given type whose boxes meet the node's block box grown by 4 on every
     * side, keeping only those passing method_5805.
     */
    private static <T extends net.minecraft.class_1297> List<T> near(Class<T> type, class_2338 pos) {
        return overworld().method_8390(type, new class_238(pos).method_1014(4), e -> e.method_5805());
    }

    @Test
    void brokenNodeLeavesDebrisAndADeadNodeThatAGoldenAppleRevives() {
        class_2338 node = placeNode(R + 100, R + 500);
        class_2338 factory = node.method_10069(2, 0, 0);
        useOn(factory.method_10074(), new class_1799(ModBlocks.GOLEM_FACTORY_NODE_ITEM.get()));
        assertEquals(ModBlocks.GOLEM_FACTORY_NODE.get(), block(factory));
        // Console lines printed before this point are skipped, so consoleSince(from) holds only
        // what the break prints.
        int from = server().console.size();
        // An empty main hand makes this a plain break, in contrast to the silk-touch break in the
        // next test.
        player().method_6122(net.minecraft.class_1268.field_5808, class_1799.field_8037);
        breakBlock(node);
        assertEquals(ModBlocks.DEAD_BRAIN_NODE.get(), block(node));
        assertEquals(ModBlocks.DEBRIS.get(), block(factory));
        assertTrue(consoleSince(from).stream().anyMatch(l -> l.contains("is defeated")), consoleSince(from).toString());
        // The defeated node's position no longer appears in the stored node list.
        assertTrue(BrainNodeData.get(server()).blocks().stream().noneMatch(g -> g.method_19446().equals(node)));

        class_1799 apple = new class_1799(class_1802.field_8463, 2);
        useOn(node, apple);
        // The stack of 2 drops to 1, so feeding the dead node uses exactly one golden apple.
        assertEquals(1, apple.method_7947());
        // Revival leaves debris in the node's place and raises one spirit within 4 blocks.
        assertEquals(ModBlocks.DEBRIS.get(), block(node));
        assertEquals(1, near(VillageSpiritEntity.class, node).size());
    }

    @Test
    void silkTouchTakesTheNodeAndOtherItemsOnlyGetAHint() {
        class_2338 node = placeNode(R + 300, R + 500);
        class_1799 pick = new class_1799(class_1802.field_8403);
        pick.method_7978(net.minecraft.class_1893.field_9099, 1);
        player().method_6122(net.minecraft.class_1268.field_5808, pick);
        breakBlock(node);
        assertTrue(overworld().method_8320(node).method_26215());
        assertTrue(overworld().method_8390(net.minecraft.class_1542.class, new class_238(node).method_1014(2),
                e -> e.method_6983().method_31574(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get())).size() == 1);
        assertTrue(BrainNodeData.get(server()).blocks().stream().noneMatch(g -> g.method_19446().equals(node)));

        // With the spirit switch off a broken node leaves nothing behind.
        class_2338 second = placeNode(R + 500, R + 500);
        // The switch is set before the break and reset right after it, so the later assertions and
        // other tests run with default config.
        run("/thevillagefightsback config defeated_brain_node_spawn_spirit false");
        player().method_6122(net.minecraft.class_1268.field_5808, class_1799.field_8037);
        breakBlock(second);
        run("/thevillagefightsback config reset_default_configs");
        assertTrue(overworld().method_8320(second).method_26215());

        // A dead node fed anything but a golden apple only answers with a hint.
        overworld().method_8652(second, ModBlocks.DEAD_BRAIN_NODE.get().method_9564(), 3);
        int from = server().console.size();
        class_1799 bread = new class_1799(class_1802.field_8229, 3);
        useOn(second, bread);
        // The bread count stays at 3, so an item other than a golden apple is not used up.
        assertEquals(3, bread.method_7947());
        assertEquals(ModBlocks.DEAD_BRAIN_NODE.get(), block(second));
        // Only the first console line after feeding is checked, so the hint must be the first
        // thing printed.
        assertTrue(consoleSince(from).get(0).contains("Feed it a golden apple"), consoleSince(from).toString());
    }

    @Test
    void megaBrutalDefeatUnleashesTheBoss() {
        class_2338 node = placeNode(R + 700, R + 500);
        run("/thevillagefightsback config mega_brutal_mode true");
        // Packets sent to the player before the break are skipped by the subList taken below.
        int sent = player().field_13987.sent.size();
        int from = server().console.size();
        player().method_6122(net.minecraft.class_1268.field_5808, class_1799.field_8037);
        breakBlock(node);
        run("/thevillagefightsback config reset_default_configs");
        assertEquals(1, near(UnleashedBrainNodeEntity.class, node).size());
        assertTrue(overworld().method_8320(node).method_26215());
        List<?> packets = player().field_13987.sent.subList(sent, player().field_13987.sent.size());
        assertTrue(packets.stream().anyMatch(p -> p instanceof net.minecraft.class_5904 t && t.text.getString().equals("Prepare...")));
        assertTrue(packets.stream().anyMatch(p -> p instanceof net.minecraft.class_5905));
        assertTrue(consoleSince(from).stream().anyMatch(l -> l.contains("Vindictive Village Spirit has risen")));
        // No new node is founded next to the boss.
        overworld().method_8652(node.method_10069(0, 0, 20), net.minecraft.class_2246.field_16332.method_9564(), 3);
        // Forty ticks give the boss's surroundings time to act before the placed block is checked.
        tick(40);
        assertEquals(net.minecraft.class_2246.field_16332, block(node.method_10069(0, 0, 20)));
        // The boss is removed so later tests do not meet it.
        near(UnleashedBrainNodeEntity.class, node).forEach(e -> e.method_31472());
    }

    @Test
    void villageWithoutVillagersForThreeSamplesCollapses() {
        class_2338 node = placeNode(R + 900, R + 500);
        net.minecraft.class_1646 villager = net.minecraft.class_1299.field_6077.method_5883(overworld());
        villager.method_5808(node.method_10263() + 2.5, 64, node.method_10260() + 0.5, 0, 0);
        overworld().method_8649(villager);
        // Forty ticks let the founding finish before sampling starts.
        tick(40);
        // Every villager (the founding's settlers and the peacetime newcomer too) is gone at each sample
        // (one each 40 ticks): the third empty sample fells the node.
        int samples = 0;
        // Each pass kills every villager within 64 blocks and then runs one tick. A sample is
        // counted when the server tick counter is a multiple of 40. The cap of 4 ends the loop if
        // the node never falls.
        while (block(node) == ModBlocks.VILLAGE_BRAIN_NODE.get() && samples < 4) {
            overworld().method_8390(net.minecraft.class_1646.class, new class_238(node).method_1014(64), v -> true)
                    .forEach(v -> v.method_31472());
            tick(1);
            if (server().method_3780() % 40 == 0) samples++;
        }
        // Exactly 3 counted samples proves the node fell on the third empty sample, not earlier
        // and not later.
        assertEquals(3, samples);
        assertEquals(ModBlocks.DEAD_BRAIN_NODE.get(), block(node));
    }
}
