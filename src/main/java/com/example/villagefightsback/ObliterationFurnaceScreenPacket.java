/*
 * Builds and carries the data for the furnace status screen. On the server, `open` turns the
 * furnace's banned type ids from ObliterationData into display names, falling back to the raw id
 * when the registry has no type, sorts them case-insensitively and sends them with the burn ticks
 * to that server player. `encode` and `decode` must keep the same field order: burn ticks, name
 * count, then each name. `handle` queues the screen on the receiving side.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.client.ObliterationFurnaceScreen;
import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.platform.Dist;
import com.example.villagefightsback.platform.DistExecutor;
import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.network.NetworkContext;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4208;

/**
 * Server to client: opens the furnace screen with the furnace's burn ticks
 * and the sorted names of the mobs banned through it.
 */
public class ObliterationFurnaceScreenPacket {
    public final int burnTicks;
    public final List<String> names;

    public ObliterationFurnaceScreenPacket(int burnTicks, List<String> names) {
        this.burnTicks = burnTicks;
        this.names = names;
    }

    public static void open(class_1657 player, class_4208 at, ObliterationData data) {
        // Non-server players get nothing, so calls from a client-side path are harmless no-ops.
        if (!(player instanceof class_3222 sp)) return;
        List<String> names = new ArrayList<>();
        for (class_2960 id : data.listFor(at)) {
            class_1299<?> t = ModRegistries.ENTITY_TYPES.getValue(id);
            names.add(t != null ? t.method_5897().getString() : id.toString());
        }
        // The screen shows names in this sorted order, not in the order `listFor` returns ids.
        names.sort(String::compareToIgnoreCase);
        ModNetworkBridge.sendToPlayer(sp,
                new ObliterationFurnaceScreenPacket(data.burnTicks(at), names));
    }

    public static void encode(ObliterationFurnaceScreenPacket msg, class_2540 buf) {
        buf.method_10804(msg.burnTicks);
        buf.method_10804(msg.names.size());
        // Names are written with a 128 limit, and `decode` reads them with the same limit; change
        // both together.
        for (String n : msg.names) buf.method_10788(n, 128);
    }

    public static ObliterationFurnaceScreenPacket decode(class_2540 buf) {
        int ticks = buf.method_10816();
        int n = buf.method_10816();
        List<String> names = new ArrayList<>(n);
        for (int i = 0; i < n; i++) names.add(buf.method_10800(128));
        return new ObliterationFurnaceScreenPacket(ticks, names);
    }

    public static void handle(ObliterationFurnaceScreenPacket msg, Supplier<NetworkContext> ctx) {
        // The nested supplier defers touching the client screen class until the code runs on the
        // client.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ObliterationFurnaceScreen.show(msg.burnTicks, msg.names)));
        ctx.get().setPacketHandled(true);
    }

    /** Sends the packet through {@link ModNetwork}. */
    static final class ModNetworkBridge {
        private ModNetworkBridge() {}
        static void sendToPlayer(class_3222 sp, ObliterationFurnaceScreenPacket msg) {
            ModNetwork.sendTo(sp, msg);
        }
    }
}
