package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.network.ChooseDifficultyPacket;
import com.example.villagefightsback.network.ChooseModePacket;
import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.platform.PersistentData;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_4208;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J25: founding parties and expansion settlers plant TNT houses; found houses get beds; dead settlers leave TNT or a refund. */
class FoundingExpansionTest extends ModStart {
    private static final int X = 141700;
    private int standing;
    private class_1799 held;

    @BeforeEach
    void keep() {
        standing = ReputationData.get(server()).get(player().method_5667());
        held = player().method_6047().method_7972();
    }

    @AfterEach
    void restore() {
        ReputationData rep = ReputationData.get(server());
        rep.add(player(), standing - rep.get(player().method_5667()), "test over");
        player().method_6122(class_1268.field_5808, held);
        player().method_18799(net.minecraft.class_243.field_1353);
        run("/thevillagefightsback config reset_default_configs");
    }

    private static void finishSetup() {
        if (!WorldModeData.get(server()).isSetupPending()) return;
        ModNetwork.sendToServer(new ChooseModePacket(0));
        ModNetwork.sendToServer(new ChooseDifficultyPacket(1));
        tick(1);
    }

    /** Solid ground five blocks deep (so it counts as real ground) around (x, 63, z). */
    private static void ground(int x, int z, int r) {
        for (int dx = -r; dx <= r; dx++)
            for (int dz = -r; dz <= r; dz++)
                for (int y = 59; y <= 63; y++)
                    overworld().method_8652(new class_2338(x + dx, y, z + dz), class_2246.field_10340.method_9564(), 2);
    }

    private static class_4208 placeNode(int x, int z) {
        player().method_5808(x + 3.5, 64, z + 0.5, 0, 0);
        useOn(new class_2338(x, 63, z), new class_1799(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get()));
        return class_4208.method_19443(overworld().method_27983(), new class_2338(x, 64, z));
    }

    private static <T extends class_1297> T spawn(class_1299<T> type, double x, double z) {
        return spawn(type, x + 0.5, 64, z + 0.5);
    }

    private static List<class_1646> villagers(class_2338 at, double r, String flag) {
        return overworld().method_8390(class_1646.class, new class_238(at).method_1014(r),
                v -> v.method_5805() && (flag == null || PersistentData.of(v).method_10545(flag)));
    }

