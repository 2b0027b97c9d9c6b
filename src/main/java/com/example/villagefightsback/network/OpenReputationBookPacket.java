/*
 * Sends a difficulty id and a reputation value to a client, which passes both to
 * ReputationBookScreen.show. The two ints use different encodings, so encode and decode must pair
 * each write with its matching read.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.ReputationBookScreen;
import com.example.villagefightsback.platform.Dist;
import com.example.villagefightsback.platform.DistExecutor;
import com.example.villagefightsback.platform.network.NetworkContext;

import java.util.function.Supplier;

import net.minecraft.class_2540;

/**
 * Server → client: open the {@code ReputationBookScreen} with the given
 * difficulty and reputation.
 */
public class OpenReputationBookPacket {

    public final int difficulty;
    public final int reputation;

    public OpenReputationBookPacket(int difficulty, int reputation) {
        this.difficulty = difficulty;
        this.reputation = reputation;
    }

    public static void encode(OpenReputationBookPacket msg, class_2540 buf) {
        // Difficulty uses method_10804 and is read back with method_10816, while reputation uses
        // the fixed four-byte Netty writeInt and readInt.
        buf.method_10804(msg.difficulty);
        buf.writeInt(msg.reputation);
    }

    public static OpenReputationBookPacket decode(class_2540 buf) {
        // Arguments are evaluated left to right, so difficulty is read before reputation, as it
        // was written.
        return new OpenReputationBookPacket(buf.method_10816(), buf.readInt());
    }

    public static void handle(OpenReputationBookPacket msg, Supplier<NetworkContext> ctx) {
        // Both values go to show unchanged, with no mapping or checks here.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ReputationBookScreen.show(msg.difficulty, msg.reputation)));
        ctx.get().setPacketHandled(true);
    }
}
