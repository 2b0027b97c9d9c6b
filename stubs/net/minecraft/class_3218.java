// Stand-in for Minecraft's ServerLevel (1.20.1, intermediary class_3218), written from the mod's calls.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.longs.LongSets;
import java.nio.file.Path;
import java.util.*;
import java.util.function.BooleanSupplier;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    final MinecraftServer server;
    final List<class_3222> players = new ArrayList<>();
    final class_26 data;
    final class_4153 poi = new class_4153();
    final class_3215 chunkSource = new class_3215(this);
    final class_3485 templates = new class_3485();
    final class_5138 structures = new class_5138();
    final class_3767 raids = new class_3767(this);
    final PriorityQueue<Object[]> blockTicks = new PriorityQueue<>(Comparator.comparingLong((Object[] t) -> (Long) t[0]).thenComparingLong(t -> (Long) t[1]));
    final Set<List<Object>> scheduled = new HashSet<>();
    long tickSeq;
    boolean started;
    class_2338 spawn;
    float spawnAngle;

    public class_3218(MinecraftServer server, class_5321<class_1937> dimension) {
        super(dimension, false);
        this.server = server;
        class_2960 id = dimension.method_29177();
        Path dir = server.getWorldPath();
        if (dimension == field_25180) dir = dir.resolve("DIM-1");
        else if (dimension == field_25181) dir = dir.resolve("DIM1");
        else if (dimension != field_25179) dir = dir.resolve("dimensions").resolve(id.method_12836()).resolve(id.method_12832());
        data = new class_26(dir.resolve("data").toFile());
    }

    @Override public MinecraftServer method_8503() { return server; }
    @Override public class_1928 method_8450() { class_3218 o = server.method_30002(); return o == null || o == this ? rules : o.method_8450(); }
    @Override public long method_8510() { class_3218 o = server.method_30002(); return o == null || o == this ? gameTime : o.method_8510(); }
    @Override public long method_8532() { class_3218 o = server.method_30002(); return o == null || o == this ? dayTime : o.method_8532(); }
    public class_3218 method_8410() { return this; }
    public long method_8412() { return server.getSeed(); }
    public class_26 method_17983() { return data; }
    public class_4153 method_19494() { return poi; }
    public class_3215 method_14178() { return chunkSource; }
    public class_3485 method_14183() { return templates; }
    public class_5138 method_27056() { return structures; }
    public class_3767 method_19495() { return raids; }
    @Override public List<class_3222> method_18456() { return players; }
    public class_269 method_14170() { return method_8428(); }

    public class_2338 method_43126() {
        return spawn != null ? spawn : new class_2338(0, method_8624(class_2902.class_2903.field_13197, 0, 0), 0);
    }

    public void method_8554(class_2338 pos, float angle) {
        spawn = pos.method_10062();
        spawnAngle = angle;
    }

    public class_2338 method_8487(class_6862<class_3195> tag, class_2338 from, int radius, boolean unexplored) {
        // Always null here; the game searches for the nearest structure of the tag.
        return null;
    }

    @Override
    protected void loaded(class_2818 chunk) {
        ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(this, chunk);
    }

    // ----- forced chunks (saved data "chunks", as the game's ForcedChunksSavedData)

    Forced forced() { return data.method_17924(Forced::new, Forced::new, "chunks"); }

    public LongSet method_17984() { return LongSets.unmodifiable(forced().chunks); }

    public boolean method_17988(int x, int z, boolean add) {
        Forced f = forced();
        long k = class_1923.method_8331(x, z);
        boolean changed = add ? f.chunks.add(k) : f.chunks.remove(k);
        if (changed) f.method_80();
        if (add) method_8497(x, z);
        return changed;
    }

    static class Forced extends class_18 {
        final LongOpenHashSet chunks = new LongOpenHashSet();

        Forced() { }

        Forced(class_2487 tag) { for (long k : tag.method_10565("Forced")) chunks.add(k); }

        @Override public class_2487 method_75(class_2487 tag) {
            tag.method_10564("Forced", chunks.toLongArray());
            return tag;
        }
    }

    // ----- blocks: POIs, scheduled ticks

    @Override
    public void method_19282(class_2338 pos, class_2680 old, class_2680 now) {
        Optional<class_6880<class_4158>> a = class_7477.method_43990(old), b = class_7477.method_43990(now);
        if (!a.equals(b)) {
            a.ifPresent(t -> poi.remove(pos));
            b.ifPresent(t -> poi.add(pos, t));
        }
    }

    @Override
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        pos = pos.method_10062();
        if (scheduled.add(List.of(pos, block))) blockTicks.add(new Object[]{method_8510() + delay, tickSeq++, pos, block});
    }

    // ----- entities

    public class_1297 method_14190(UUID id) {
        class_1297 e = entities.get(id);
        return e == null || e.method_31481() ? null : e;
    }

    public Iterable<class_1297> method_27909() {
        return entities.values().stream().filter(e -> !e.method_31481()).toList();
    }

    @Override public boolean method_8649(class_1297 e) { return method_14175(e); }

    private boolean method_14175(class_1297 e) {
        if (e.method_31481()) return false;
        return add(e);
    }

    boolean add(class_1297 e) {
        class_1297 old = entities.get(e.method_5667());
        if (old != null) {
            if (!old.method_31481()) return false;
            drop(old);
        }
        entities.put(e.method_5667(), e);
        method_8500(e.method_24515());
        if (e instanceof class_3222 p) {
            players.add(p);
            loadAround(p);
        }
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(e, this);
        // Every player of the level tracks every entity (as PlayerLookup.tracking): pairings start here.
        if (e instanceof class_3222 p) {
            for (class_1297 o : entities.values().toArray(new class_1297[0])) if (o != p && !o.method_31481()) EntityTrackingEvents.START_TRACKING.invoker().onStartTracking(o, p);
        } else {
            for (class_3222 p : players.toArray(new class_3222[0])) EntityTrackingEvents.START_TRACKING.invoker().onStartTracking(e, p);
        }
        return true;
    }

    void drop(class_1297 e) {
        if (entities.get(e.method_5667()) != e) return;
        entities.remove(e.method_5667());
        Set<class_3222> seen = seenBy.remove(e);
        if (seen != null) for (class_3222 p : seen) unpair(e, p);
        if (e instanceof class_3222 gone) seenBy.forEach((t, ps) -> { if (ps.remove(gone)) unpair(t, gone); });
        players.remove(e);
        ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(e, this);
    }

    private final Map<class_1297, Set<class_3222>> seenBy = new HashMap<>();

    /** ChunkMap's entity tracking: a player within 10 chunks starts seeing an entity (startSeenByPlayer, Fabric START_TRACKING), and stops out of range. */
    private void track() {
        for (class_1297 e : entities.values()) {
            if (e instanceof class_3222) continue;
            Set<class_3222> seen = seenBy.computeIfAbsent(e, k -> new HashSet<>());
            for (class_3222 p : players) {
                // Every entity uses a fixed square of 160 blocks each way here; the game uses each
                // entity type's tracking range, capped by the view distance, as a horizontal
                // circle.
                boolean in = Math.abs(p.method_23317() - e.method_23317()) <= 160 && Math.abs(p.method_23321() - e.method_23321()) <= 160;
                if (in && seen.add(p)) {
                    e.method_5837(p);
                    EntityTrackingEvents.START_TRACKING.invoker().onStartTracking(e, p);
                } else if (!in && seen.remove(p)) unpair(e, p);
            }
        }
    }

    /** stopSeenByPlayer; for the client's local player the entity also leaves the client's level of this dimension (the remove-entities packet). */
    private void unpair(class_1297 e, class_3222 p) {
        e.method_5742(p);
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null && mc.field_1724.method_5667().equals(p.method_5667())
                && mc.field_1687 != null && mc.field_1687.method_27983() == method_27983()) mc.field_1687.leave(e);
    }

    void addPlayer(class_3222 p) {
        if (entities.get(p.method_5667()) instanceof class_3222 old && old != p) method_18770(old, class_1297.class_5529.field_26999);
        add(p);
    }

    public void method_18213(class_3222 p) { addPlayer(p); }
    public void method_18207(class_3222 p) { addPlayer(p); }
    public void method_18211(class_3222 p) { addPlayer(p); }

    public void method_18769(class_1297 e) {
        if (e instanceof class_3222 p) addPlayer(p);
        else method_14175(e);
    }

    public void method_18770(class_3222 p, class_1297.class_5529 reason) {
        p.method_5650(reason);
        drop(p);
    }

    // ----- particles: sent to the players in range, as the game's packets are

    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int n = 0;
        for (class_3222 p : players) if (method_14166(p, particle, false, x, y, z, count, dx, dy, dz, speed)) n++;
        return n;
    }

    /** playSound: the sound packet goes to the players in range (16 blocks, more for louder sounds) but the one who made it. */
    @Override
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch) {
        double range = volume > 1.0F ? 16.0 * volume : 16.0;
        for (class_3222 p : players) {
            if (p != except && p.field_13987 != null && p.method_5649(x, y, z) < range * range) p.field_13987.method_14364(new class_2767(sound, source, x, y, z, volume, pitch));
        }
    }

    public <T extends class_2394> boolean method_14166(class_3222 p, T particle, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        if (p.method_37908() != this || p.method_5649(x, y, z) >= (force ? 512 * 512 : 32 * 32)) return false;
        if (p.field_13987 != null) p.field_13987.method_14364(new class_2675(particle, force, x, y, z, (float) dx, (float) dy, (float) dz, (float) speed, count));
        return true;
    }

    // ----- the level tick

    void loadAround(class_3222 p) {
        int r = server.method_3760().method_14568();
        class_1923 c = p.method_31476();
        for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) method_8497(c.field_9181 + x, c.field_9180 + z);
    }

    public void method_18765(BooleanSupplier hasTime) {
        // Forced chunks load on the first tick here; the game adds their tickets while preparing
        // levels at server start.
        if (!started && (started = true)) for (long k : forced().chunks.toLongArray()) method_8497(class_1923.method_8325(k), class_1923.method_8332(k));
        for (class_3222 p : players.toArray(new class_3222[0])) loadAround(p);
        gameTime++;
        if (method_8450().method_8355(class_1928.field_19396)) dayTime++;
        List<Object[]> due = new ArrayList<>();
        while (!blockTicks.isEmpty() && (Long) blockTicks.peek()[0] <= method_8510() && due.size() < 65536) {
            Object[] t = blockTicks.poll();
            scheduled.remove(List.of(t[2], t[3]));
            due.add(t);
        }
        for (Object[] t : due) {
            class_2338 pos = (class_2338) t[2];
            class_2680 s = method_8320(pos);
            if (s.method_27852((class_2248) t[3])) s.method_26204().method_9588(s, this, pos, field_9229);
        }
        raids.method_16539();
        int speed = method_8450().method_8356(class_1928.field_19399);
        for (class_2818 c : chunks.values().toArray(new class_2818[0])) {
            class_2826[] secs = c.method_12006();
            for (int i = 0; i < secs.length; i++) {
                if (secs[i].method_38292()) continue;
                // Only block random ticks run here; the game's chunk tick also random-ticks fluids
                // and handles weather such as lightning, snow and ice.
                for (int k = 0; k < speed; k++) {
                    int r = field_9229.method_43048(4096);
                    class_2680 s = secs[i].method_12254(r & 15, r >> 8, r >> 4 & 15);
                    if (s.method_26204().method_9542(s)) {
                        class_2338 pos = new class_2338(c.method_12004().method_8326() + (r & 15), minY + i * 16 + (r >> 8), c.method_12004().method_8328() + (r >> 4 & 15));
                        s.method_26204().method_9514(s, this, pos, field_9229);
                    }
                }
            }
        }
        // Every loaded entity ticks here, passengers included; the game ticks only entities in
        // ticking chunks, and passengers through their vehicle.
        for (class_1297 e : entities.values().toArray(new class_1297[0])) {
            if (!e.method_31481()) {
                e.field_6012++;
                e.method_5773();
            }
            if (e.method_31481()) drop(e);
        }
        track();
        for (Map.Entry<class_2338, class_5558<class_2586>> t : new ArrayList<>(tickers.entrySet())) {
            class_2586 be = method_8321(t.getKey());
            if (be != null && !be.method_11015()) t.getValue().method_31663(this, t.getKey(), be.method_11010(), be);
        }
    }
}