    private static int blocks(class_2338 c, int r, Predicate<class_2680> p) {
        int n = 0;
        for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) for (int y = -1; y < 12; y++)
            if (p.test(overworld().method_8320(c.method_10069(x, y, z)))) n++;
        return n;
    }

    private static void nextSunset() {
        long day = overworld().method_8532() / 24000L;
        overworld().setTimes(overworld().method_8510(), (day + 1) * 24000L + 12000L);
        tick(40);
    }

    private static void set(int x, int y, int z, class_2248 block) {
        overworld().method_8652(new class_2338(x, y, z), block.method_9564(), 3);
    }

    @Test
    void foundingPartyPlantsHousesBuiltBlockByBlock() {
        finishSetup();
        int z = 140100;
        ground(X, z, 40);
        class_4208 gp = placeNode(X, z);
        class_2338 node = gp.method_19446();
        for (int i = 0; i < 40 && villagers(node, 64, null).isEmpty(); i++) tick(1);
        // No villager near: seven settlers, each on a swapped floor block; no guard mod, so no guard.
        List<class_1646> party = villagers(node, 20, FoundingManager.NBT_FOUNDING);
        assertEquals(7, party.size());
        for (class_1646 v : party)
            assertTrue(overworld().method_8320(v.method_24515().method_10074()).method_27852(class_2246.field_10009));
        assertTrue(overworld().method_8390(class_1297.class, new class_238(node).method_1014(64),
                e -> e.method_5864() == class_1299.field_6093).isEmpty());

        // After scattering each drops a blue TNT; the houses rise a few blocks a tick.
        int before = -1, grew = 0;
        for (int i = 0; i < 60; i++) {
            tick(1);
            int now = blocks(node, 30, s -> !s.method_26215());
            if (before > 0 && now > before) grew++;
            before = now;
        }
        assertTrue(grew > 10, "built over many ticks");
        tick(60);
        assertTrue(blocks(node, 30, s -> s.method_26204() instanceof class_2244) >= 2, "beds in the houses");
        assertTrue(villagers(node, 30, FoundingManager.NBT_FOUNDING).isEmpty(), "the settlers' founding is over");
        // The founding ends 120 ticks after it began with the node's wall plan.
        assertNotNull(BrainNodeData.get(server()).getWallPlan(gp));
    }

    /** A stone room with a 3x3 floor at (x..x+2, 64, z..z+2), walls and a roof. */
    private static void room(int x, int z) {
        for (int dx = -1; dx <= 3; dx++)
            for (int dz = -1; dz <= 3; dz++)
                for (int y = 64; y <= 67; y++)
                    if (dx == -1 || dx == 3 || dz == -1 || dz == 3 || y == 67) set(x + dx, y, z + dz, class_2246.field_10340);
    }

    @Test
    void nodeFoundedAtABellFillsFoundHousesWithBeds() {
        finishSetup();
        int z = 140500;
        ground(X, z, 24);
        room(X + 8, z);
        room(X - 12, z);
        set(X - 11, 64, z, class_2246.field_10069);
        spawn(class_1299.field_6077, X + 3, z + 3);
        set(X, 64, z, class_2246.field_16332);
        player().method_5808(X - 5.5, 64, z + 5.5, 0, 0);
        tick(40);
        assertTrue(overworld().method_8320(new class_2338(X, 64, z)).method_27852(ModBlocks.VILLAGE_BRAIN_NODE.get()));
        // The empty room gets two beds (foot and head each); the room with a bed keeps just it.
        assertEquals(4, blocks(new class_2338(X + 9, 64, z + 1), 1, s -> s.method_26204() instanceof class_2244));
        assertEquals(1, blocks(new class_2338(X - 11, 64, z + 1), 1, s -> s.method_26204() instanceof class_2244));
        assertTrue(com.example.villagefightsback.infection.StructureZones.get(overworld()).contains(new class_2338(X + 9, 64, z + 1)));
    }

    @Test
    void stageThreeSendsSettlersOnceAndDeadSettlersLeaveTntOrRefund() {
        finishSetup();
        int z = 140900;
        ground(X, z, 64);
        class_4208 gp = placeNode(X, z);
        class_2338 node = gp.method_19446();
        spawn(class_1299.field_6077, X + 2, z + 2);
        run("/thevillagefightsback config multiplier_number_of_settlers 0.25");
        run("/thevillagefightsback brain_stage_set 3");
        useOn(node, new class_1799(class_1802.field_8687, 40));
        nextSunset();
        // round(12 x 0.25) settlers on the ring past the (default 24-block) wall (reflex settlers carry a cost).
        Predicate<class_1646> free = v -> !PersistentData.of(v).method_10545(ExpansionManager.NBT_COST);
        List<class_1646> settlers = villagers(node, 40, ExpansionManager.NBT_EXPANSION).stream().filter(free).toList();
        assertEquals(3, settlers.size());
        assertTrue(BrainNodeData.get(server()).isExpanded(gp));

        // One is bitten to death in the open: its TNT (cyan, the node being past stage 2, or green) lands where it fell.
        class_1646 fallen = settlers.get(0);
        fallen.method_5643(fallen.method_48923().method_48812(class_1299.field_6051.method_5883(overworld())), 100.0F);
        class_2680 dropped = overworld().method_8320(fallen.method_24515());
        assertTrue(dropped.method_27852(ModBlocks.CYAN_TNT.get()) || dropped.method_27852(ModBlocks.GREEN_TNT.get()), dropped.toString());

        // That hurt makes the node send a golem-factory settler for 10 emeralds. It dies beside a house
        // the player just set off, with no room to build: the 10 go back to the node.
        Predicate<class_1646> costs10 = v -> PersistentData.of(v).method_10550(ExpansionManager.NBT_COST) == 10;
        for (int i = 0; i < 40 && villagers(node, 40, ExpansionManager.NBT_EXPANSION).stream().noneMatch(costs10); i++) tick(1);
        class_1646 paid = villagers(node, 40, ExpansionManager.NBT_EXPANSION).stream().filter(costs10).findFirst().orElseThrow();
        useOn(paid.method_24515().method_10069(3, -1, 0), new class_1799(ModBlocks.BLUE_TNT_ITEM.get()));
        tick(2);
        int emeralds = BrainNodeData.get(server()).econ(gp).getEmeralds();
        paid.method_5643(paid.method_48923().method_48812(class_1299.field_6051.method_5883(overworld())), 100.0F);
        assertEquals(emeralds + 10, BrainNodeData.get(server()).econ(gp).getEmeralds());
        assertTrue(BrainReflexes.logFor(gp).stream().anyMatch(l -> l.endsWith("Settler lost, no room to build (+10)")));

        // The others walk out, plant their TNT and claim the site.
        List<class_1646> others = settlers.subList(1, 3);
        for (int i = 0; i < 400 && others.stream().anyMatch(v -> PersistentData.of(v).method_10577(ExpansionManager.NBT_EXPANSION)); i++) tick(1);
        for (class_1646 s : others) {
            assertFalse(PersistentData.of(s).method_10577(ExpansionManager.NBT_EXPANSION));
            assertFalse(ExpansionManager.isClear(overworld(), s.method_24515(), 16), s.method_24515().method_10069(-X, 0, -z) + " " + s.method_5805());
        }
        nextSunset();
        assertTrue(villagers(node, 40, ExpansionManager.NBT_EXPANSION).stream().noneMatch(free), "a node expands once");
    }
}
