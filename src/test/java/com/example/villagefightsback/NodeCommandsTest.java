/*
 * Exercises the brain-node commands through the server's real command dispatcher. Each test places
 * its own node with placeNode on a floor spaced hundreds of blocks from the others under REGION,
 * so nodes, mobs and rockets from one test stay out of another's searches. Commands run as the
 * operator player via run or with permission level 0 via runAsNonOp. Outputs are checked by their
 * formatted text, and effects are checked on the world or on the node's stored economy through
 * econ. A refused or unprivileged command is shown to fail by asserting that state is unchanged
 * afterwards.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_1646;
import net.minecraft.class_1671;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2675;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_4208;

import org.junit.jupiter.api.Test;

/** J04-J09: the brain-node commands, run by the player next to a node they placed. */
class NodeCommandsTest extends ModStart {
    /**
     * Base block coordinate for every test; tests offset X by 10, 300, 600, 900, 1200 and 1500 to
     * stay apart.
     */
    private static final int REGION = 100000;

    /** A stone floor around (x, 64, z), the player standing on it, a brain node placed by the player at its middle. */
    private static class_2338 placeNode(int x, int z) {
        // Lays a 13 by 13 stone floor at y 63, from -6 to +6 in each direction.
        for (int dx = -6; dx <= 6; dx++) {
            for (int dz = -6; dz <= 6; dz++) {
                overworld().method_8652(new class_2338(x + dx, 63, z + dz), class_2246.field_10340.method_9564(), 3);
            }
        }
        // The player stands 3.5 blocks east of the node's column, which the status report rounds
        // to 3 blocks away.
        player().method_5808(x + 3.5, 64, z + 0.5, 0, 0);
        // Clicking the top face of the stone at y 63 puts the node at y 64, owned by the player
        // who placed it.
        useOn(new class_2338(x, 63, z), new class_1799(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get()));
        class_2338 node = new class_2338(x, 64, z);
        assertTrue(overworld().method_8320(node).method_27852(ModBlocks.VILLAGE_BRAIN_NODE.get()));
        return node;
    }

    /**
     * Looks up the node's economy record, keyed by the overworld together with the node position.
     */
    private static BrainNodeData.Econ econ(class_2338 node) {
        return BrainNodeData.get(server()).econ(class_4208.method_19443(overworld().method_27983(), node));
    }

    /** Runs the command as a player without operator rights; returns what it was told. */
    private static List<String> runAsNonOp(String command) {
        // Permission level 0 makes this source a non-operator; its output list collects the
        // replies it is sent.
        class_2168 source = new class_2168(server(), overworld(), player().method_19538(), 0, player());
        // The command string keeps its leading slash, as run receives it.
        server().method_3734().performPrefixedCommand(source, command);
        return source.output.stream().map(class_2561::getString).toList();
    }

    @Test
    void brainStageGetAndSet() {
        class_2338 node = placeNode(REGION + 10, REGION + 10);
        assertTrue(run("/thevillagefightsback brain_stage_get").get(0).endsWith("stage: §e1 §7/ §e4"));

        // Using a stack of 5 emeralds on the node deposits all five into its economy.
        useOn(node, new class_1799(class_1802.field_8687, 5));
        assertEquals(5, econ(node).getEmeralds());
        assertTrue(run("/thevillagefightsback brain_stage_set 3").get(0).endsWith("set to §e3"));
        assertEquals(3, econ(node).getLevel());
        // Setting the stage clears the emeralds deposited toward the old one.
        assertEquals(0, econ(node).getEmeralds());
        assertTrue(run("/thevillagefightsback brain_stage_get").get(0).contains("§e3 §7/"));

        // Out of 1-4 the parser refuses; a non-op may read the stage but not set it.
        run("/thevillagefightsback brain_stage_set 5");
        run("/thevillagefightsback brain_stage_set 0");
        runAsNonOp("/thevillagefightsback brain_stage_set 1");
        // Level still 3 shows that the out-of-range values and the non-operator's set all had no
        // effect.
        assertEquals(3, econ(node).getLevel());
        assertTrue(runAsNonOp("/thevillagefightsback brain_stage_get").get(0).contains("§e3 §7/"));
    }

    /** The end-rod particle packets the player's client has been sent at the node so far. */
    private static List<class_2675> glowPackets(class_2338 node) {
        // Matches sent particle packets on the end-rod type and the exact x and z of the node's
        // centre; y is not compared.
        return player().field_13987.sent.stream().filter(p -> p instanceof class_2675 q && q.particle == class_2398.field_11207
                && q.x == node.method_10263() + 0.5 && q.z == node.method_10260() + 0.5).map(p -> (class_2675) p).toList();
    }

