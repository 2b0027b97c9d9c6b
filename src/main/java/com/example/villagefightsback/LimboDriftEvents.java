package com.example.villagefightsback;

import com.example.villagefightsback.platform.ServerRef;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.BlockEvent;
import com.example.villagefightsback.platform.event.ChunkEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1923;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/**
 * Drives {@link LimboDrift}: drifting limbo chunks are linked to their twins when they load and
 * unlinked when they unload, the twin is copied in a few sections per server tick, and block breaks
 * and placements are mirrored both ways.
 */
public final class LimboDriftEvents {
    private LimboDriftEvents() {}

    /** A linked limbo chunk's drift type and its twin chunk. */
    private record Link(LimboDrift.Type type, class_5321<class_1937> twinDim,
                        class_1923 twinChunk) {}

    /**
     * LINKS is keyed by packed limbo chunk position and REVERSE by twin key. Both hold only limbo
     * chunks that are currently loaded.
     */
    private static final Map<Long, Link> LINKS = new ConcurrentHashMap<>();
    private static final Map<String, Set<Long>> REVERSE = new ConcurrentHashMap<>();
    /**
     * Each job is {limbo chunk key, next section index}.
     */
    private static final ArrayDeque<long[]> QUEUE = new ArrayDeque<>();
    /**
     * Keeps at most one live job per chunk in QUEUE.
     */
    private static final Set<Long> QUEUED = ConcurrentHashMap.newKeySet();
    /** Section copies per server tick. */
    private static final int BUDGET = 4;
    /**
     * 24 sections of 16 blocks each cover 384 blocks of height.
     */
    private static final int SECTIONS = 24;

