package com.example.villagefightsback;

import com.example.villagefightsback.platform.ServerRef;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1308;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4208;
import net.minecraft.server.MinecraftServer;

/**
 * Awards the brain-node achievement tree from its observable world state,
 * sampled on a slow tick rather than event-by-event. Each check is a cheap
 * per-node entity scan, run in one 2-second pass.
 */
public final class BrainNodeAchievementEvents {
    /** How close a player must be to a node to earn its achievements. */
    private static final double RANGE = 96.0;
    private static final double RANGE_SQR = RANGE * RANGE;

    /** "Emerald party": Emerald Faction units around one node. */
    private static final int PARTY_COUNT = 10;
    /** "Overpopulation": Emerald Faction units around one node. */
    private static final int OVERPOPULATION_COUNT = 50;

    private BrainNodeAchievementEvents() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerRef.getCurrentServer();
        // Fires when the tick count is a multiple of 40, every 2 s at 20 ticks per second.
        if (server == null || server.method_3780() % 40 != 0) return; // ~2s cadence

        BrainNodeData data = BrainNodeData.get(server);
        if (data.blocks().isEmpty()) return;

        long _p = ModProfiler.now();
        for (class_4208 gp : data.blocks()) {
            // One scan per node serves every check below.
            List<class_3222> near = new ArrayList<>();
            for (class_3222 player : server.method_3760().method_14571()) {
                // Only players in the node's own dimension count.
                if (!gp.method_19442().equals(player.method_37908().method_27983())) continue;
                if (gp.method_19446().method_10268(player.method_23317(), player.method_23318(),
                        player.method_23321()) > RANGE_SQR) continue;
                near.add(player);
            }
            // A node with no player in range skips the entity scan.
            if (near.isEmpty()) continue;

            // Stage 0 fires no stage trigger.
            int stage = data.econ(gp).getLevel();
            // One count per node, shared by all nearby players; awards are tried again every pass
            // while the condition holds.
            int emeralds = countEmeraldUnits(server, gp);
            for (class_3222 player : near) {
                if (stage > 0) ModTriggers.BRAIN_NODE_STAGE.trigger(player, stage);
                if (emeralds >= PARTY_COUNT) Achievements.award(player, "brain_node/emerald_party");
                // Fifty or more units earns both achievements in the same pass.
                if (emeralds >= OVERPOPULATION_COUNT) Achievements.award(player, "brain_node/overpopulation");
            }
        }
        ModProfiler.add("brain_node.advancements", _p);
    }

    /**
     * Counts Emerald Faction mobs within {@link #RANGE} of the node; 0 when the
     * node's level isn't loaded.
     */
    private static int countEmeraldUnits(MinecraftServer server, class_4208 gp) {
        class_3218 level = server.method_3847(gp.method_19442());
        if (level == null) return 0;
        // A cube of half-width 96, so units near its corners up to about 166 blocks away count,
        // unlike the spherical player range.
        class_238 box = new class_238(gp.method_19446()).method_1014(RANGE);
        return level.method_8390(class_1308.class, box, Factions::isEmerald).size();
    }
}
