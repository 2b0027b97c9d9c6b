package com.example.villagefightsback.client;

import com.example.villagefightsback.network.OpenBrainNodeScreenPacket;

import net.minecraft.class_310;

/**
 * Client side of the village's brain-node screen: builds and opens it.
 */
public final class BrainNodeScreenHooks {

    private BrainNodeScreenHooks() {}

    /** Opens the brain-node screen from the server's snapshot packet. */
    public static void open(OpenBrainNodeScreenPacket msg) {
        // Replaces whatever screen is open. The packet's lists are passed by reference, and the
        // screen stores them as given.
        class_310.method_1551().method_1507(new BrainNodeScreen(
                msg.level, msg.maxLevel, msg.emeralds, msg.costNext,
                msg.villagers, msg.guards, msg.golems, msg.fertilized, msg.organic, msg.reputation,
                msg.reflexLog, msg.organicLog, msg.reputationLog));
    }
}