    private static String twinKey(class_5321<class_1937> dim, class_1923 cp) {
        // The dimension id is part of the key, so equal chunk coordinates in the Overworld and the
        // Nether stay separate.
        return dim.method_29177() + "|" + cp.method_8324();
    }

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof class_3218 sl) || !LimboDimension.LIMBO.equals(sl.method_27983())) return;
        class_1923 cp = event.getChunk().method_12004();
        LimboDrift.Type t = LimboDrift.type(sl.method_8412(), cp.field_9181, cp.field_9180);
        if (t == LimboDrift.Type.NONE) return;
        class_1923 twin = LimboDrift.twinChunk(t, cp.field_9181, cp.field_9180);
        var twinDim = LimboDrift.twinDimension(t);
        long key = cp.method_8324();
        // A reload overwrites the link, and adding the key to the set again has no effect.
        LINKS.put(key, new Link(t, twinDim, twin));
        REVERSE.computeIfAbsent(twinKey(twinDim, twin), k -> ConcurrentHashMap.newKeySet()).add(key);
        // Each load starts a fresh copy from section 0, because unloading cleared the QUEUED
        // entry.
        enqueue(key);
    }

    @SubscribeEvent
    public static void onChunkUnload(ChunkEvent.Unload event) {
        if (!(event.getLevel() instanceof class_3218 sl) || !LimboDimension.LIMBO.equals(sl.method_27983())) return;
        long key = event.getChunk().method_12004().method_8324();
        Link link = LINKS.remove(key);
        if (link != null) {
            String tk = twinKey(link.twinDim, link.twinChunk);
            Set<Long> set = REVERSE.get(tk);
            if (set != null) {
                set.remove(key);
                // Empty sets are removed, so mirror only finds sets with at least one limbo chunk.
                if (set.isEmpty()) REVERSE.remove(tk);
            }
        }
        // A job still waiting in QUEUE is removed here, so a reload starts only one new job.
        QUEUE.removeIf(j -> j[0] == key);
        QUEUED.remove(key);
    }

    private static void enqueue(long key) {
        if (QUEUED.add(key)) QUEUE.add(new long[]{key, 0});
    }

    // ----- live copy ----------------------------------------------------------------------------------

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per tick, at the END phase.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerRef.getCurrentServer();
        if (server == null) return;
        class_3218 limbo = server.method_3847(LimboDimension.LIMBO);
        if (limbo == null) return;
        if (QUEUE.isEmpty()) return;
        long started = ModProfiler.now();
        int budget = BUDGET;
        // Skipped jobs don't use up the budget, so this caps the polls. With 10 queued jobs there
        // are at most 22 polls.
        int guard = QUEUE.size() + BUDGET + 8;
        while (budget > 0 && !QUEUE.isEmpty() && guard-- > 0) {
            long[] job = QUEUE.poll();
            long key = job[0];
            Link link = LINKS.get(key);
            class_1923 lcp = new class_1923(key);
            if (link == null || !limbo.method_8393(lcp.field_9181, lcp.field_9180)) {
                QUEUED.remove(key);  // loaded-only: chunks re-enqueue when they load again
                continue;
            }
            class_3218 twin = server.method_3847(link.twinDim);
            if (twin == null) { QUEUED.remove(key); continue; }
            class_2818 lc = limbo.method_8497(lcp.field_9181, lcp.field_9180);
            class_2818 tc = twin.method_8497(link.twinChunk.field_9181, link.twinChunk.field_9180);
            // Before the first section is copied, move entities off the chunk so the copied terrain
            // doesn't bury them.
            if (job[1] == 0) displaceEntities(limbo, lcp);
            LimboDrift.copySection(limbo, lc, tc, link.type, (int) job[1]);
            budget--;
            int next = (int) job[1] + 1;
            // The next section goes to the back of the queue, so loaded chunks take turns. A
            // single chunk needs 6 ticks at 4 sections per tick.
            if (next < SECTIONS) {
                QUEUE.add(new long[]{key, next});
            } else {
                // Block entities are copied and the chunk is sent only once, after all 24 sections
                // are written.
                LimboDrift.copyBlockEntities(limbo, lc, tc);
                LimboDrift.resend(limbo, lc);
                QUEUED.remove(key);
            }
        }
        ModProfiler.add("limbo.drift", started);
    }

    // ----- two-way block mirroring --------------------------------------------------------------------

    /** A broken block becomes air on the other side of the link. */
    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        // Breaking a block is mirrored as air.
        mirror(event.getLevel(), event.getPos(), class_2246.field_10124.method_9564());
    }

    /** A placed block is copied to the other side of the link. */
    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        mirror(event.getLevel(), event.getPos(), event.getPlacedBlock());
    }

    private static void mirror(class_1936 la, class_2338 pos, class_2680 state) {
        // Only server worlds mirror blocks.
        if (!(la instanceof class_3218 sl)) return;
        MinecraftServer server = sl.method_8503();
        if (server == null) return;
        class_1923 cp = new class_1923(pos);
        if (LimboDimension.LIMBO.equals(sl.method_27983())) {
            Link link = LINKS.get(cp.method_8324());
            if (link == null) return;
            class_3218 twin = server.method_3847(link.twinDim);
            if (twin == null) return;
            // Only the column inside the chunk is carried over, so several limbo chunks sharing
            // one Nether chunk all write into that single twin chunk.
            class_2338 tp = LimboDrift.toTwinBlock(link.twinChunk, pos);
            // Skip positions outside the twin world's build height.
            if (!twin.method_31606(tp)) twin.method_8652(tp, state, 3);
        } else {
            // Several limbo chunks can share one twin chunk (Nether drift).
            var dim = sl.method_27983();
            // Looked up by the changed block's own dimension and chunk. A twin that no loaded
            // limbo chunk points to is left alone.
            Set<Long> limboKeys = REVERSE.get(twinKey(dim, cp));
            if (limboKeys == null || limboKeys.isEmpty()) return;
            class_3218 limbo = server.method_3847(LimboDimension.LIMBO);
            if (limbo == null) return;
            for (long lk : limboKeys) {
                class_2338 lp = LimboDrift.toLimboBlock(new class_1923(lk), pos);
                if (!limbo.method_31606(lp)) limbo.method_8652(lp, state, 3);
            }
        }
    }

    /**
     * Moves all non-player entities in a drifting chunk one chunk over, toward the first neighbouring
     * chunk that doesn't drift (east if none is found), with a floor placed under their new spot.
     */
    private static void displaceEntities(class_3218 limbo, class_1923 cp) {
        class_238 box = new class_238(
                cp.method_8326(), limbo.method_31607(), cp.method_8328(),
                cp.method_8327() + 1, limbo.method_31600(), cp.method_8329() + 1);
        // The box covers the full height of the chunk column. Players are never moved.
        List<class_1297> units = limbo.method_8390(
                class_1297.class, box,
                e -> !(e instanceof class_1657));
        if (units.isEmpty()) return;
        long seed = limbo.method_8412();
        // Prefer a cardinal neighbour, then diagonals.
        int[][] dirs = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {1, -1}, {-1, 1}, {-1, -1}};
        // East is the fallback when all eight neighbours drift.
        int sx = 1, sz = 0;
        for (int[] d : dirs) {
            // Neighbours are tried in the listed order, and the first one that doesn't drift is
            // used.
            if (LimboDrift.type(seed, cp.field_9181 + d[0], cp.field_9180 + d[1]) == LimboDrift.Type.NONE) {
                sx = d[0]; sz = d[1]; break;
            }
        }
        for (class_1297 e : units) {
            // Adding 16 blocks per axis moves the entity exactly one chunk, on both axes for a
            // diagonal.
            double nx = e.method_23317() + sx * 16.0, nz = e.method_23321() + sz * 16.0;
            // Make sure there is ground at the target before moving.
            LimboDimension.ensureFloorUnder(limbo, class_2338.method_49637(nx, e.method_23318(), nz));
            // The entity keeps its Y; the floor placed first sits under that height in the new
            // column.
            e.method_5859(nx, e.method_23318(), nz);
        }
    }
}
