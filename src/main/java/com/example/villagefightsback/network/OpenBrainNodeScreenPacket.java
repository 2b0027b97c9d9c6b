/*
 * Carries a snapshot of Brain Node numbers and three string logs from the server to a client,
 * which passes the whole packet to BrainNodeScreenHooks.open. encode writes nine ints, then
 * reflexLog, then organicLog, then reputation, then reputationLog, and decode reads in exactly
 * that order. Moving one field on only one side shifts every later read. The constructor takes
 * reputation before the three lists, which differs from both the field order and the wire order.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.BrainNodeScreenHooks;
import com.example.villagefightsback.platform.Dist;
import com.example.villagefightsback.platform.DistExecutor;
import com.example.villagefightsback.platform.network.NetworkContext;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2540;

/**
 * Server → client: snapshot of the Brain Node state used to open its screen.
 */
public class OpenBrainNodeScreenPacket {

    /**
     * The nine ints from level through organic are written and read first, in declaration order.
     */
    public final int level;
    public final int maxLevel;
    public final int emeralds;
    public final int costNext;
    public final int villagers;
    public final int guards;
    public final int golems;
    public final int fertilized;
    public final int organic;
    /**
     * The three lists are kept as passed in, since the constructor assigns the references
     * directly.
     */
    public final List<String> reflexLog;
    public final List<String> organicLog;
    /**
     * Reputation sits after the first two logs on the wire, not with the other ints.
     */
    public final int reputation;
    public final List<String> reputationLog;

    /**
     * Arguments are positional ints, so swapping two of them compiles fine but fills the wrong
     * fields. Note that reputation comes tenth, ahead of the lists.
     */
    public OpenBrainNodeScreenPacket(int level,
                                     int maxLevel,
                                     int emeralds,
                                     int costNext,
                                     int villagers,
                                     int guards,
                                     int golems,
                                     int fertilized,
                                     int organic,
                                     int reputation,
                                     List<String> reflexLog,
                                     List<String> organicLog,
                                     List<String> reputationLog) {
        this.level = level;
        this.maxLevel = maxLevel;
        this.emeralds = emeralds;
        this.costNext = costNext;
        this.villagers = villagers;
        this.guards = guards;
        this.golems = golems;
        this.fertilized = fertilized;
        this.organic = organic;
        this.reputation = reputation;
        this.reflexLog = reflexLog;
        this.organicLog = organicLog;
        this.reputationLog = reputationLog;
    }

    public static void encode(OpenBrainNodeScreenPacket msg, class_2540 buf) {
        buf.method_10804(msg.level);
        buf.method_10804(msg.maxLevel);
        buf.method_10804(msg.emeralds);
        buf.method_10804(msg.costNext);
        buf.method_10804(msg.villagers);
        buf.method_10804(msg.guards);
        buf.method_10804(msg.golems);
        buf.method_10804(msg.fertilized);
        buf.method_10804(msg.organic);
        // Each list is written with method_34062, one element at a time through method_10814.
        // decode reads it back with method_34066 and method_19772.
        buf.method_34062(msg.reflexLog,
                (b, s) -> b.method_10814(s));
        buf.method_34062(msg.organicLog,
                (b, s) -> b.method_10814(s));
        buf.method_10804(msg.reputation);
        buf.method_34062(msg.reputationLog,
                (b, s) -> b.method_10814(s));
    }

    public static OpenBrainNodeScreenPacket decode(class_2540 buf) {
        int level = buf.method_10816();
        int maxLevel = buf.method_10816();
        int emeralds = buf.method_10816();
        int costNext = buf.method_10816();
        int villagers = buf.method_10816();
        int guards = buf.method_10816();
        int golems = buf.method_10816();
        int fertilized = buf.method_10816();
        int organic = buf.method_10816();
        // Locals are read in wire order, which is why reputation is read between organicLog and
        // reputationLog. They are then passed in constructor order.
        List<String> reflexLog = buf.method_34066(class_2540::method_19772);
        List<String> organicLog = buf.method_34066(class_2540::method_19772);
        int reputation = buf.method_10816();
        List<String> reputationLog = buf.method_34066(class_2540::method_19772);
        return new OpenBrainNodeScreenPacket(level, maxLevel, emeralds, costNext,
                villagers, guards, golems, fertilized, organic, reputation,
                reflexLog, organicLog, reputationLog);
    }

    public static void handle(OpenBrainNodeScreenPacket msg,
                              Supplier<NetworkContext> ctx) {
        // The screen is opened only on Dist.CLIENT, and the nested supplier keeps
        // BrainNodeScreenHooks out of other code paths.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> BrainNodeScreenHooks.open(msg)));
        ctx.get().setPacketHandled(true);
    }
}