    @Test
    void villageStatusReportAndGlow() {
        class_2338 node = placeNode(REGION + 300, REGION + 10);
        // One villager and one golem two blocks from the node, counted on the report's last line.
        class_1299.field_6077.method_47821(overworld(), node.method_10069(2, 0, 2), class_3730.field_16467);
        class_1299.field_6147.method_47821(overworld(), node.method_10069(-2, 0, 2), class_3730.field_16467);
        useOn(node, new class_1799(class_1802.field_8687, 10));
        assertEquals(10, econ(node).getEmeralds());

        List<String> report = run("/thevillagefightsback village_status_report");
        // Header, position, stage, emerald progress and unit counts make five lines.
        assertEquals(5, report.size(), report.toString());
        assertTrue(report.get(1).contains((REGION + 300) + ", 64, " + (REGION + 10) + " §7(§a3§7 blocks away)"), report.get(1));
        assertTrue(report.get(2).endsWith("Stage: §e1 §7/ §e4"));
        // 10 emeralds held of 32 needed leaves 22 to go: 32 - 10 = 22.
        assertTrue(report.get(3).contains("§a22 §7(10§7/§a32§7)"), report.get(3));
        assertTrue(report.get(4).contains("Villagers: §a1 ") && report.get(4).endsWith("Golems: §a1"), report.get(4));

        // The glow: end-rod and glow particles at the node every other tick for 200 ticks.
        int before = glowPackets(node).size();
        tick(4);
        List<class_2675> glow = glowPackets(node);
        // Four ticks with the glow every other tick yields exactly two new packets.
        assertEquals(before + 2, glow.size());
        assertEquals(6, glow.get(glow.size() - 1).count);
        // After 200 more ticks the glow has ended, so the next four ticks add no packets.
        tick(200);
        before = glowPackets(node).size();
        tick(4);
        assertEquals(before, glowPackets(node).size());
    }

    @Test
    void tpToNearestNode() {
        class_2338 node = placeNode(REGION + 600, REGION + 10);
        // Moves the player 40 blocks east and 30 south of the node, so a teleport is visible in
        // every coordinate.
        player().method_5808(REGION + 640.5, 64, REGION + 40.5, 0, 0);
        // A non-op may not; the op lands just above the node.
        runAsNonOp("/thevillagefightsback tp_to_nearest_node");
        assertEquals(REGION + 640.5, player().method_23317());
        assertTrue(run("/thevillagefightsback tp_to_nearest_node").get(0).startsWith("§aTeleported"));
        assertEquals(node.method_10263() + 0.5, player().method_23317());
        // Lands at y 65, one block above the node at y 64.
        assertEquals(65.0, player().method_23318());
        assertEquals(node.method_10260() + 0.5, player().method_23321());

        // In a dimension without a node the node commands fail and leave everything as it was.
        class_3218 end = server().method_3847(class_1937.field_25181);
        // The End has no node, so each node command must report that and change nothing.
        player().method_14251(end, REGION + 0.5, 64, REGION + 0.5, 0, 0);
        try {
            for (String command : List.of("brain_stage_get", "brain_stage_set 2", "tp_to_nearest_node", "village_status_report")) {
                assertEquals(List.of("No Village Brain Node found in this dimension."), run("/thevillagefightsback " + command));
            }
            assertEquals(REGION + 0.5, player().method_23317());
        } finally {
            // Returns the player to the overworld even on failure, so later tests start there.
            player().method_14251(overworld(), REGION + 0.5, 64, REGION + 0.5, 0, 0);
        }
    }

    private static List<class_1671> rocketsAround(double x, double z) {
        // A 4 by 4 column from y 60 to 70 around the launch point.
        return overworld().method_18467(class_1671.class, new class_238(x - 2, 60, z - 2, x + 2, 70, z + 2));
    }

    @Test
    void fireworksAboveThePlayer() {
        double x = REGION + 900.5, z = REGION + 10.5;
        player().method_5808(x, 64, z, 0, 0);
        assertEquals("§aLaunched §e3§a fireworks.", run("/thevillagefightsback firework 3").get(0));
        List<class_1671> rockets = rocketsAround(x, z);
        assertEquals(3, rockets.size());
        for (class_1671 rocket : rockets) {
            assertEquals(65.0, rocket.method_23318(), 0.01);
            // Each rocket's Fireworks tag carries at least one explosion; 10 is the compound tag
            // type of the list entries.
            assertTrue(rocket.method_7495().method_7941("Fireworks").method_10554("Explosions", 10).size() >= 1);
        }
        // A bare "firework" launches five; the count must be 1-32, and only ops may launch.
        run("/thevillagefightsback firework");
        // The three earlier rockets plus the five from the bare command give 8.
        assertEquals(8, rocketsAround(x, z).size());
        run("/thevillagefightsback firework 0");
        run("/thevillagefightsback firework 33");
        runAsNonOp("/thevillagefightsback firework 1");
        // Still 8: counts 0 and 33 were rejected and the non-operator launched none.
        assertEquals(8, rocketsAround(x, z).size());
        // The rockets fly off and burn out.
        tick(60);
        assertEquals(0, rocketsAround(x, z).size());
    }

