/*
 * Drives the village brain node through a live world. A bell near a player becomes an announced
 * node. A node settles beside a bell with no headroom and refuses later bells inside its claim.
 * Emeralds level the node and other items open its screen; a config multiplier scales the level-up
 * cost, and the screen has a button that cycles views. The helpers are static so other node tests
 * reuse them: ground lays a slab and stands the player on it, placeNode ends world setup and
 * places a node, econ and charges read a node's saved economy and block state, and consoleSince,
 * recorder and hudLines capture chat lines and drawn text.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import com.example.villagefightsback.client.BrainNodeScreen;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4208;

import org.junit.jupiter.api.Test;

/** J15-J18: the brain node founded at a bell, fed, defeated and paying out. */
class BrainNodeTest extends NodeTestBase {
    /**
     * Base coordinate of this test family; each case adds its own offset (100 to 900 in x), so
     * sites stay apart.
     */
    static final int R = 130000;

    /** A stone slab four deep under y 64 around (x, z), with the player standing on it. */
    static class_2338 ground(int x, int z, int half) {
        // With half 4 the slab is 9 × 9 wide and four deep (y 60 to 63): 324 blocks.
        for (int dx = -half; dx <= half; dx++)
            for (int dz = -half; dz <= half; dz++)
                for (int y = 60; y < 64; y++)
                    overworld().method_8652(new class_2338(x + dx, y, z + dz), class_2246.field_10340.method_9564(), 2);
        // The player stands three blocks east of the centre, on top of the slab.
        player().method_5808(x + 3.5, 64, z + 0.5, 0, 0);
        // The spot on top of the slab's centre, where a bell or node goes.
        return new class_2338(x, 64, z);
    }

    static class_2248 block(class_2338 pos) {
        return overworld().method_8320(pos).method_26204();
    }

    static List<String> consoleSince(int from) {
        // The console list is filled from the server side; holding its lock while copying keeps a
        // line added mid-copy from breaking the sublist, and the copy returned is a snapshot of
        // the lines from index from onward.
        synchronized (server().console) {
            return List.copyOf(server().console.subList(from, server().console.size()));
        }
    }

    /** A GuiGraphics that keeps the text drawn on it. */
    static class_332 recorder(List<String> lines) {
        // Both text-drawing overloads are overridden, plain strings and text components alike, to
        // record the string and return x without drawing anything.
        return new class_332(class_310.method_1551()) {
            @Override
            public int method_51433(class_327 font, String s, int x, int y, int color, boolean shadow) {
                lines.add(s);
                return x;
            }

            @Override
            public int method_51439(class_327 font, class_2561 s, int x, int y, int color, boolean shadow) {
                lines.add(s.getString());
                return x;
            }
        };
    }

    /** The lines the HUD draws this frame. */
    static List<String> hudLines() {
        List<String> lines = new ArrayList<>();
        // Runs every registered HUD callback once, with the recorder and partial tick 0.
        HudRenderCallback.EVENT.invoker().onHudRender(recorder(lines), 0F);
        return lines;
    }

    /** The player places a brain node from its item on a fresh slab at (x, z). */
    static class_2338 placeNode(int x, int z) {
        endWorldSetup();
        class_2338 pos = ground(x, z, 4);
        // The item is used on the block under pos, so the node lands on pos itself.
        useOn(pos.method_10074(), new class_1799(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get()));
        return pos;
    }

    /** A villager dies beside the node: the reflexes keep their peacetime spending off for ten minutes,
     *  and the guard reflex takes its 3 emeralds at the next evaluation (no guard type here). */
    static void villagerDiesAt(class_2338 node) {
        // The villager stands one block off the node on both axes, and 1000 damage kills it in a
        // single hit.
        net.minecraft.class_1646 v = net.minecraft.class_1299.field_6077.method_5883(overworld());
        v.method_5808(node.method_10263() + 1.5, node.method_10264(), node.method_10260() + 1.5, 0, 0);
        overworld().method_8649(v);
        v.method_5643(overworld().method_48963().method_51847(), 1000F);
    }

