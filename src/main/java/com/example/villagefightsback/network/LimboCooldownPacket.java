/*
 * Sends a Limbo cooldown value in ticks to a client, where it is handed to
 * LimboAbilityClient.setCooldown. One int makes up the whole payload.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.LimboAbilityClient;
import com.example.villagefightsback.platform.Dist;
import com.example.villagefightsback.platform.DistExecutor;
import com.example.villagefightsback.platform.network.NetworkContext;

import java.util.function.Supplier;

import net.minecraft.class_2540;

/**
 * Server → client: tell the client how long the Limbo ability cooldown has
 * left (in ticks).
 */
public class LimboCooldownPacket {

    /**
     * The value is passed through unchanged, with no range check on either side.
     */
    public final int ticks;

    public LimboCooldownPacket(int ticks) { this.ticks = ticks; }

    public static void encode(LimboCooldownPacket msg, class_2540 buf) {
        buf.method_10804(msg.ticks);
    }

    public static LimboCooldownPacket decode(class_2540 buf) {
        return new LimboCooldownPacket(buf.method_10816());
    }

    public static void handle(LimboCooldownPacket msg, Supplier<NetworkContext> ctx) {
        // The nested supplier keeps the client-only LimboAbilityClient reference inside the
        // Dist.CLIENT branch.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> LimboAbilityClient.setCooldown(msg.ticks)));
        ctx.get().setPacketHandled(true);
    }
}
