/*
 * Tells a client to set an emerald tint progress for one entity, identified by its numeric entity
 * id. The int is written first and the float second, and decode reads them in that same order.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.EmeraldTintClient;
import com.example.villagefightsback.platform.Dist;
import com.example.villagefightsback.platform.DistExecutor;
import com.example.villagefightsback.platform.network.NetworkContext;

import java.util.function.Supplier;

import net.minecraft.class_2540;

/**
 * Server → client: set the emerald tint progress of an entity.
 */
public class EmeraldTintPacket {

    public final int entityId;
    public final float progress;

    public EmeraldTintPacket(int entityId, float progress) {
        this.entityId = entityId;
        this.progress = progress;
    }

    public static void encode(EmeraldTintPacket msg, class_2540 buf) {
        buf.method_10804(msg.entityId);
        buf.writeFloat(msg.progress);
    }

    public static EmeraldTintPacket decode(class_2540 buf) {
        // Java evaluates arguments left to right, so the int is read before the float, matching
        // encode.
        return new EmeraldTintPacket(buf.method_10816(), buf.readFloat());
    }

    public static void handle(EmeraldTintPacket msg, Supplier<NetworkContext> ctx) {
        // DistExecutor runs the inner lambda only on Dist.CLIENT, so EmeraldTintClient is touched
        // only inside the nested supplier.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> EmeraldTintClient.put(msg.entityId, msg.progress)));
        ctx.get().setPacketHandled(true);
    }
}
