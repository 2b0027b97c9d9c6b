/*
 * Carries a world-mode id from the client to the server and records it once, if the sender may
 * choose. encode and decode share a one-int layout, and ModNetwork registers this type as
 * server-bound under "choose_mode". handle queues its work through the NetworkContext. It then
 * resolves the id, checks WorldModeEvents.canChoose, stores the choice in the server's
 * WorldModeData, logs it and confirms it to the sender in chat.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.TheVillageFightsBack;
import com.example.villagefightsback.WorldMode;
import com.example.villagefightsback.WorldModeData;
import com.example.villagefightsback.WorldModeEvents;
import com.example.villagefightsback.platform.network.NetworkContext;

import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class ChooseModePacket {

    public final int mode;

    public ChooseModePacket(int mode) {
        this.mode = mode;
    }

    public static void encode(ChooseModePacket msg, class_2540 buf) {
        buf.method_10804(msg.mode);
    }

    public static ChooseModePacket decode(class_2540 buf) {
        return new ChooseModePacket(buf.method_10816());
    }

    public static void handle(ChooseModePacket msg, Supplier<NetworkContext> ctx) {
        ctx.get().enqueueWork(() -> {
            class_3222 player = ctx.get().getSender();
            if (player == null) return;
            MinecraftServer server = player.method_5682();
            if (server == null) return;
            // An id that WorldMode.byId cannot map gives null, and the packet is dropped before
            // any permission check.
            WorldMode chosen = WorldMode.byId(msg.mode);
            if (chosen == null) return;
            if (!WorldModeEvents.canChoose(player)) {
                return;
            }
            WorldModeData data = WorldModeData.get(server);
            // After the first successful choice, isChosen turns every later packet into a no-op,
            // even one from an allowed player.
            if (data.isChosen()) return;
            data.choose(chosen);
            TheVillageFightsBack.LOGGER.info(
                    "[The Village Fights Back] world mode set to \"{}\" by {}.",
                    chosen.title(), player.method_7334().getName());
            // Unlike the difficulty confirmation, the mode title uses one fixed formatting
            // constant rather than a colour taken from the chosen value.
            player.method_43496(class_2561.method_43470("[The Village Fights Back] Mode: ")
                    .method_27692(class_124.field_1080)
                    .method_10852(class_2561.method_43470(chosen.title())
                            .method_27692(class_124.field_1060)));
        });
        // This is marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
