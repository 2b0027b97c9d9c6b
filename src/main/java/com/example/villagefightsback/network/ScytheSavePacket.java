/*
 * Tells a client to play the scythe save effect through ScytheSaveFx.play. The message carries no
 * data, so the packet id alone triggers it.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.ScytheSaveFx;
import com.example.villagefightsback.platform.Dist;
import com.example.villagefightsback.platform.DistExecutor;
import com.example.villagefightsback.platform.network.NetworkContext;

import java.util.function.Supplier;

import net.minecraft.class_2540;

/** Server → client: play the scythe save effect. */
public class ScytheSavePacket {

    /**
     * Nothing is written, so decode reads nothing back.
     */
    public static void encode(ScytheSavePacket msg, class_2540 buf) {}

    public static ScytheSavePacket decode(class_2540 buf) {
        return new ScytheSavePacket();
    }

    public static void handle(ScytheSavePacket msg, Supplier<NetworkContext> ctx) {
        // The effect runs only on Dist.CLIENT, and packet handling is marked done before the
        // queued work runs.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ScytheSaveFx.play()));
        ctx.get().setPacketHandled(true);
    }
}
