package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_4208;

import org.junit.jupiter.api.Test;

/** J04-J09: the brain-node commands, run by the player next to a node they placed. */
class NodeCommandsTest extends ModStart {
    private static final int REGION = 100000;

    /** A stone floor around (x, 64, z), the player standing on it, a brain node placed by the player at its middle. */
    private static class_2338 placeNode(int x, int z) {
        for (int dx = -6; dx <= 6; dx++) {
            for (int dz = -6; dz <= 6; dz++) {
                overworld().method_8652(new class_2338(x + dx, 63, z + dz), class_2246.field_10340.method_9564(), 3);
            }
        }
        player().method_5808(x + 3.5, 64, z + 0.5, 0, 0);
        useOn(new class_2338(x, 63, z), new class_1799(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get()));
        class_2338 node = new class_2338(x, 64, z);
        assertTrue(overworld().method_8320(node).method_27852(ModBlocks.VILLAGE_BRAIN_NODE.get()));
        return node;
    }

    private static BrainNodeData.Econ econ(class_2338 node) {
        return BrainNodeData.get(server()).econ(class_4208.method_19443(overworld().method_27983(), node));
    }

    /** Runs the command as a player without operator rights; returns what it was told. */
    private static List<String> runAsNonOp(String command) {
        class_2168 source = new class_2168(server(), overworld(), player().method_19538(), 0, player());
        server().method_3734().performPrefixedCommand(source, command);
        return source.output.stream().map(class_2561::getString).toList();
    }

    @Test
    void brainStageGetAndSet() {
        class_2338 node = placeNode(REGION + 10, REGION + 10);
        assertTrue(run("/thevillagefightsback brain_stage_get").get(0).endsWith("stage: §e1 §7/ §e4"));

        econ(node).addEmeralds(5);
        assertTrue(run("/thevillagefightsback brain_stage_set 3").get(0).endsWith("set to §e3"));
        assertEquals(3, econ(node).getLevel());
        assertEquals(0, econ(node).getEmeralds());
        assertTrue(run("/thevillagefightsback brain_stage_get").get(0).contains("§e3 §7/"));

        // Out of 1-4 the parser refuses; a non-op may read the stage but not set it.
        run("/thevillagefightsback brain_stage_set 5");
        run("/thevillagefightsback brain_stage_set 0");
        runAsNonOp("/thevillagefightsback brain_stage_set 1");
        assertEquals(3, econ(node).getLevel());
        assertTrue(runAsNonOp("/thevillagefightsback brain_stage_get").get(0).contains("§e3 §7/"));
    }
}
