package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.ServerStoppingEvent;
import com.example.villagefightsback.platform.event.TickEvent;

/**
 * Drip-feeds barracks reinforcements {@link #SPACING} ticks apart instead of dropping every guard on the
 * same tick.
 */
public final class NodeSpawnScheduler {

    private static final int SPACING = 20;

    private NodeSpawnScheduler() {}

    private static final class Batch {
        final net.minecraft.class_3218 level;
        final net.minecraft.class_2338 node;
        final int stage;
        int remaining;
        long nextTick;
        Batch(net.minecraft.class_3218 level, net.minecraft.class_2338 node, int stage, int count, long firstTick) {
            this.level = level; this.node = node; this.stage = stage; this.remaining = count;
            this.nextTick = firstTick;
        }
    }

    private static final java.util.List<Batch> BATCHES = new java.util.ArrayList<>();

    /** Queue {@code count} guard spawns for a node, the first one due at the current game time. */
    public static void scheduleGuards(net.minecraft.class_3218 level, net.minecraft.class_2338 node, int stage, int count) {
        // A count of zero or less queues nothing. The first spawn is due at once and happens on
        // the next END-phase tick.
        if (count > 0) BATCHES.add(new Batch(level, node, stage, count, level.method_8510()));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase runs, so each batch advances at most once per server tick.
        if (event.phase != TickEvent.Phase.END || BATCHES.isEmpty()) return;
        java.util.Iterator<Batch> it = BATCHES.iterator();
        while (it.hasNext()) {
            Batch b = it.next();
            // Each batch is timed against its own level's game time.
            if (b.level.method_8510() < b.nextTick) continue;
            // An unloaded node just loses this spawn; a node whose block is gone drops the whole batch.
            if (b.level.method_8477(b.node)) {
                // Removal goes through the iterator, so dropping a batch mid-loop is allowed.
                if (!(b.level.method_8320(b.node).method_26204() instanceof AbstractNodeBlock)) { it.remove(); continue; }
                try {
                    NodeSpawns.spawnGuard(b.level, b.node, b.stage);
                } catch (Throwable t) {
                    TheVillageFightsBack.LOGGER.error("barracks guard spawn failed at {}", b.node, t);
                }
            }
            b.remaining--;
            // Timed from now, not from the old due tick. With a count of 5 the spawns fall at 0,
            // 20, 40, 60 and 80 ticks.
            b.nextTick = b.level.method_8510() + SPACING;
            if (b.remaining <= 0) it.remove();
        }
    }

    /** Pending batches are not kept across a server stop. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) { BATCHES.clear(); }
}
