/*
 * Carries a hint kind and a tick count from server to client. encode writes ticks and then id with
 * method_10804, and decode reads them back in that same order. handle queues work on the network
 * context, and that work passes both values to VillageDiscoveryHud.showHint only when the running
 * side is CLIENT.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.VillageDiscoveryHud;
import com.example.villagefightsback.platform.Dist;
import com.example.villagefightsback.platform.DistExecutor;
import com.example.villagefightsback.platform.network.NetworkContext;

import java.util.function.Supplier;

import net.minecraft.class_2540;

public class SpawnHintPacket {

    public static final int HINT_BELL = 0;

    public static final int HINT_RICH_VILLAGERS = 1;

    public static final int HINT_RICH_OBLITERATE = 2;
    public final int ticks;
    public final int id;

    public SpawnHintPacket(int ticks) {
        this(ticks, HINT_BELL);
    }
    public SpawnHintPacket(int ticks, int id) {
        this.ticks = ticks;
        this.id = id;
    }

    public static void encode(SpawnHintPacket msg, class_2540 buf) {
        buf.method_10804(msg.ticks);
        buf.method_10804(msg.id);
    }

    public static SpawnHintPacket decode(class_2540 buf) {
        // Java evaluates arguments left to right, so the first value read becomes ticks and the
        // second becomes id, matching the write order in encode.
        return new SpawnHintPacket(buf.method_10816(), buf.method_10816());
    }

    public static void handle(SpawnHintPacket msg, Supplier<NetworkContext> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> VillageDiscoveryHud.showHint(msg.ticks, msg.id)));
        ctx.get().setPacketHandled(true);
    }
}
