package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.network.ChooseDifficultyPacket;
import com.example.villagefightsback.network.ChooseModePacket;
import com.example.villagefightsback.network.ModNetwork;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_4208;

import org.junit.jupiter.api.Test;

/** J21: a stage-4 node calls an air strike on the strongest enemy once an ally near it is attacked. */
class AirStrikeTest extends FairStandingStart {
    private static final int X = 140100, Z = 140100;
    private static final String FALLING = "Something is falling from the sky...";

    /** The world-setup screens answered as the player would (full infection, neutral). */
    private static void finishSetup() {
        if (!WorldModeData.get(server()).isSetupPending()) return;
        ModNetwork.sendToServer(new ChooseModePacket(0));
        ModNetwork.sendToServer(new ChooseDifficultyPacket(1));
        tick(1);
    }

    private static void floor(int x, int z, int half) {
        for (int dx = -half; dx <= half; dx++)
            for (int dz = -half; dz <= half; dz++)
                overworld().method_8652(new class_2338(x + dx, 63, z + dz), class_2246.field_10340.method_9564(), 2);
    }

    /** The player places a node on a floor, sets its stage and feeds it 40 emeralds (reflexes then
     *  pay from them, not from the stage); a villager stands by it and a warden 60 blocks east. */
    private static class_1646 village(int x, int z, int stage) {
        finishSetup();
        floor(x, z, 8);
        floor(x + 60, z, 10);
        player().method_5808(x + 3.5, 64, z + 0.5, 0, 0);
        class_2338 node = new class_2338(x, 64, z);
        useOn(node.method_10074(), new class_1799(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get()));
        run("/thevillagefightsback brain_stage_set " + stage);
        useOn(node, new class_1799(class_1802.field_8687, 40));
        spawn(ModEntities.BRAIN_NODE_WARDEN.get(), x + 60, z);
        return spawn(class_1299.field_6077, x + 2, z + 2);
    }

    private static <T extends class_1297> T spawn(class_1299<T> type, double x, double z) {
        return spawn(type, x + 0.5, 64, z + 0.5);
    }

    private static List<String> lines(int from) {
        synchronized (server().console) {
            return List.copyOf(server().console.subList(from, server().console.size()));
        }
    }

    private static long count(List<String> lines, String text) {
        return lines.stream().filter(l -> l.contains(text)).count();
    }

    @Test
    void attackedAllyCallsAStrikeOnTheStrongestEnemy() {
        class_1646 villager = village(X, Z, 4);
        BrainNodeWardenEntity warden = overworld().method_8390(BrainNodeWardenEntity.class,
                new class_238(new class_2338(X + 60, 64, Z)).method_1014(2), e -> true).get(0);
        // Brain nodes act every 40 server ticks: attack 30 ticks before their next turn, whatever
        // tick count earlier tests left, so the strike launches 30 ticks after the attack.
        while (server().method_3780() % 40 != 10) tick(1);
        int from = server().console.size();
        player().method_7324(villager);
        tick(40);
        assertEquals(1, count(lines(from), FALLING));

        // Wave 1 comes with the taunt 40 ticks later: nine rockets over a 3x3 grid around the warden.
        tick(40);
        assertEquals(1, count(lines(from), "brain_node_warden is not gonna like it!"));
        List<RocketEntity> rockets = overworld().method_8390(RocketEntity.class,
                new class_238(warden.method_24515()).method_1009(8, 400, 8), e -> true);
        assertEquals(9, rockets.size());

        // Two more waves, the fall from the build limit, then the verdict.
        tick(172);
        assertEquals(1, count(lines(from), "the air strike."));
        assertTrue(warden.method_6032() < warden.method_6063());

        // A node in cooldown ignores a fresh attack.
        assertEquals(4, BrainNodeData.get(server()).econ(class_4208.method_19443(overworld().method_27983(),
                new class_2338(X, 64, Z))).getLevel());
        player().method_7324(villager);
        tick(40);
        assertEquals(1, count(lines(from), FALLING));
    }

    @Test
    void noStrikeBelowTheStageOnACoveredTargetOrNearAllies() {
        int x = X, z = Z + 400;
        class_1646 villager = village(x, z, 3);
        int from = server().console.size();
        player().method_7324(villager);
        tick(40);
        assertEquals(0, count(lines(from), FALLING));

        // Stage 4, but cobblestone hangs over the warden's column.
        run("/thevillagefightsback brain_stage_set 4");
        useOn(new class_2338(x, 64, z), new class_1799(class_1802.field_8687, 40));
        class_2338 roof = new class_2338(x + 63, 90, z);
        overworld().method_8652(roof, class_2246.field_10445.method_9564(), 3);
        tick(40);
        assertEquals(0, count(lines(from), FALLING));

        // A villager stands 8 blocks from the warden; a lone zombie is too weak to be a target.
        overworld().method_8650(roof, false);
        class_1646 bystander = spawn(class_1299.field_6077, x + 68, z);
        class_1642 zombie = spawn(class_1299.field_6051, x + 60, z + 8);
        tick(40);
        assertEquals(0, count(lines(from), FALLING));

        bystander.method_31472();
        zombie.method_31472();
        tick(40);
        assertEquals(1, count(lines(from), FALLING));
    }
}
