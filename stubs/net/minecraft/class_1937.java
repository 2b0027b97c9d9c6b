// Stand-in for Minecraft's Level (1.20.1, intermediary class_1937), written from the mod's calls.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1936, AutoCloseable {
    public static final class_5321<class_1937> field_25179 = key("overworld"), field_25180 = key("the_nether"), field_25181 = key("the_end");
    static final class_2350[] SHAPE_ORDER = {class_2350.field_11039, class_2350.field_11034, class_2350.field_11043, class_2350.field_11035, class_2350.field_11033, class_2350.field_11036};
    static final class_2350[] UPDATE_ORDER = {class_2350.field_11039, class_2350.field_11034, class_2350.field_11033, class_2350.field_11036, class_2350.field_11043, class_2350.field_11035};
    public final class_5819 field_9229 = class_5819.method_43047();
    public final boolean field_9236;
    final class_5321<class_1937> dimension;
    final int minY, height;
    final Long2ObjectLinkedOpenHashMap<class_2818> chunks = new Long2ObjectLinkedOpenHashMap<>();
    protected final Map<UUID, class_1297> entities = new LinkedHashMap<>();
    final Map<class_2338, class_5558<class_2586>> tickers = new LinkedHashMap<>();
    long gameTime, dayTime;
    public class_1267 difficulty = class_1267.field_5802;
    protected class_1928 rules = new class_1928();
    final class_8109 damageSources = new class_8109();
    final class_3568 light = new class_3568();

    protected class_1937(class_5321<class_1937> dimension, boolean clientSide) {
        this.dimension = dimension;
        field_9236 = clientSide;
        int[] h = heights(dimension.method_29177());
        minY = h[0];
        height = h[1];
    }

    static class_5321<class_1937> key(String id) {
        return class_5321.method_29179(class_7924.field_41223, new class_2960("minecraft", id));
    }

    static int[] heights(class_2960 dim) {
        JsonObject d = json("dimension", dim);
        String type = d == null ? dim.toString() : d.get("type").getAsString();
        if (type.equals("minecraft:the_nether") || type.equals("minecraft:the_end")) return new int[]{0, 256};
        JsonObject t = json("dimension_type", new class_2960(type));
        return t == null ? new int[]{-64, 384} : new int[]{t.get("min_y").getAsInt(), t.get("height").getAsInt()};
    }

    static JsonObject json(String kind, class_2960 id) {
        try (InputStream in = class_1937.class.getClassLoader().getResourceAsStream("data/" + id.method_12836() + "/" + kind + "/" + id.method_12832() + ".json")) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    public class_5321<class_1937> method_27983() { return dimension; }
    public boolean method_8608() { return field_9236; }
    public MinecraftServer method_8503() { return null; }
    public long method_8510() { return gameTime; }
    public long method_8532() { return dayTime; }

    public void setTimes(long gameTime, long dayTime) {
        this.gameTime = gameTime;
        this.dayTime = dayTime;
    }

    public class_5819 method_8409() { return field_9229; }
    public class_1928 method_8450() { return rules; }
    public class_1267 method_8407() { return difficulty; }
    public class_8109 method_48963() { return damageSources; }
    public class_3568 method_22336() { return light; }
    public class_5455 method_30349() { return method_8503().method_30611(); }
    public class_269 method_8428() { return method_8503().method_3845(); }
    public int method_31607() { return minY; }
    public int method_31605() { return height; }
    public void close() throws java.io.IOException { }

    public class_1266 method_8404(class_2338 pos) {
        float[] moon = {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};
        // Inhabited time is always 0 here, whereas the game reads it from the chunk at the
        // position when that chunk is loaded.
        return new class_1266(method_8407(), method_8532(), 0L, moon[(int) (method_8532() / 24000L % 8L + 8L) % 8]);
    }

    // ----- chunks and blocks

    public class_2818 method_8497(int x, int z) {
        // A missing chunk is created on the spot and never unloaded, unlike the game's chunk
        // source; method_8393 is true only for chunks already touched.
        long k = class_1923.method_8331(x, z);
        class_2818 c = chunks.get(k);
        if (c == null) {
            chunks.put(k, c = new class_2818(this, new class_1923(x, z)));
            loaded(c);
        }
        return c;
    }

    protected void loaded(class_2818 chunk) { }

    public class_2818 method_8500(class_2338 pos) { return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4); }
    public boolean method_8393(int x, int z) { return chunks.containsKey(class_1923.method_8331(x, z)); }
    public boolean method_8477(class_2338 pos) { return !method_31606(pos) && method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4); }

    public class_2680 method_8320(class_2338 pos) {
        // Outside the build height this gives plain air, where the game gives void air.
        return method_31606(pos) ? class_2246.field_10124.method_9564() : method_8500(pos).method_8320(pos);
    }

    public class_2586 method_8321(class_2338 pos) { return method_31606(pos) ? null : method_8500(pos).method_8321(pos); }

    public void method_8544(class_2338 pos) {
        class_2586 be = method_31606(pos) ? null : method_8500(pos).bes.remove(pos);
        if (be != null) be.method_11012();
        tickers.remove(pos);
    }

    void addBlockEntity(class_2818 chunk, class_2586 be) {
        class_2338 pos = be.method_11016();
        be.method_31662(this);
        class_2586 old = chunk.bes.put(pos, be);
        if (old != null && old != be) old.method_11012();
        updateTicker(be);
    }

    @SuppressWarnings("unchecked")
    void updateTicker(class_2586 be) {
        class_2680 s = be.method_11010();
        class_5558<class_2586> t = s.method_26204() instanceof class_2343 eb ? eb.method_31645(this, s, (class_2591<class_2586>) be.method_11017()) : null;
        if (t == null) tickers.remove(be.method_11016());
        else tickers.put(be.method_11016(), t);
    }

    public int method_8624(class_2902.class_2903 type, int x, int z) { return method_8497(x >> 4, z >> 4).top(x, z, type.counts); }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) { return method_30092(pos, state, flags, 512); }

    public boolean method_30092(class_2338 pos, class_2680 state, int flags, int depth) {
        if (method_31606(pos)) return false;
        pos = pos.method_10062();
        class_2680 old = method_8500(pos).method_12010(pos, state, (flags & 64) != 0);
        if (old == null) return false;
        class_2680 now = method_8320(pos);
        // Flag 2 (send to clients) is ignored, and no comparator or indirect shape updates run,
        // unlike the game's setBlock.
        if (now == state) {
            if ((flags & 1) != 0) method_8408(pos, old.method_26204());
            if ((flags & 16) == 0 && depth > 0) {
                int f = flags & -34;
                for (class_2350 d : SHAPE_ORDER) {
                    class_2338 np = pos.method_10093(d);
                    class_2680 ns = method_8320(np);
                    class_2680 up = ns.method_26204().method_9559(ns, d.method_10153(), state, this, np, pos);
                    if (up != ns) {
                        if (!up.method_26215()) method_30092(np, up, f, depth - 1);
                        else if (!field_9236) method_30093(np, true, null, depth - 1);
                    }
                }
            }
            method_19282(pos, old, now);
        }
        return true;
    }

    public void method_19282(class_2338 pos, class_2680 old, class_2680 now) { }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }
    /**
     * Always air, where the game sets the fluid already at the position, such as water left by a
     * waterlogged block.
     */
    public boolean method_8650(class_2338 pos, boolean moved) { return method_8652(pos, class_2246.field_10124.method_9564(), 3 | (moved ? 64 : 0)); }

    public boolean method_30093(class_2338 pos, boolean drop, class_1297 breaker, int depth) {
        class_2680 s = method_8320(pos);
        if (s.method_26215()) return false;
        if (drop) class_2248.method_9511(s, this, pos, s.method_31709() ? method_8321(pos) : null, breaker, class_1799.field_8037);
        // Always air and no break effect event, where the game leaves the position's fluid and
        // plays the break particles and sound.
        return method_30092(pos, class_2246.field_10124.method_9564(), 3, depth);
    }

    public void method_8408(class_2338 pos, class_2248 block) {
        // Neighbours are told at once and recursively here; the game queues these through a
        // neighbour updater with a chain limit.
        for (class_2350 d : UPDATE_ORDER) {
            class_2338 np = pos.method_10093(d);
            class_2680 s = method_8320(np);
            s.method_26204().method_9612(s, this, np, block, pos, false);
        }
    }

    // ----- entities

    public <T extends class_1297> List<T> method_8390(Class<T> cls, class_238 box, Predicate<? super T> p) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities.values()) {
            if (!e.method_31481() && cls.isInstance(e) && intersects(e.method_5829(), box) && p.test(cls.cast(e))) out.add(cls.cast(e));
        }
        return out;
    }

    static boolean intersects(class_238 a, class_238 b) {
        return a.field_1323 < b.field_1320 && a.field_1320 > b.field_1323 && a.field_1322 < b.field_1325
                && a.field_1325 > b.field_1322 && a.field_1321 < b.field_1324 && a.field_1324 > b.field_1321;
    }

    public List<? extends class_1657> method_18456() {
        return entities.values().stream().filter(e -> e instanceof class_1657 && !e.method_31481()).map(e -> (class_1657) e).toList();
    }

    // ----- explosions, effects without state

    public class_1927 method_8537(class_1297 source, double x, double y, double z, float r, boolean fire, class_7867 how) {
        class_1927.class_4179 bi = switch (how) {
            case field_40888 -> class_1927.class_4179.field_40878;
            case field_40890 -> method_8450().method_8355(class_1928.field_19388) ? class_1927.class_4179.field_40880 : class_1927.class_4179.field_40878;
            case field_40891 -> class_1927.class_4179.field_40879;
        };
        class_1927 e = new class_1927(this, source, null, null, x, y, z, r, fire, bi);
        e.method_8348();
        e.method_8350(field_9236);
        return e;
    }

    /**
     * Sounds, particles, entity events, break progress and block update notices do nothing here;
     * in the game the client and server levels act on them.
     */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch) { }
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, source, volume, pitch);
    }
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch, boolean delay) { }
    public void method_43129(class_1657 except, class_1297 at, class_3414 sound, class_3419 source, float volume, float pitch) { }
    public void method_8406(class_2394 particle, double x, double y, double z, double dx, double dy, double dz) { }
    public void method_8421(class_1297 entity, byte event) { }
    public void method_8517(int breakerId, class_2338 pos, int progress) { }
    public void method_8413(class_2338 pos, class_2680 old, class_2680 now, int flags) { }

    public enum class_7867 {
        field_40888, field_40890, field_40891
    }
}