    static BrainNodeData.Econ econ(class_2338 node) {
        // Nodes are keyed by dimension together with position.
        return BrainNodeData.get(server()).econ(class_4208.method_19443(overworld().method_27983(), node));
    }

    static int charges(class_2338 node) {
        // Reads the node's CHARGES block-state property, which tracks its level in the tests
        // below.
        return overworld().method_8320(node).method_11654(VillageBrainNodeBlock.CHARGES);
    }

    @Test
    void bellNearAPlayerBecomesAnAnnouncedNode() {
        endWorldSetup();
        class_2338 bell = ground(R + 100, R + 100, 6);
        overworld().method_8652(bell, class_2246.field_16332.method_9564(), 3);
        // The console size taken before ticking limits the checks to lines this case produces.
        int from = server().console.size();
        tick(40);
        assertEquals(ModBlocks.VILLAGE_BRAIN_NODE.get(), block(bell));
        BrainNodeData data = BrainNodeData.get(server());
        class_4208 key = class_4208.method_19443(overworld().method_27983(), bell);
        assertTrue(data.blocks().contains(key));
        assertTrue(data.isAnnounced(key));
        assertTrue(consoleSince(from).stream().anyMatch(l -> l.contains("SETTLEMENT PHASE")), consoleSince(from).toString());
        tick(1);
        List<String> hud = hudLines();
        assertTrue(hud.contains("Right click on the brain node to interact with it."), hud.toString());
        // The warning line shows exactly when the current difficulty doesn't force hero mode.
        assertEquals(!Difficulty.current().forcesHero(), hud.contains("Protect the village at any cost or suffer the consequences."));
    }

    @Test
    void nodeSettlesBesideABlockedBellAndClaimsItsSurroundings() {
        endWorldSetup();
        class_2338 bell = ground(R + 300, R + 100, 8);
        overworld().method_8652(bell, class_2246.field_16332.method_9564(), 3);
        overworld().method_8652(bell.method_10084(), class_2246.field_10340.method_9564(), 3); // no headroom
        class_2338 far = ground(R + 300, R + 300, 1); // 200 away: no player within 64 after the move below
        overworld().method_8652(far, class_2246.field_16332.method_9564(), 3);
        class_2338 near = bell.method_10069(0, 0, -40); // within the node's claim of 100
        // The player stands about four blocks from the blocked bell, well over 64 from the far
        // one.
        player().method_5808(bell.method_10263() + 0.5, 64, bell.method_10260() - 3.5, 0, 0);
        tick(40);
        // The bell's own spot has no headroom: the node takes the nearest roomy spot, the bell is spent.
        assertTrue(overworld().method_8320(bell).method_26215());
        // With the bell's own spot blocked, the node settles one block lower in x.
        assertEquals(ModBlocks.VILLAGE_BRAIN_NODE.get(), block(bell.method_10069(-1, 0, 0)));
        assertEquals(class_2246.field_16332, block(far));

        // A bell placed within 100 of the node gets no node, and breaking it spends it without a drop.
        overworld().method_8652(near, class_2246.field_16332.method_9564(), 3);
        tick(40);
        assertEquals(class_2246.field_16332, block(near));
        player().method_6122(net.minecraft.class_1268.field_5808, net.minecraft.class_1799.field_8037);
        breakBlock(near);
        assertTrue(overworld().method_8320(near).method_26215());
        // No item entities within two blocks of the broken bell.
        assertTrue(overworld().method_8390(net.minecraft.class_1542.class, new net.minecraft.class_238(near).method_1014(2), e -> true).isEmpty());
    }

