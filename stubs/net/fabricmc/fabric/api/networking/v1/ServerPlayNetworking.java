// Stand-in for Fabric API's ServerPlayNetworking, written from the mod's calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

/** Server side of the in-process play channel: receivers kept by id, no sockets. */
public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    /** False (and nothing kept) when the id already has a receiver. */
    public static boolean registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** Reaches the client receivers when the player is the client's local player (same UUID). */
    public static void send(class_3222 player, class_2960 id, class_2540 buf) {
        class_310 mc = class_310.method_1551();
        if (mc != null && mc.field_1724 != null && mc.field_1724.method_5667().equals(player.method_5667())) {
            ClientPlayNetworking.receive(id, buf);
        }
    }

    /** A packet from the player's client: the receiver gets a copy of the bytes; unknown ids are dropped. */
    public static void receive(class_3222 player, class_2960 id, class_2540 buf) {
        PlayChannelHandler h = RECEIVERS.get(id);
        if (h != null) h.receive(player.method_5682(), player, player.field_13987, buf.copy(), (i, b) -> send(player, i, b));
    }

    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
