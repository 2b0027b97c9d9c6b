/*
 * In peaceful and neutral difficulty, lets a node post one bounty at a time. The bounty names the
 * best-reputation player nearby as hunter and the biggest qualifying threat as target, and it is
 * announced to every player. Bounties live in the static ACTIVE map, keyed by node. onDeath
 * settles a bounty when its target dies and pays only when the named hunter made the kill. tick
 * fails bounties past their deadline, and server stop clears them all. offer and tick must be
 * driven from other code.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingDeathEvent;
import com.example.villagefightsback.platform.event.ServerStoppingEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4208;
import net.minecraft.server.MinecraftServer;

public final class NodeBounty {
    /**
     * The same value is used in three ways: half the width of the Darius check box, the reach
     * within which players can hunt (compared squared, as 10000), and the search radius passed to
     * biggestThreatNear.
     */
    private static final double RADIUS = 100.0;
    private static final double MIN_MAX_HP = 75.0;
    /**
     * The deadline is measured in level game time, so 12000 ticks is the 10 minutes the
     * announcement promises at 20 ticks a second.
     */
    private static final int DEADLINE_TICKS = 12000; // 10 minutes

    private NodeBounty() {}

    /**
     * The names are stored at offer time, so the messages still work after the hunter logs off or
     * the target is gone.
     */
    private record Bounty(UUID hunter, String hunterName, UUID target, String targetName,
                          int reward, long expiresAt) {}

    private static final Map<class_4208, Bounty> ACTIVE = new HashMap<>();

    /** Offers a bounty at {@code node} if the peaceful conditions hold. */
    public static void offer(class_3218 level, class_4208 node) {
        Difficulty difficulty = Difficulty.current();
        if (difficulty != Difficulty.PEACEFUL && difficulty != Difficulty.NEUTRAL) return; // peaceful and neutral only
        if (ACTIVE.containsKey(node)) return; // one bounty at a time per node

        class_2338 brain = node.method_19446();
        // Nothing is offered while the node's block is unloaded.
        if (!level.method_8477(brain)) return; // the node isn't loaded
        if (!noDariusNear(level, brain)) return;

        class_3222 hunter = pickHunter(level, brain);
        if (hunter == null) return;

        class_1309 target = GeneralDariusEntity.biggestThreatNear(level, brain, RADIUS, MIN_MAX_HP);
        if (target == null) return;

        // The reward is the target's maximum health, truncated, so 100.0 gives 100 points.
        int reward = (int) target.method_6063();
        class_2338 at = target.method_24515();
        // Only the UUIDs identify hunter and target later, and the deadline is the current game
        // time plus DEADLINE_TICKS.
        ACTIVE.put(node, new Bounty(hunter.method_5667(), hunter.method_7334().getName(),
                target.method_5667(), target.method_5864().method_5897().getString(),
                reward, level.method_8510() + DEADLINE_TICKS));

        broadcast(level, class_2561.method_43470(
                hunter.method_7334().getName() + ", the mighty Brain Node will offer you a chance "
                        + "to prove you're worthy. Kill "
                        + target.method_5864().method_5897().getString()
                        + " at " + at.method_10263() + ", " + at.method_10264() + ", " + at.method_10260()
                        + " to get " + reward + " reputation points! You have 10 minutes.")
                .method_27692(class_124.field_1060));
    }

    /** Picks, at random among ties, the player in range with the best reputation. */
    private static class_3222 pickHunter(class_3218 level, class_2338 brain) {
        ReputationData rep = ReputationData.get(level.method_8503());
        List<class_3222> best = new ArrayList<>();
        int bestRep = Integer.MIN_VALUE;
        for (class_3222 p : level.method_18456()) {
            if (p.method_7325() || !p.method_5805()) continue;
            // Players more than 100 blocks from the brain block are skipped, with squared distance
            // compared against 10000.
            if (p.method_24515().method_10262(brain) > RADIUS * RADIUS) continue;
            int r = rep.get(p.method_5667());
            // A reputation of -100 or lower excludes a player, so -100 is out and -99 is in.
            if (r <= -100) continue; // hostiles don't hunt bounties
            // A higher reputation resets the tie list and an equal one joins it. For example,
            // reputations 20, 50 and 50 leave the two 50s, and one of them is picked uniformly.
            if (r > bestRep) {
                bestRep = r;
                best.clear();
                best.add(p);
            } else if (r == bestRep) {
                best.add(p);
            }
        }
        if (best.isEmpty()) return null;
        return best.get(level.method_8409().method_43048(best.size()));
    }

    private static boolean noDariusNear(class_3218 level, class_2338 brain) {
        // The box is the brain block grown by 100 on every side, a cube 201 blocks across.
        return level.method_18467(GeneralDariusEntity.class,
                new class_238(brain).method_1014(RADIUS)).isEmpty();
    }

    // --- the outcome -----------------------------------------------------------

    /** Pays out when, and only when, the hunter makes the kill. */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // This is a cheap exit, because the handler runs for every living death.
        if (ACTIVE.isEmpty()) return;
        UUID dead = event.getEntity().method_5667();
        if (!(event.getEntity().method_37908() instanceof class_3218 level)) return;

        // The entries are copied because matching entries are removed during the loop. A mob that
        // is the target of several nodes' bounties settles each of them.
        for (Map.Entry<class_4208, Bounty> entry : new ArrayList<>(ACTIVE.entrySet())) {
            Bounty b = entry.getValue();
            if (!b.target().equals(dead)) continue;
            // The bounty ends on the target's death whoever killed it, so only the first death can
            // pay.
            ACTIVE.remove(entry.getKey());

            // Only a player whose UUID matches the stored hunter counts. Any other player, a mob,
            // or an environmental death counts as a failure.
            boolean byHunter = event.getSource().method_5529() instanceof class_3222 killer
                    && killer.method_5667().equals(b.hunter());
            if (byHunter) {
                class_3222 hunter = (class_3222) event.getSource().method_5529();
                ReputationData.get(level.method_8503())
                        .add(hunter, b.reward(), "bounty: " + b.targetName());
                broadcast(level, class_2561.method_43470(b.hunterName()
                        + " kills " + b.targetName()
                        + " and collects the bounty! The Village is proud of you!")
                        .method_27692(class_124.field_1060));
            } else {
                broadcast(level, class_2561.method_43470(b.hunterName()
                        + " did not kill " + b.targetName())
                        .method_27692(class_124.field_1080));
            }
        }
    }

    /** Ends the bounties whose deadline has passed. */
    public static void tick(MinecraftServer server) {
        if (ACTIVE.isEmpty()) return;
        for (Map.Entry<class_4208, Bounty> entry : new ArrayList<>(ACTIVE.entrySet())) {
            // Each bounty uses the game time of its node's dimension. If that level isn't found,
            // the bounty stays active.
            class_3218 level = server.method_3847(entry.getKey().method_19442());
            if (level == null) continue;
            Bounty b = entry.getValue();
            if (level.method_8510() < b.expiresAt()) continue;
            ACTIVE.remove(entry.getKey());
            broadcast(level, class_2561.method_43470(b.hunterName()
                    + " did not kill " + b.targetName())
                    .method_27692(class_124.field_1080));
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // The static map outlives the server, so it is cleared to keep bounties from carrying into
        // the next server started in the same process.
        ACTIVE.clear();
    }

    private static void broadcast(class_3218 level, class_2561 message) {
        // Sends the message as a chat system message to every online player, because the false
        // flag means it is not shown in the action bar.
        level.method_8503().method_3760().method_43514(message, false);
    }
}
