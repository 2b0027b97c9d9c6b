/*
 * Checks that the brain-node advancements reach a second, server-side player according to distance
 * and to what surrounds the node. At 150 blocks nothing is earned. Within range, ten emerald
 * chickens earn emerald_party. Once the node is set to stage 4, fed, and surrounded by fifty
 * chickens, stage_4 and overpopulation follow. finishSetup answers the world-setup choice first if
 * it is still open. The main-hand stack is copied before each test and put back afterwards, so the
 * test's placements don't change what the player holds.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.network.ChooseDifficultyPacket;
import com.example.villagefightsback.network.ChooseModePacket;
import com.example.villagefightsback.network.ModNetwork;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J24: players near a node earn the stage criterion and the emerald-crowd achievements. */
class BrainNodeAchievementsTest extends ModStart {
    /**
     * The node's site, far from the coordinates other tests build at.
     */
    private static final int X = 141300, Z = 140100;

    private static void finishSetup() {
        // Returns when setup is already done, so a world reused across tests isn't sent the
        // choices again.
        if (!WorldModeData.get(server()).isSetupPending()) return;
        // Answers as a client would, with mode 0 and difficulty 1, then ticks once so the server
        // handles both packets.
        ModNetwork.sendToServer(new ChooseModePacket(0));
        ModNetwork.sendToServer(new ChooseDifficultyPacket(1));
        tick(1);
    }

    private static <T extends class_1297> T spawn(class_1299<T> type, double x, double z) {
        // Centres the entity on the block and stands it at y 64, on top of the floor laid at y 63.
        return spawn(type, x + 0.5, 64, z + 0.5);
    }

    private static void emeraldChickens(int n) {
        // Lays the chickens in rows of 20, x from X-10 to X+9, each new row one z lower; chicken
        // 25 lands at (X-5, Z-6).
        for (int i = 0; i < n; i++) spawn(ModEntities.EMERALD_CHICKEN.get(), X - 10 + i % 20, Z - 5 - i / 20);
    }

    private static boolean done(class_3222 p, String id) {
        // Looks up the advancement by id in the mod's namespace and reports whether the player's
        // progress on it is complete.
        return p.method_14236().method_12882(server().method_3851()
                .method_12896(new class_2960("thevillagefightsback", id))).method_740();
    }

    private class_1799 held;

    @BeforeEach
    void keepHand() {
        // A copy, so later changes to the held stack don't alter what gets restored.
        held = player().method_6047().method_7972();
    }

    @AfterEach
    void restoreHand() {
        player().method_6122(class_1268.field_5808, held);
    }

    @Test
    void nearbyPlayersEarnStageAndEmeraldCrowdAdvancements() {
        finishSetup();
        // A 41 × 41 floor at y 63, reaching 20 blocks each way from the node.
        for (int dx = -20; dx <= 20; dx++)
            for (int dz = -20; dz <= 20; dz++)
                overworld().method_8652(new class_2338(X + dx, 63, Z + dz), class_2246.field_10340.method_9564(), 2);
        player().method_5808(X + 3.5, 64, Z + 0.5, 0, 0);
        // Using the item on the floor block places the node on top of it, at y 64.
        useOn(new class_2338(X, 63, Z), new class_1799(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get()));
        run("/thevillagefightsback brain_stage_set 3");
        spawn(class_1299.field_6077, X + 2, Z + 2);
        // Ten chickens, exactly the count the party advancement needs here.
        emeraldChickens(10);

        // A second player logs in 150 blocks away: out of range, nothing.
        class_3222 second = new class_3222(server(), overworld(), new GameProfile(UUID.randomUUID(), "Second"));
        second.method_5808(X + 150.5, 64, Z + 0.5, 0, 0);
        // Joining through the player list makes the server tick the second player like anyone
        // logged in.
        server().method_3760().placeNewPlayer(second);
        tick(40);
        // 40 ticks give the node time to check nearby players.
        assertFalse(done(second, "brain_node/emerald_party"));

        // Within 96 blocks: ten emerald units make the party; a stage-3 node doesn't meet stage 4.
        second.method_5808(X + 10.5, 64, Z + 0.5, 0, 0);
        tick(40);
        assertTrue(done(second, "brain_node/emerald_party"));
        assertFalse(done(second, "brain_node/stage_4"));
        assertFalse(done(second, "brain_node/overpopulation"));

        run("/thevillagefightsback brain_stage_set 4");
        // Feeds 40 of the item the node takes as payment; 40 more chickens join, 50 in all.
        useOn(new class_2338(X, 64, Z), new class_1799(class_1802.field_8687, 40));
        emeraldChickens(40);
        tick(40);
        assertTrue(done(second, "brain_node/stage_4"));
        assertTrue(done(second, "brain_node/overpopulation"));
        // Removing the player from the list takes it out of the level as well.
        server().method_3760().method_14611(second);
        assertTrue(second.method_31481(), "logged out, out of the level");
    }
}