    @Test
    void clearForcedChunksReleasesThePlayersDimension() {
        class_3218 nether = server().method_3847(class_1937.field_25180);
        // Shifting by 4 converts block coordinates to chunk coordinates, 101200 >> 4 = 6325 and
        // 100000 >> 4 = 6250.
        int cx = (REGION + 1200) >> 4, cz = REGION >> 4;
        nether.method_17988(cx, cz, true);
        nether.method_17988(cx + 1, cz, true);
        // One overworld chunk is forced as well, to check that only the player's own dimension is
        // released.
        overworld().method_17988(cx, cz, true);
        // Only an op may release them.
        player().method_14251(nether, REGION + 1200.5, 64, REGION + 0.5, 0, 0);
        try {
            runAsNonOp("/thevillagefightsback clear_forced_chunks");
            // At least the two chunks forced above; the reply must quote the exact count found.
            int forced = nether.method_17984().size();
            assertTrue(forced >= 2);
            assertEquals("§aReleased §e" + forced + "§a force-loaded chunk(s) in this dimension.",
                    run("/thevillagefightsback clear_forced_chunks").get(0));
            assertTrue(nether.method_17984().isEmpty());
            assertTrue(overworld().method_17984().contains(net.minecraft.class_1923.method_8331(cx, cz)));
        } finally {
            player().method_14251(overworld(), REGION + 0.5, 64, REGION + 0.5, 0, 0);
            // Releases the overworld chunk this test forced, since the command left it in place.
            overworld().method_17988(cx, cz, false);
        }
    }

    @Test
    void unstickPullsVillagersBackToTheirNode() {
        class_2338 node = placeNode(REGION + 1500, REGION + 10);
        // A sleeping villager stuck on a pillar 40 blocks off, a golem beside it, a villager 130 off.
        class_2338 pillar = node.method_10069(40, 5, 0);
        // Stone under the pillar top keeps the villager standing 5 blocks above the floor.
        overworld().method_8652(pillar.method_10074(), class_2246.field_10340.method_9564(), 3);
        class_1646 stuck = class_1299.field_6077.method_47821(overworld(), pillar, class_3730.field_16467);
        stuck.method_18403(pillar);
        // A nonzero fall distance, so the pull can be seen to clear it.
        stuck.field_6017 = 4;
        class_1439 golem = class_1299.field_6147.method_47821(overworld(), pillar.method_10069(1, 0, 0), class_3730.field_16467);
        class_1646 far = class_1299.field_6077.method_47821(overworld(), node.method_10069(130, 0, 0), class_3730.field_16467);
        // The player stands 20 blocks east of the node: the stuck villager is 20 away and the far
        // one 110 away.
        player().method_5808(node.method_10263() + 20.5, 64, node.method_10260() + 0.5, 0, 0);

        // Out of range of an 8-block search nothing moves; 7 and 257 are refused; non-ops may not.
        assertTrue(run("/thevillagefightsback unstick 8").get(0).startsWith("§7No unit within 8 blocks"));
        run("/thevillagefightsback unstick 7");
        run("/thevillagefightsback unstick 257");
        runAsNonOp("/thevillagefightsback unstick");
        // The stuck villager is still on the pillar after the failed and refused attempts.
        assertEquals(pillar.method_10263() + 0.5, stuck.method_23317());

        // The default range finds only the stuck villager; the far villager is beyond it and the
        // golem is not counted.
        assertEquals("§aPulled §e1§a of §e1§a unit(s) back to their brain node.", run("/thevillagefightsback unstick").get(0));
        // Within a squared distance of 50 of the node, about 7 blocks, and back on the floor at y
        // 64.
        assertTrue(stuck.method_24515().method_10262(node) <= 50 && stuck.method_23318() == 64, stuck.method_24515().toString());
        assertTrue(!stuck.method_6113() && stuck.field_6017 == 0);
        // The golem beside the pillar is left where it was spawned.
        assertEquals(pillar.method_10263() + 1.5, golem.method_23317());

        // The far villager is more than 100 blocks from any node and stays.
        assertEquals("§aPulled §e1§a of §e2§a unit(s) back to their brain node.", run("/thevillagefightsback unstick 256").get(0));
        assertEquals(node.method_10263() + 130.5, far.method_23317());
    }
}
