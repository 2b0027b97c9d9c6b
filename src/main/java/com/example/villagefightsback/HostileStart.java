/*
 * Gives new players an opening threat on difficulties that ask for it. On login, apply checks the
 * setup hold, the difficulty, the dimension and a persisted per-player flag. It then removes one
 * bell if present, picks a surface spot on a ring around the player and queues a Countdown in
 * PENDING. onServerTick advances each queued countdown once per second, showing the player the
 * remaining seconds and finally placing the brain node block. PENDING is the state shared by login
 * and tick handling, and onServerStopping empties it.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.PersistentData;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.PlayerEvent;
import com.example.villagefightsback.platform.event.ServerStoppingEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/** Hostile difficulty start. First login only: a Village Brain Node rises after a countdown
 *  18-22 blocks from the player. */
public final class HostileStart {
    private static final String NBT_NODE_PLACED = "vgun_hostile_start_node";
    private static final int MIN_DIST = 18;
    private static final int MAX_DIST = 22;
    /**
     * The first number appears 20 ticks after login. A value of 10 therefore shows 10 down to 1,
     * one per second, and places the node about 11 seconds in.
     */
    private static final int COUNTDOWN = 10;
    private static final int TRIES = 24;

    private HostileStart() {}

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof class_3222 player) apply(player);
    }

    /** Once per player, in the overworld, when the difficulty places a node and the world isn't
     *  held for setup: takes back the starter bell and schedules a brain node countdown on the
     *  ring 18-22 blocks out. */
    public static void apply(class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server != null) {
            WorldModeData data = WorldModeData.getExisting(server);
            // This and the checks down to the dimension check return before the flag is written,
            // so a held world, a difficulty without a node or a login outside the overworld leaves
            // the player eligible on a later login.
            if (data != null && data.holdForSetup(server)) return;
        }
        if (!Difficulty.current().placesBrainNodeAtSpawn()) return;
        if (!(player.method_37908() instanceof class_3218 level)) return;
        if (!level.method_27983().equals(class_1937.field_25179)) return;
        class_2487 persisted = com.example.villagefightsback.platform.PersistentData.of(player).method_10562("PlayerPersisted");
        if (persisted.method_10577(NBT_NODE_PLACED)) return;
        // The flag is set before any spot is searched for, so a failed search, an offline player
        // or a server stop during the countdown means this player never gets a node.
        persisted.method_10556(NBT_NODE_PLACED, true);
        // Writing the compound back makes sure a compound created fresh for a first-time player is
        // stored as well.
        com.example.villagefightsback.platform.PersistentData.of(player).method_10566("PlayerPersisted", persisted);

        takeBackStarterBell(player);
        StartingItems.cancelHint(player);

        class_2338 spot = findRingSpot(level, player.method_24515());
        if (spot == null) {
            TheVillageFightsBack.LOGGER.info(
                "[The Village Fights Back] no usable brain node spot {}-{} blocks from {}'s spawn; none placed.",
                MIN_DIST, MAX_DIST, player.method_7334().getName());
            return;
        }
        PENDING.add(new Countdown(player.method_5667(), level.method_27983(), spot,
                COUNTDOWN, level.method_8510() + 20L));
        TheVillageFightsBack.LOGGER.info(
            "[The Village Fights Back] {} difficulty: brain node will rise at {} in {}s for {}.",
            Difficulty.current().title(), spot, COUNTDOWN, player.method_7334().getName());
    }

    /** Countdowns whose node hasn't risen yet; ticked from the server tick event. */
    private record Countdown(java.util.UUID player, class_5321<class_1937> dim,
                             class_2338 spot, int left, long nextTick) {}
    private static final java.util.List<Countdown> PENDING = new java.util.ArrayList<>();

    /**
     * A countdown dropped here is not rebuilt on the next start, because the player's flag is
     * already set.
     */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Countdowns never carry over to the next server start, another world's included.
        PENDING.clear();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs only on the end phase of each tick, and does nothing while no countdown is queued.
        if (event.phase != TickEvent.Phase.END || PENDING.isEmpty()) return;
        MinecraftServer server = event.getServer();
        java.util.List<Countdown> next = new java.util.ArrayList<>();
        for (Countdown c : PENDING) {
            class_3218 level = server.method_3847(c.dim());
            class_3222 p = server.method_3760().method_14602(c.player());
            // Such a countdown is not carried into next, so it ends for good.
            if (level == null || p == null) continue; // missing level or offline player cancels
            if (level.method_8510() < c.nextTick()) { next.add(c); continue; }
            if (c.left() > 0) {
                // The true flag sends the number to the action bar. A follow-up countdown one
                // lower is then due 20 game ticks later.
                p.method_7353(class_2561.method_43470(String.valueOf(c.left()))
                        .method_27695(class_124.field_1061, class_124.field_1067), true);
                next.add(new Countdown(c.player(), c.dim(), c.spot(), c.left() - 1,
                        level.method_8510() + 20L));
            } else {
                // At zero the countdown is not re-added, so the node is placed once.
                level.method_8652(c.spot(), ModBlocks.VILLAGE_BRAIN_NODE.get().method_9564(), 3);
                p.method_7353(class_2561.method_43470("The village is here.")
                        .method_27695(class_124.field_1079, class_124.field_1067), true);
                TheVillageFightsBack.LOGGER.info(
                    "[The Village Fights Back] brain node risen at {} for {}.",
                    c.spot(), p.method_7334().getName());
            }
        }
        // The list is replaced after the loop rather than edited during it.
        PENDING.clear();
        PENDING.addAll(next);
    }

    /** Removes one bell from the player's inventory. */
    private static void takeBackStarterBell(class_3222 player) {
        // Only the first bell stack found loses one item; with no bell, nothing changes.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 st = player.method_31548().method_5438(i);
            if (st.method_31574(class_1802.field_16315)) { st.method_7934(1); return; }
        }
    }

    /** Tries 24 angles 15 degrees apart, shuffled by world seed and position, each 18-22 blocks
     *  out on the motion-blocking surface; returns the first spot BrainNodeEvents accepts. */
    private static class_2338 findRingSpot(class_3218 level, class_2338 around) {
        java.util.List<Integer> angles = new java.util.ArrayList<>();
        for (int i = 0; i < TRIES; i++) angles.add(i * 15);
        // Seeding with the world seed XORed with the packed start position gives the same angle
        // order for that world and spot, while the distance below still comes from the level's own
        // random.
        java.util.Collections.shuffle(angles, new java.util.Random(level.method_8412() ^ around.method_10063()));
        for (int deg : angles) {
            double rad = Math.toRadians(deg);
            int dist = MIN_DIST + level.field_9229.method_43048(MAX_DIST - MIN_DIST + 1);
            int x = around.method_10263() + (int) Math.round(Math.cos(rad) * dist);
            // For example, angle 90 with distance 20 gives an x offset of round(0 × 20) = 0 and a
            // z offset of round(1 × 20) = 20; nextInt(5) keeps the distance within 18-22.
            int z = around.method_10260() + (int) Math.round(Math.sin(rad) * dist);
            class_2338 surface = level.method_8598(
                    class_2902.class_2903.field_13203,
                    new class_2338(x, 0, z));
            // A null from placeableNodeSpot moves the search to the next angle; if all 24 angles
            // fail, apply logs that no node was placed.
            class_2338 candidate = BrainNodeEvents.placeableNodeSpot(level, surface);
            if (candidate != null) return candidate;
        }
        return null;
    }
}
