/*
 * Item whose use, on the server side only, sends the using player a packet holding the current
 * difficulty id and that player's standing, then returns the same stack without using it up. The
 * standing comes from ReputationData.get, so it is already clamped to the difficulty's range. A
 * player with no stored entry reads the difficulty's starting value, for example 200 on Peaceful.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.OpenReputationBookPacket;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

/**
 * The Reputation book. Using it sends the player the current difficulty and their villager
 * standing so the client can open the reputation screen.
 */
public class ReputationBookItem extends class_1792 {
    public ReputationBookItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Only a server-side player sends the packet. On the client this branch does nothing.
        if (player instanceof class_3222 sp) {
            ModNetwork.sendTo(sp, new OpenReputationBookPacket(Difficulty.current().id(),
                    ReputationData.get(sp.method_51469().method_8503()).get(sp.method_5667())));
        }
        return class_1271.method_29237(stack, level.method_8608());
    }
}
