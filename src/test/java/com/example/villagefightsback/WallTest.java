package com.example.villagefightsback;

import static com.example.villagefightsback.BrainNodeTest.R;
import static com.example.villagefightsback.BrainNodeTest.block;
import static com.example.villagefightsback.BrainNodeTest.econ;
import static com.example.villagefightsback.BrainNodeTest.ground;
import static com.example.villagefightsback.BrainNodeTest.placeNode;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.wall.WallBlock;
import com.example.villagefightsback.wall.WallPlan;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1671;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_4208;

import org.junit.jupiter.api.Test;

/** J19: the inner wall planned and built, wall repair, fireworks, shells, the outer wall and the dome. */
class WallTest extends NodeTestBase {
    private static class_4208 key(class_2338 node) {
        return class_4208.method_19443(overworld().method_27983(), node);
    }

    private static WallPlan plan(class_2338 node) {
        return BrainNodeData.get(server()).getWallPlan(key(node));
    }

    /** A node on a wide slab, four cobblestone blocks of village around it and three villagers. */
    private static class_2338 village(int x, int z) {
        class_2338 node = placeNode(x, z);
        BrainNodeTest.villagerDiesAt(node); // no peacetime spending in this test; the guard reflex takes 3
        ground(x, z, 20);
        player().method_5808(x + 3.5, 64, z + 0.5, 0, 0);
        for (int[] c : new int[][] {{-2, -2}, {2, -2}, {-2, 2}, {2, 2}})
            overworld().method_8652(node.method_10069(c[0], 0, c[1]), class_2246.field_10445.method_9564(), 3);
        for (int i = 0; i < 3; i++) {
            class_1646 v = class_1299.field_6077.method_5883(overworld());
            v.method_5808(x + 1.5 + i, 64, z + 3.5, 0, 0);
            overworld().method_8649(v);
        }
        return node;
    }

    /** Ticks in steps of 40 until the condition holds; fails past the limit. */
    private static void tickUntil(int maxIntervals, BooleanSupplier done) {
        for (int i = 0; i < maxIntervals && !done.getAsBoolean(); i++) tick(40);
        assertTrue(done.getAsBoolean());
    }

    private static WallPlan outer(class_2338 node) {
        return BrainNodeData.get(server()).getOuterWallPlan(key(node));
    }

    private static List<class_1646> builders(class_2338 node) {
        return overworld().method_8390(class_1646.class, new class_238(node).method_1014(100), BuilderRole::isBuilder);
    }

    private static boolean built(WallPlan plan) {
        return plan.blocks().stream().allMatch(b -> plan.satisfied(overworld(), b));
    }

    @Test
    void buildersRaiseThePlannedWallRepairItAndCelebrate() {
        class_2338 node = village(R + 100, R + 1300);
        tickUntil(6, () -> plan(node) != null);
        WallPlan plan = plan(node);
        assertFalse(plan.gates().isEmpty());
        tick(40);
        assertFalse(builders(node).isEmpty());
        // Two builders finish this wall in 28 to 57 intervals, varying from run to run (their straight walks stall at the wall).
        tickUntil(90, plan::isComplete);
        assertTrue(built(plan));
        assertTrue(builders(node).isEmpty());
        class_2338 gate = plan.gates().get(0);
        assertFalse(overworld().method_8390(class_1671.class, new class_238(gate).method_1014(8), e -> true).isEmpty());

        // A broken wall block reopens the wall; the builders come back and mend it.
        class_2338 broken = plan.blocks().get(0).pos();
        player().method_6122(net.minecraft.class_1268.field_5808, class_1799.field_8037);
        breakBlock(broken);
        assertFalse(plan.isComplete());
        tickUntil(20, plan::isComplete);
        assertTrue(plan.satisfied(overworld(), plan.blocks().get(0)));
    }

    @Test
    void laterStagesAddShellsTheOuterWallAndTheDome() {
        class_2338 node = village(R + 305, R + 1300);
        useOn(node, new class_1799(class_1802.field_8687, 35)); // stage 2: the wall is raised at once
        tickUntil(6, () -> plan(node) != null && plan(node).isComplete());
        // Raised at once; the shells then sit on the gates' tops. The paths seeded from the
        // foundation course leave the wall itself alone, the wall behind an inner ladder too.
        assertTrue(plan(node).blocks().stream().anyMatch(b -> b.type() == WallBlock.BlockType.LADDER && b.course() == 0));
        assertTrue(plan(node).blocks().stream().filter(b -> b.course() == 0).allMatch(b -> plan(node).satisfied(overworld(), b)));
        for (class_2338 gate : plan(node).gates()) {
            assertEquals(ModBlocks.PROTECTING_GLASS.get(), block(gate.method_10086(3)));
            assertEquals(1, overworld().method_18467(WallDefenderEntity.class, new class_238(gate.method_10086(4))).size());
        }
        // The shells' glass stands for the wall blocks it covers: the whole wall stays complete.
        tickUntil(10, () -> built(plan(node)));
        for (int t = 0; t < 320; t++) {
            tick(1);
            assertTrue(plan(node).isComplete(), "reopened after " + t + " ticks");
        }
        useOn(node, new class_1799(class_1802.field_8687, 256)); // stage 3: expansion, then the outer wall
        tickUntil(30, () -> outer(node) != null && outer(node).isComplete());
        WallPlan outer = outer(node);
        assertTrue(outer.blocks().stream().filter(b -> b.course() == 0).allMatch(b -> outer.satisfied(overworld(), b)));
        assertEquals(class_2246.field_10540, block(outer.blocks().get(0).pos())); // obsidian
        for (class_2338 gate : outer.gates()) {
            assertEquals(ModBlocks.PROTECTING_GLASS.get(), block(gate.method_10086(3)));
        }
        // Rockets over the first gates, or over the node when the ring has no gate.
        class_2338 rockets = outer.gates().isEmpty() ? node : outer.gates().get(0);
        assertFalse(overworld().method_8390(class_1671.class, new class_238(rockets).method_1014(8), e -> true).isEmpty());

        useOn(node, new class_1799(class_1802.field_8687, 512)); // stage 4: a glass dome over the inner wall
        tickUntil(10, () -> java.util.stream.IntStream.range(65, 100)
                .anyMatch(y -> block(node.method_10086(y - 64)) == ModBlocks.REINFORCED_GLASS.get()));
    }
}
