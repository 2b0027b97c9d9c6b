package com.example.villagefightsback;

import static com.example.villagefightsback.BrainNodeTest.R;
import static com.example.villagefightsback.BrainNodeTest.block;
import static com.example.villagefightsback.BrainNodeTest.econ;
import static com.example.villagefightsback.BrainNodeTest.ground;
import static com.example.villagefightsback.BrainNodeTest.villagerDiesAt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.wall.WallBlock;
import com.example.villagefightsback.wall.WallPlan;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_4208;

import org.junit.jupiter.api.Test;

/** J20: the brain's reflexes: fire put out, guards and golems after losses, gates resealed, General Darius
 *  with an obliteration furnace, settlers; each logged. */
class BrainReflexTest extends NodeTestBase {
    private static List<String> log(class_2338 node) {
        return BrainReflexes.logFor(class_4208.method_19443(overworld().method_27983(), node));
    }

    private static boolean logged(class_2338 node, String entry) {
        return log(node).stream().anyMatch(l -> l.endsWith(entry));
    }

    /** The next morning: no sunset income muddles the figures (game time is left as it is). */
    private static class_2338 nodeInTheMorning(int x, int z) {
        overworld().setTimes(overworld().method_8510(), (overworld().method_8532() / 24000L + 1) * 24000L + 1000L);
        return BrainNodeTest.placeNode(x, z);
    }

    private static <T extends class_1297> List<T> near(Class<T> type, class_2338 pos, double r) {
        return overworld().method_8390(type, new class_238(pos).method_1014(r), e -> e.method_5805());
    }

    @Test
    void lossesRaiseGuardsAndGolemsAndFireIsPutOut() {
        class_2338 node = nodeInTheMorning(R + 100, R + 1700);
        useOn(node, new class_1799(class_1802.field_8687, 30));
        // The player lights a fire on a block above the village, out of the way of its settlers and their houses.
        class_2338 fire = node.method_10069(6, 10, 6);
        overworld().method_8652(fire.method_10074(), class_2246.field_10340.method_9564(), 3);
        useOn(fire.method_10074(), new class_1799(class_1802.field_8884));
        for (int i = 0; i < 5; i++) villagerDiesAt(node);
        tick(40);
        assertTrue(overworld().method_8320(fire).method_26215());
        assertTrue(logged(node, "Guard raised (-3)"), log(node).toString());
        assertTrue(logged(node, "Iron golem forged (-9)"), log(node).toString());
        assertEquals(1, near(class_1297.class, node, 7).stream().filter(e -> e.method_5864() == class_1299.field_6147).count());
        assertEquals(30 - 3 - 9, econ(node).getEmeralds());

        // Cooldowns: fire is left burning for a minute after a dousing; another death raises no guard
        // for ten minutes, and the golem waits five.
        useOn(fire.method_10074(), new class_1799(class_1802.field_8884));
        villagerDiesAt(node);
        tick(40);
        assertEquals(class_2246.field_10036, block(fire));
        assertEquals(18, econ(node).getEmeralds());
        assertEquals(2, log(node).size());

        // Three villagers killed by the player make it dangerous to the node until it dies and respawns.
        class_4208 gp = class_4208.method_19443(overworld().method_27983(), node);
        for (int i = 0; i < 3; i++) {
            class_1646 v = class_1299.field_6077.method_5883(overworld());
            v.method_5808(node.method_10263() + 1.5, node.method_10264(), node.method_10260() + 1.5, 0, 0);
            overworld().method_8649(v);
            v.method_5643(player().method_48923().method_48802(player()), 1000F);
        }
        assertTrue(BrainReflexes.isDangerousPlayer(overworld(), player(), gp));
        player().method_5643(player().method_48923().method_51847(), 1000F);
        tick(2);
        assertFalse(BrainReflexes.isDangerousPlayer(overworld(), player(), gp));
    }

