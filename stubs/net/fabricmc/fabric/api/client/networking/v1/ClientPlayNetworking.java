// Stand-in for Fabric API's ClientPlayNetworking, written from the mod's calls.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;

/** Client side of the in-process play channel: receivers kept by id, no sockets. */
public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    /** False (and nothing kept) when the id already has a receiver. */
    public static boolean registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** Reaches the integrated server's receivers with the local player's server player as sender. */
    public static void send(class_2960 id, class_2540 buf) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.method_1576() == null) return;
        class_3222 p = mc.method_1576().method_3760().method_14602(mc.field_1724.method_5667());
        if (p != null) ServerPlayNetworking.receive(p, id, buf);
    }

    /** A packet from the server: the receiver gets a copy of the bytes; there is no connection object. */
    public static void receive(class_2960 id, class_2540 buf) {
        PlayChannelHandler h = RECEIVERS.get(id);
        if (h != null) h.receive(class_310.method_1551(), null, buf.copy(), ClientPlayNetworking::send);
    }

    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
