package com.example.villagefightsback.infection;

import com.example.villagefightsback.ReputationData;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/** "No-build" signs: a marker protects a 10-block sphere, but only while it is ACTIVE (placer known and
 *  reputation > -100); a marker by a hostile player is dormant until they calm down. Stored as a savegame set
 *  of marker positions + placer; the active set is recomputed from {@link com.example.villagefightsback.ReputationData}
 *  by {@link #refreshActive}.
 *  <p><b>Performance:</b> the hot path keeps a derived {@link #active} set + a per-chunk index and
 *  short-circuits: when no marker is active it returns immediately, never scanning a marker. */
public class MarkerZones extends class_18 {
    private static final String NAME = "thevillagefightsback_no_build_signs";
    public static final int RADIUS = 10;
    private static final int RADIUS_SQR = RADIUS * RADIUS;

    /** markerPos -> placer UUID (or null when the placer is unknown). */
    private final Long2ObjectMap<UUID> signs = new Long2ObjectOpenHashMap<>();
    /** Derived from {@link #signs} + reputation by {@link #refreshActive}: positions of the active markers. */
    private final LongSet active = new LongOpenHashSet();
    /** Derived chunk index: {@code chunkLong -> sign positions within RADIUS of that chunk}, so lookups only
     *  distance-check the few markers near a block. Covers every sign; rebuilt when a sign is removed. */
    private final Long2ObjectMap<long[]> byChunk = new Long2ObjectOpenHashMap<>();

    public static MarkerZones get(class_3218 level) {
        return level.method_17983().method_17924(MarkerZones::load, MarkerZones::new, NAME);
    }

    /** True when there is nothing to guard at all (no sign, or none active) — the caller can skip the check. */
    public boolean isEmpty() { return active.isEmpty(); }

    /** True if {@code (x,y,z)} lies within RADIUS of any ACTIVE marker. Block-coord test, from the chunk index. */
    public boolean blocked(int x, int y, int z) {
        if (active.isEmpty()) return false;
        // >> 4 floors for negatives too: x = -1 maps to chunk -1, matching how index() files
        // markers.
        long[] near = byChunk.get(class_1923.method_8331(x >> 4, z >> 4));
        if (near == null) return false;
        for (long m : near) {
            if (!active.contains(m)) continue;
            int dx = class_2338.method_10061(m) - x, dy = class_2338.method_10071(m) - y, dz = class_2338.method_10083(m) - z;
            if (dx * dx + dy * dy + dz * dz <= RADIUS_SQR) return true;
        }
        return false;
    }

    /** True if the axis-aligned box {@code [min,max]} passes within RADIUS of any ACTIVE marker (box-vs-point
     *  squared distance per candidate marker). */
    public boolean blocksBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        if (active.isEmpty()) return false;
        // The box is widened by RADIUS before converting to chunks. A marker listed under several
        // chunks may be tested more than once, with the same result.
        for (int ccx = (minX - RADIUS) >> 4, cx0 = (maxX + RADIUS) >> 4; ccx <= cx0; ccx++)
            for (int ccz = (minZ - RADIUS) >> 4, cz0 = (maxZ + RADIUS) >> 4; ccz <= cz0; ccz++) {
                long[] near = byChunk.get(class_1923.method_8331(ccx, ccz));
                if (near == null) continue;
                for (long m : near) {
                    if (!active.contains(m)) continue;
                    int mx = class_2338.method_10061(m), my = class_2338.method_10071(m), mz = class_2338.method_10083(m);
                    // Per-axis distance from the marker to the box is 0 when the marker lies
                    // within the box's span on that axis.
                    int dx = mx < minX ? minX - mx : mx > maxX ? mx - maxX : 0;
                    int dy = my < minY ? minY - my : my > maxY ? my - maxY : 0;
                    int dz = mz < minZ ? minZ - mz : mz > maxZ ? mz - maxZ : 0;
                    if (dx * dx + dy * dy + dz * dz <= RADIUS_SQR) return true;
                }
            }
        return false;
    }

    public void add(class_2338 pos, UUID placer) {
        long key = pos.method_10063();
        if (signs.containsKey(key)) return;
        signs.put(key, placer);
        index(key);
        // Active even with a null or hostile placer, until refreshActive runs.
        active.add(key); // a fresh sign is active until the next refresh decides otherwise
        method_80();
    }

    public void remove(class_2338 pos) {
        long key = pos.method_10063();
        if (signs.remove(key) == null) return;
        active.remove(key);
        // Each sign is filed under every chunk its radius-10 square touches: 4 to 9 chunks, since
        // 21 blocks span 2 or 3 chunks per axis.
        reindex(); // rebuild the index rather than patch it
        method_80();
    }

    public boolean has(class_2338 pos) { return signs.containsKey(pos.method_10063()); }

    /** Recompute which markers are ACTIVE (placer known and not hostile). Cheap when there are no markers. */
    public void refreshActive(MinecraftServer server) {
        // The active set is not saved, so clearing it does not dirty the data.
        if (signs.isEmpty()) { if (!active.isEmpty()) { active.clear(); } return; }
        ReputationData rep = ReputationData.get(server);
        active.clear();
        for (var e : signs.long2ObjectEntrySet()) {
            UUID placer = e.getValue();
            // A reputation of exactly -100 is inactive. A null placer is never active after a
            // refresh.
            if (placer != null && rep.get(placer) > -100) active.add(e.getLongKey());
        }
    }

    private void index(long key) {
        int x = class_2338.method_10061(key), z = class_2338.method_10083(key);
        for (int ccx = (x - RADIUS) >> 4, cx0 = (x + RADIUS) >> 4; ccx <= cx0; ccx++)
            for (int ccz = (z - RADIUS) >> 4, cz0 = (z + RADIUS) >> 4; ccz <= cz0; ccz++) {
                long ck = class_1923.method_8331(ccx, ccz);
                long[] cur = byChunk.get(ck);
                // The array grows by one copy per insert, so each chunk list keeps insertion
                // order.
                cur = cur == null ? new long[1] : java.util.Arrays.copyOf(cur, cur.length + 1);
                cur[cur.length - 1] = key;
                byChunk.put(ck, cur);
            }
    }

    private void reindex() { byChunk.clear(); for (long k : signs.keySet()) index(k); }

    public static MarkerZones load(class_2487 tag) {
        // The active set is not loaded. Until refreshActive runs, blocked() and blocksBox() return
        // false for every marker.
        MarkerZones z = new MarkerZones();
        class_2499 list = tag.method_10554("Signs", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 t = list.method_10602(i);
            long key = t.method_10537("Pos");
            // A missing Placer loads as null, which refreshActive treats as dormant.
            z.signs.put(key, t.method_25928("Placer") ? t.method_25926("Placer") : null);
            z.index(key);
        }
        return z;
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        class_2499 list = new class_2499();
        for (var e : signs.long2ObjectEntrySet()) {
            class_2487 t = new class_2487();
            t.method_10544("Pos", e.getLongKey());
            // A null placer is omitted, and load reads the omission back as null.
            if (e.getValue() != null) t.method_25927("Placer", e.getValue());
            list.add(t);
        }
        tag.method_10566("Signs", list);
        return tag;
    }
}
