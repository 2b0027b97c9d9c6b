/*
 * Keeps brain-node WallPlans in step with block damage. Break and detonate events on a class_3218
 * pass each affected position to reopenIfWall. That method gives the position to the first plan in
 * the same dimension, within 96 blocks, whose reopenAt accepts it, then calls method_80 on the
 * data. Every SCAN_INTERVAL server ticks, onServerTick also asks each plan with a loaded node
 * position to scan for damage with SCAN_WINDOW.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.ServerRef;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.BlockEvent;
import com.example.villagefightsback.platform.event.ExplosionEvent;
import com.example.villagefightsback.platform.event.TickEvent;
import com.example.villagefightsback.wall.WallPlan;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_4208;
import net.minecraft.server.MinecraftServer;

/**
 * Keeps the barrier walls' {@link WallPlan}s up to date with damage:
 * <ul>
 *   <li><b>Block-change events</b> ({@link BlockEvent.BreakEvent} and
 *       {@link ExplosionEvent.Detonate}) re-open the affected positions in the
 *       first wall plan within 96 blocks that contains them.</li>
 *   <li>A periodic scan across all loaded wall plans (every {@link #SCAN_INTERVAL}
 *       ticks) catches anything missed.</li>
 * </ul>
 */
public final class WallRepairEvents {
    private WallRepairEvents() {}

    /**
     * Squared so it compares directly with method_10262 results: 96 * 96 = 9216.
     */
    private static final double MAX_WALL_DIST_SQR = 96.0 * 96.0;
    private static final int SCAN_INTERVAL = 20;
    private static final int SCAN_WINDOW = 48;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerRef.getCurrentServer();
        if (server == null) return;
        // Example: the scan runs when method_3780 returns 0, 20 or 40, but not 21; all plans are
        // scanned on the same tick.
        if (server.method_3780() % SCAN_INTERVAL != 0) return;

        BrainNodeData data = BrainNodeData.get(server);
        for (class_4208 gp : data.blocks()) {
            class_3218 level = server.method_3847(gp.method_19442());
            // Nodes whose dimension is missing or whose position fails method_8477 are skipped
            // this round and tried again at the next interval.
            if (level == null || !level.method_8477(gp.method_19446())) continue;
            WallPlan plan = data.getWallPlan(gp);
            if (plan == null) continue;
            // method_80 is called only when scanForDamage returns true, once for each plan that
            // reports a change.
            if (plan.scanForDamage(level, SCAN_WINDOW)) data.method_80();
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof class_3218 level)) return;
        reopenIfWall(level, event.getPos());
    }

    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate event) {
        if (!(event.getLevel() instanceof class_3218 level)) return;
        // Each affected position is handled on its own, so one explosion may call method_80 once
        // per position.
        for (class_2338 pos : event.getAffectedBlocks()) {
            reopenIfWall(level, pos);
        }
    }

    private static void reopenIfWall(class_3218 level, class_2338 pos) {
        BrainNodeData data = BrainNodeData.get(level.method_8503());
        for (class_4208 gp : data.blocks()) {
            if (!gp.method_19442().equals(level.method_27983())) continue;
            // Distance is measured from the node position, not from the wall, so nodes more than
            // 96 blocks from the broken block are skipped.
            if (gp.method_19446().method_10262(pos) > MAX_WALL_DIST_SQR) continue;
            WallPlan plan = data.getWallPlan(gp);
            if (plan == null) continue;
            // Stops at the first plan that accepts the position, so when plans overlap only one of
            // them is reopened.
            if (plan.reopenAt(pos)) {
                data.method_80();
                return;
            }
        }
    }
}
