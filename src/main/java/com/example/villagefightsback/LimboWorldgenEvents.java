package com.example.villagefightsback;

import com.example.villagefightsback.platform.ServerRef;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.ChunkEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Predicate;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Lazy cube builder for Limbo. Loaded Limbo chunks are queued in the chunk event and drained at
 * server tick end, up to CHECKS_PER_TICK a tick. For each still loaded chunk, vanilla bedrock is
 * replaced with fake bedrock and the cube owning that chunk is built once, as tracked by
 * LimboCubeData.
 */
public final class LimboWorldgenEvents {
    private LimboWorldgenEvents() {}

    /** Limbo chunks awaiting a lazy cube-ownership check (drained on server tick end, off the load path). */
    private static final ConcurrentLinkedQueue<Long> PENDING = new ConcurrentLinkedQueue<>();
    /**
     * Caps work per tick. For example, 200 queued chunks drain over 4 ticks: 64, 64, 64, then 8.
     */
    private static final int CHECKS_PER_TICK = 64;

    /** A Limbo chunk loaded: queue it, but never touch the level here. */
    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        // Only server levels in the Limbo dimension are queued.
        if (!(event.getLevel() instanceof class_3218 sl)) return;
        if (!LimboDimension.LIMBO.equals(sl.method_27983())) return;
        // Stores the packed chunk position. A chunk loaded twice before draining is queued twice,
        // but markBuilt still limits the build to once.
        PENDING.add(event.getChunk().method_12004().method_8324());
    }

    /** Migrate bedrock and build new cubes from queued limbo loads, at tick end. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs only at the end phase, so each tick drains at most once.
        if (event.phase != TickEvent.Phase.END) return;
        // An empty queue exits before any server or level lookup.
        if (PENDING.isEmpty()) return;
        MinecraftServer server = ServerRef.getCurrentServer();
        if (server == null) return;
        class_3218 limbo = server.method_3847(LimboDimension.LIMBO);
        // If Limbo is not available, nothing is polled and the queue waits for a later tick.
        if (limbo == null) return;
        long _p = ModProfiler.now();
        LimboCubeData data = LimboCubeData.get(limbo);
        long seed = limbo.method_8412();
        for (int i = 0; i < CHECKS_PER_TICK; i++) {
            Long key = PENDING.poll();
            // Stops early once the queue is empty; anything past 64 waits for the next tick.
            if (key == null) break;
            int cx = class_1923.method_8325(key);
            int cz = class_1923.method_8332(key);
            // Skip chunks that were unloaded again before their turn.
            if (!limbo.method_8393(cx, cz)) continue;
            // Bedrock is migrated for every drained loaded chunk, even when its cube is already
            // built.
            migrateBedrock(limbo, cx, cz);
            LimboCubes.Cube cube = LimboCubes.cubeForChunk(seed, cx, cz);
            // Build only if this chunk has not been marked built yet.
            if (cube != null && data.markBuilt(key)) {
                LimboCubes.build(limbo, cube);
            }
        }
        // The timing covers the whole drain, including the bedrock migration and cube builds.
        ModProfiler.add("limbo.cubes", _p);
    }

    /** Replace a loaded chunk's vanilla bedrock with fake bedrock in place. Server thread only. */
    private static void migrateBedrock(class_3218 limbo, int cx, int cz) {
        class_2818 chunk = limbo.method_14178().method_21730(cx, cz);
        // A chunk no longer available here is skipped without error.
        if (chunk == null) return;
        Predicate<class_2680> isBedrock = s -> s.method_27852(class_2246.field_9987);
        class_2680 fake = ModBlocks.FAKE_BEDROCK.get().method_9564();
        class_2338.class_2339 m = new class_2338.class_2339();
        class_2826[] sections = chunk.method_12006();
        for (int idx = 0; idx < sections.length; idx++) {
            class_2826 sec = sections[idx];
            // Empty sections, or sections with no bedrock at all, skip the 4096-block scan.
            if (sec.method_38292() || !sec.method_19523(isBedrock)) continue;
            // Each section is 16 rows high, so section index 5 starts 80 above method_31607.
            int y0 = limbo.method_31607() + (idx << 4);
            for (int dy = 0; dy < 16; dy++) {
                for (int dx = 0; dx < 16; dx++) {
                    for (int dz = 0; dz < 16; dz++) {
                        if (sec.method_12254(dx, dy, dz).method_27852(class_2246.field_9987)) {
                            // World x is chunk x times 16 plus the offset: cx 3 and dx 5 give x
                            // 53. One mutable position is reused for every block.
                            limbo.method_8652(m.method_10103((cx << 4) + dx, y0 + dy, (cz << 4) + dz), fake, 2);
                        }
                    }
                }
            }
        }
    }
}
