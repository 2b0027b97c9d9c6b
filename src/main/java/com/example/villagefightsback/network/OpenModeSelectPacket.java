/*
 * Tells a client to open the mode selection screen, and the message carries no data. ModNetwork
 * registers it as client-bound under "open_mode_select".
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.ModeSelectHooks;
import com.example.villagefightsback.platform.Dist;
import com.example.villagefightsback.platform.DistExecutor;
import com.example.villagefightsback.platform.network.NetworkContext;

import java.util.function.Supplier;

import net.minecraft.class_2540;

/**
 * Server → client: open the mode selection screen.
 */
public class OpenModeSelectPacket {

    /**
     * The payload is empty, so decode has nothing to read and just builds a new instance.
     */
    public static void encode(OpenModeSelectPacket msg, class_2540 buf) {}

    public static OpenModeSelectPacket decode(class_2540 buf) {
        return new OpenModeSelectPacket();
    }

    public static void handle(OpenModeSelectPacket msg, Supplier<NetworkContext> ctx) {
        // ModeSelectHooks.open is reached only when running on Dist.CLIENT.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ModeSelectHooks.open()));
        ctx.get().setPacketHandled(true);
    }
}
