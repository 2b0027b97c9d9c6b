package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.network.ChooseDifficultyPacket;
import com.example.villagefightsback.network.ChooseModePacket;
import com.example.villagefightsback.network.ModNetwork;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_4208;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J23: the organic mass turns kills into points, spends them on emerald units and reclaims idle ones. */
class OrganicMassTest extends ModStart {
    private static final int X = 140900, Z = 140100;

    private static void finishSetup() {
        if (!WorldModeData.get(server()).isSetupPending()) return;
        ModNetwork.sendToServer(new ChooseModePacket(0));
        ModNetwork.sendToServer(new ChooseDifficultyPacket(1));
        tick(1);
    }

    private static class_4208 village(int x, int z) {
        finishSetup();
        for (int dx = -40; dx <= 40; dx++)
            for (int dz = -10; dz <= 10; dz++)
                overworld().method_8652(new class_2338(x + dx, 63, z + dz), class_2246.field_10340.method_9564(), 2);
        player().method_5808(x + 3.5, 64, z + 0.5, 0, 0);
        useOn(new class_2338(x, 63, z), new class_1799(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get()));
        spawn(class_1299.field_6077, x + 2, z + 2);
        return class_4208.method_19443(overworld().method_27983(), new class_2338(x, 64, z));
    }

    private static <T extends class_1297> T spawn(class_1299<T> type, double x, double z) {
        return spawn(type, x + 0.5, 64, z + 0.5);
    }

    private static <T extends class_1297> List<T> near(Class<T> type, class_4208 node) {
        return overworld().method_8390(type, new class_238(node.method_19446()).method_1014(100), class_1297::method_5805);
    }

    /** A villager stands where the unit stood: it was turned. */
    private static boolean villagerAt(class_1297 unit) {
        return !overworld().method_8390(net.minecraft.class_1646.class, unit.method_5829().method_1014(0.1),
                v -> v.method_19538().method_1022(unit.method_19538()) < 0.01).isEmpty();
    }

    private class_1799 held;

    @BeforeEach
    void keepHand() {
        held = player().method_6047().method_7972();
    }

    @AfterEach
    void restoreHand() {
        player().method_6122(class_1268.field_5808, held);
    }

    @Test
    void killsBecomePointsSpentOnUnits() {
        class_4208 node = village(X, Z);
        BrainNodeData.Econ econ = BrainNodeData.get(server()).econ(node);
        tick(60);
        int cats = near(EmeraldCat.class, node).size();
        class_1297 pig = spawn(ModEntities.EMERALD_PIG.get(), X - 10, Z);
        // The player kills a virus-infected warden: 20 ticks later its 500 max health feeds the node.
        BrainNodeWardenEntity warden = spawn(ModEntities.BRAIN_NODE_WARDEN.get(), X + 30, Z);
        warden.method_6092(new class_1293(ModEffects.EMERALD_VIRUS.get(), 1200));
        warden.method_6033(1.0F);
        player().method_7324(warden);
        tick(21);
        assertEquals(500, econ.getOrganicPoints());

        // Within one 120-tick turn the node, short of three explorers, buys scouts.
        tick(120);
        List<String> log = OrganicMass.logFor(node);
        assertEquals(1, log.size());
        assertTrue(log.get(0).contains("SCOUT: "), log.toString());
        assertTrue(near(EmeraldCat.class, node).size() + near(EmeraldEndermite.class, node).size() > cats);
        assertTrue(econ.getOrganicPoints() < 500);

        // Three units die: under threat the rich node buys elite units. The 10-health pig, idle for
        // 6000 ticks, is turned into a villager for 20 points.
        List<class_1309> explorers = new java.util.ArrayList<>(near(EmeraldCat.class, node));
        explorers.addAll(near(EmeraldEndermite.class, node));
        for (class_1309 c : explorers.subList(0, 3))
            c.method_5643(player().method_48923().method_48802(player()), 100.0F);
        overworld().setTimes(overworld().method_8510() + 6000L, overworld().method_8532());
        tick(120);
        log = OrganicMass.logFor(node);
        assertTrue(pig.method_31481() && villagerAt(pig));
        assertTrue(log.get(log.size() - 2).endsWith("Turned 1 idle unit back into village folk"), log.toString());
        assertTrue(log.get(log.size() - 1).contains("ELITE: "), log.toString());
    }

    @Test
    void idleUnitsAreRefundedOrTurnedIntoVillagers() {
        int x = X, z = Z + 400;
        class_4208 node = village(x, z);
        BrainNodeData.Econ econ = BrainNodeData.get(server()).econ(node);
        class_1297 chicken = spawn(ModEntities.EMERALD_CHICKEN.get(), x + 10, z);
        class_1297 pig = spawn(ModEntities.EMERALD_PIG.get(), x + 12, z);
        class_1297 zombie = spawn(ModEntities.EMERALD_ZOMBIE.get(), x + 14, z);
        class_1297 enderman = spawn(ModEntities.EMERALD_ENDERMAN.get(), x + 16, z);
        class_1297 golem = spawn(ModEntities.EMERALD_IRON_GOLEM.get(), x + 18, z);
        class_1297 cat = spawn(ModEntities.EMERALD_CAT.get(), x + 20, z);
        // The first look starts each unit's idle clock; 6000 ticks without a fight later they are reclaimed.
        tick(120);
        int points = econ.getOrganicPoints();
        overworld().setTimes(overworld().method_8510() + 6000L, overworld().method_8532());
        tick(120);
        assertTrue(chicken.method_31481() && pig.method_31481() && zombie.method_31481() && enderman.method_31481());
        assertTrue(golem.method_5805() && cat.method_5805());
        // Chicken (4) and pig (10, the node can't pay 20 to recruit it) are refunded.
        assertEquals(points + 14, econ.getOrganicPoints());
        // Zombie (20) and enderman (40) turn into villagers; with no guard mod the enderman is no guard, and no pig.
        assertTrue(villagerAt(zombie) && villagerAt(enderman));
        assertTrue(near(class_1297.class, node).stream().noneMatch(e -> e.method_5864() == class_1299.field_6093));
        assertTrue(OrganicMass.logFor(node).stream().anyMatch(l -> l.endsWith("Reclaimed 2 idle units (+14)")));
        assertTrue(OrganicMass.logFor(node).stream().anyMatch(l -> l.endsWith("Turned 2 idle units back into village folk")));
    }
}