    @Test
    void emeraldsLevelTheNodeAndAnythingElseOpensItsScreen() {
        class_2338 node = placeNode(R + 500, R + 100);
        assertEquals(ModBlocks.VILLAGE_BRAIN_NODE.get(), block(node));
        int from = server().console.size();
        class_1799 emeralds = new class_1799(class_1802.field_8687, 40);
        // 40 emeralds: 32 pay for level 2 and 8 are left over, which also sets the charges to 2.
        useOn(node, emeralds);
        assertTrue(emeralds.method_7960());
        assertEquals(2, econ(node).getLevel());
        assertEquals(8, econ(node).getEmeralds());
        assertEquals(2, charges(node));
        assertTrue(consoleSince(from).stream().anyMatch(l -> l.contains("PHASE")), consoleSince(from).toString());

        useOn(node, class_1799.field_8037);
        tick(1);
        class_437 screen = class_310.method_1551().field_1755;
        assertTrue(screen instanceof BrainNodeScreen, String.valueOf(screen));
        List<String> drawn = new ArrayList<>();
        screen.method_25394(recorder(drawn), 0, 0, 0F);
        // 8 carried over against the 256 needed for level 3.
        assertTrue(drawn.contains("8 / 256 emeralds to level 3"), drawn.toString());
        // Closes the screen, so the next case starts with none open.
        class_310.method_1551().method_1507(null);
    }

    @Test
    void feedingClimbsLevelsSparesCreativeStacksAndScalesWithTheConfig() {
        class_2338 node = placeNode(R + 700, R + 100);
        int rep = ReputationData.get(server()).get(player().method_5667());
        // 300 pays 32 for level 2 and 256 for level 3, leaving 12 and adding 300 reputation.
        useOn(node, new class_1799(class_1802.field_8687, 300)); // 32 + 256 paid: two levels at once
        assertEquals(3, econ(node).getLevel());
        assertEquals(12, econ(node).getEmeralds());
        assertEquals(3, charges(node));
        assertEquals(rep + 300, ReputationData.get(server()).get(player().method_5667()));

        // No level gained: the donor is told the figures. A creative player keeps the stack.
        player().method_31549().field_7477 = true;
        class_1799 kept = new class_1799(class_1802.field_8687, 10);
        int from = server().console.size();
        // A creative player's stack is counted (12 + 10 = 22) but its count stays 10.
        useOn(node, kept);
        player().method_31549().field_7477 = false;
        assertEquals(10, kept.method_7947());
        assertTrue(consoleSince(from).contains("§aVillage Brain Node §7| Level §e3 §7| §a22§7/§a512 §7emeralds to level §e4"),
                consoleSince(from).toString());

        // The level-up cost follows its multiplier.
        run("/thevillagefightsback config multiplier_level_up_emerald_threshold 0.5");
        useOn(node, new class_1799(class_1802.field_8687, 234)); // 22 + 234 = 256 = 512 x 0.5
        assertEquals(4, econ(node).getLevel());
        from = server().console.size();
        useOn(node, new class_1799(class_1802.field_8687, 1));
        // At level 4 the first line after feeding reports the maximum.
        assertTrue(consoleSince(from).get(0).contains("(max)"), consoleSince(from).toString());
        // Resets the multiplier so the change doesn't leak into other cases.
        run("/thevillagefightsback config reset_default_configs");
    }

    @Test
    void nodeScreenButtonCyclesItsViews() {
        class_2338 node = placeNode(R + 900, R + 100);
        // An item other than an emerald opens the node's screen instead of feeding the node.
        useOn(node, new class_1799(class_1802.field_8229));
        tick(1);
        class_437 screen = class_310.method_1551().field_1755;
        // The view toggle is the screen's first child.
        class_4185 toggle = (class_4185) screen.method_25396().get(0);
        assertEquals("Reflex log", toggle.method_25369().getString());
        toggle.method_25306();
        List<String> drawn = new ArrayList<>();
        screen.method_25394(recorder(drawn), 0, 0, 0F);
        assertTrue(drawn.stream().anyMatch(l -> l.contains("Reflex")), drawn.toString());
        toggle.method_25306();
        // After two presses, the label depends on whether organic mass is enabled.
        assertEquals(Config.organicMassEnabled() ? "Reputation" : "Upgrades", toggle.method_25369().getString());
        class_310.method_1551().method_1507(null);
    }
}
