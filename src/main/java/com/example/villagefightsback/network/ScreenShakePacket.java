/*
 * Sends a screen-shake intensity and duration to a client, which adds them through
 * ScreenShakeClient.add. The float goes first and the int second on the wire.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.ScreenShakeClient;
import com.example.villagefightsback.platform.Dist;
import com.example.villagefightsback.platform.DistExecutor;
import com.example.villagefightsback.platform.network.NetworkContext;

import java.util.function.Supplier;

import net.minecraft.class_2540;

/**
 * Server → client: kick the screen-shake controller by {@code intensity}
 * for {@code durationTicks}.
 */
public class ScreenShakePacket {

    public final float intensity;
    public final int durationTicks;

    public ScreenShakePacket(float intensity, int durationTicks) {
        this.intensity = intensity;
        this.durationTicks = durationTicks;
    }

    public static void encode(ScreenShakePacket msg, class_2540 buf) {
        // The float comes before the int here, the reverse of EmeraldTintPacket.
        buf.writeFloat(msg.intensity);
        buf.method_10804(msg.durationTicks);
    }

    public static ScreenShakePacket decode(class_2540 buf) {
        // Left-to-right argument evaluation reads the float first, matching the write order in
        // encode.
        return new ScreenShakePacket(buf.readFloat(), buf.method_10816());
    }

    public static void handle(ScreenShakePacket msg, Supplier<NetworkContext> ctx) {
        // Both values are forwarded as they are, and ScreenShakeClient is referenced only on
        // Dist.CLIENT.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ScreenShakeClient.add(msg.intensity, msg.durationTicks)));
        ctx.get().setPacketHandled(true);
    }
}
