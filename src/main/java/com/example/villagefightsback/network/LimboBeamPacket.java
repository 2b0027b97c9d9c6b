/*
 * Asks the server to fire the sender's Limbo beam, and the message carries no data at all. The
 * server-side handler passes the sending player to LimboAbility.tryFire.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.LimboAbility;
import com.example.villagefightsback.platform.network.NetworkContext;

import java.util.function.Supplier;

import net.minecraft.class_2540;
import net.minecraft.class_3222;

/**
 * Client → server: the player triggered the Limbo beam. No payload — the sender
 * already identifies who fired.
 */
public class LimboBeamPacket {

    /**
     * Nothing is written, so the payload is zero bytes, and decode just builds a fresh empty
     * instance.
     */
    public static void encode(LimboBeamPacket msg, class_2540 buf) {}
    public static LimboBeamPacket decode(class_2540 buf) { return new LimboBeamPacket(); }

    public static void handle(LimboBeamPacket msg, Supplier<NetworkContext> ctx) {
        ctx.get().enqueueWork(() -> {
            class_3222 player = ctx.get().getSender();
            // A missing sender drops the request, and any further check on firing is left to
            // tryFire.
            if (player != null) LimboAbility.tryFire(player);
        });
        ctx.get().setPacketHandled(true);
    }
}