    @Test
    void aGateIsResealedOnlyAfterItBroke() {
        class_2338 node = nodeInTheMorning(R + 300, R + 1700);
        ground(R + 300, R + 1700, 20);
        player().method_5808(node.method_10263() + 3.5, 64, node.method_10260() + 0.5, 0, 0);
        for (int[] c : new int[][] {{-2, -2}, {2, -2}, {-2, 2}, {2, 2}})
            overworld().method_8652(node.method_10069(c[0], 0, c[1]), class_2246.field_10445.method_9564(), 3);
        for (int i = 0; i < 3; i++) {
            class_1646 v = class_1299.field_6077.method_5883(overworld());
            v.method_5808(node.method_10263() + 1.5 + i, 64, node.method_10260() + 3.5, 0, 0);
            overworld().method_8649(v);
        }
        villagerDiesAt(node);
        useOn(node, new class_1799(class_1802.field_8687, 20));
        WallPlan[] plan = new WallPlan[1];
        for (int i = 0; i < 6 && plan[0] == null; i++) {
            tick(40);
            plan[0] = BrainNodeData.get(server()).getWallPlan(class_4208.method_19443(overworld().method_27983(), node));
        }
        List<WallBlock> doors = plan[0].blocks().stream().filter(b -> b.type() == WallBlock.BlockType.FAKE_COBBLE).toList();
        assertFalse(doors.isEmpty());
        // No gate ever broke: the unbuilt doors are left to the builders and nothing is charged.
        int before = econ(node).getEmeralds();
        tick(40);
        assertEquals(before, econ(node).getEmeralds());
        assertFalse(log(node).stream().anyMatch(l -> l.contains("Resealed")));
        assertFalse(doors.stream().allMatch(b -> plan[0].isBuilt(overworld(), b)));

        // A player breaks a door block: within five seconds every missing door is resealed for 1 emerald.
        WallBlock door = doors.get(doors.size() - 1);
        overworld().method_8652(door.pos(), door.toState(), 3);
        player().method_6122(net.minecraft.class_1268.field_5808, class_1799.field_8037);
        breakBlock(door.pos());
        assertTrue(overworld().method_8320(door.pos()).method_26215());
        tick(40);
        assertTrue(doors.stream().allMatch(b -> plan[0].isBuilt(overworld(), b)));
        assertEquals(before - 1, econ(node).getEmeralds());
        assertTrue(log(node).stream().anyMatch(l -> l.contains("Resealed") && l.endsWith("door(s) (-1)")), log(node).toString());
    }

    @Test
    void aHeavyThreatAtStageFourSummonsDariusAndAFurnace() {
        class_2338 node = nodeInTheMorning(R + 500, R + 1700);
        ground(R + 500, R + 1700, 12); // nobody falls into the void (that would reverse the dimension's gravity)
        villagerDiesAt(node);
        useOn(node, new class_1799(class_1802.field_8687, 32 + 256 + 512 + 100));
        class_1297 warden = ModEntities.BRAIN_NODE_WARDEN.get().method_5883(overworld());
        warden.method_5808(node.method_10263() + 0.5, 64, node.method_10260() + 8.5, 0, 0);
        player().method_5808(node.method_10263() + 0.5, 64, node.method_10260() - 11.5, 0, 0);
        overworld().method_8649(warden);
        int from = server().console.size();
        tick(40);
        List<GeneralDariusEntity> darius = near(GeneralDariusEntity.class, node, 30);
        assertEquals(1, darius.size());
        assertTrue(logged(node, "General Darius marches (-64)"), log(node).toString());
        assertTrue(BrainNodeTest.consoleSince(from).contains("An Obliteration Furnace appeared..."));
        List<class_2338> furnaces = new java.util.ArrayList<>();
        for (class_2338 p : class_2338.method_10097(node.method_10069(-4, -3, -4), node.method_10069(4, 3, 4)))
            if (block(p) == ModBlocks.OBLITERATION_FURNACE.get()) furnaces.add(p.method_10062());
        assertEquals(1, furnaces.size());
        // One Darius at a time.
        tick(40);
        assertEquals(1, log(node).stream().filter(l -> l.contains("Darius")).count());
        // Cleared away: a burning furnace would obliterate kills elsewhere.
        overworld().method_8652(furnaces.get(0), class_2246.field_10124.method_9564(), 3);
        near(class_1297.class, node, 60).stream().filter(e -> !(e instanceof net.minecraft.class_3222)).forEach(class_1297::method_31472);
    }
}
