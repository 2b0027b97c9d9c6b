package com.example.villagefightsback.network;

import com.example.villagefightsback.Difficulty;
import com.example.villagefightsback.HostileStart;
import com.example.villagefightsback.TheVillageFightsBack;
import com.example.villagefightsback.WorldModeData;
import com.example.villagefightsback.WorldModeEvents;
import com.example.villagefightsback.platform.network.NetworkContext;

import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Client → server: the player picks a difficulty. The server checks that the
 * sender may choose and that no difficulty is set yet, records it, confirms
 * it to the sender and re-applies the start state to every online player.
 */
public class ChooseDifficultyPacket {

    /**
     * Raw difficulty id from the client, resolved with Difficulty.byId when handled.
     */
    public final int difficulty;

    public ChooseDifficultyPacket(int difficulty) {
        this.difficulty = difficulty;
    }

    public static void encode(ChooseDifficultyPacket msg, class_2540 buf) {
        buf.method_10804(msg.difficulty);
    }

    public static ChooseDifficultyPacket decode(class_2540 buf) {
        return new ChooseDifficultyPacket(buf.method_10816());
    }

    /**
     * Runs on receipt, but all checks and changes happen in the queued work, so they run on the
     * server thread.
     */
    public static void handle(ChooseDifficultyPacket msg, Supplier<NetworkContext> ctx) {
        ctx.get().enqueueWork(() -> {
            class_3222 player = ctx.get().getSender();
            // Drop the packet if it has no sending player.
            if (player == null) return;
            MinecraftServer server = player.method_5682();
            if (server == null) return;
            // Only a player allowed to choose may set the difficulty.
            if (!WorldModeEvents.canChoose(player)) {
                return;
            }
            WorldModeData data = WorldModeData.get(server);
            // One-shot guard: if a difficulty has already been set, ignore
            // repeat packets.
            if (data.chosenDifficulty() != null) return;

            Difficulty chosen = Difficulty.byId(msg.difficulty);
            data.chooseDifficulty(chosen);
            TheVillageFightsBack.LOGGER.info(
                    "[The Village Fights Back] difficulty set to \"{}\" by {}.",
                    chosen.title(), player.method_7334().getName());
            // Chat confirmation to the player who chose.
            player.method_43496(class_2561.method_43470("[The Village Fights Back] Difficulty: ")
                    .method_27692(class_124.field_1080)
                    .method_10852(class_2561.method_43470(chosen.title())
                            .method_27692(chosen.colour())));
            // Re-apply the start state to every online player.
            for (class_3222 p : server.method_3760().method_14571()) {
                HostileStart.apply(p);
            }
        });
        // Marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
