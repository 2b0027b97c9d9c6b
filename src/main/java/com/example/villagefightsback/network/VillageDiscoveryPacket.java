/*
 * Sends a tick count and a warn flag to the client. There, handle queues a call to
 * VillageDiscoveryHud.show that runs only when the current side is CLIENT, so on a dedicated
 * server the queued task does nothing.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.VillageDiscoveryHud;
import com.example.villagefightsback.platform.Dist;
import com.example.villagefightsback.platform.DistExecutor;
import com.example.villagefightsback.platform.network.NetworkContext;

import java.util.function.Supplier;

import net.minecraft.class_2540;

public class VillageDiscoveryPacket {
    public final int ticks;
    public final boolean warn;

    public VillageDiscoveryPacket(int ticks, boolean warn) {
        this.ticks = ticks;
        this.warn = warn;
    }

    public static void encode(VillageDiscoveryPacket msg, class_2540 buf) {
        buf.method_10804(msg.ticks);
        buf.writeBoolean(msg.warn);
    }

    public static VillageDiscoveryPacket decode(class_2540 buf) {
        // The read order must mirror encode: ticks first through method_10816, then the boolean.
        return new VillageDiscoveryPacket(buf.method_10816(), buf.readBoolean());
    }

    public static void handle(VillageDiscoveryPacket msg, Supplier<NetworkContext> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> VillageDiscoveryHud.show(msg.ticks, msg.warn)));
        // The packet is marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
