/*
 * Tells a client to start reversed gravity for a number of ticks, handing the value to
 * ReversedGravityClient.begin. The whole payload is that one int.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.ReversedGravityClient;
import com.example.villagefightsback.platform.Dist;
import com.example.villagefightsback.platform.DistExecutor;
import com.example.villagefightsback.platform.network.NetworkContext;

import java.util.function.Supplier;

import net.minecraft.class_2540;

/**
 * Server → client: start reversed gravity on the client for
 * {@code durationTicks}.
 */
public class ReversedGravityPacket {

    /**
     * The duration is sent as given, with no check for zero or negative values before begin
     * receives it.
     */
    public final int durationTicks;

    public ReversedGravityPacket(int durationTicks) {
        this.durationTicks = durationTicks;
    }

    public static void encode(ReversedGravityPacket msg, class_2540 buf) {
        // It is written with method_10804 and must be read back with method_10816, as decode does.
        buf.method_10804(msg.durationTicks);
    }

    public static ReversedGravityPacket decode(class_2540 buf) {
        return new ReversedGravityPacket(buf.method_10816());
    }

    public static void handle(ReversedGravityPacket msg, Supplier<NetworkContext> ctx) {
        // begin is reached only on Dist.CLIENT, through the nested supplier.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ReversedGravityClient
                        .begin(msg.durationTicks)));
        ctx.get().setPacketHandled(true);
    }
}
