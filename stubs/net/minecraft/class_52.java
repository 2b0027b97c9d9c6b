// Stand-in for Minecraft's LootTable (1.20.1, intermediary class_52), written from the mod's calls.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

public class class_52 {
    public static final class_52 field_948 = new class_53().method_338();
    private final List<class_55> pools;

    class_52(List<class_55> pools) { this.pools = pools; }

    public List<class_1799> method_51878(class_8567 params) {
        List<class_1799> out = new ArrayList<>();
        for (class_55 p : pools) p.roll(params, params.level.method_8409(), out::add);
        return out;
    }

    public void method_329(class_1263 container, class_8567 params, long seed) {
        class_5819 random = seed == 0L ? params.level.method_8409() : class_5819.method_43049(seed);
        List<Integer> free = new ArrayList<>();
        for (int i = 0; i < container.method_5439(); i++) if (container.method_5438(i).method_7960()) free.add(i);
        for (class_55 p : pools) {
            // Each rolled stack goes whole into one random empty slot, while the game first splits
            // stacks across the free slots and then places them.
            p.roll(params, random, s -> {
                if (!free.isEmpty()) container.method_5447(free.remove(random.method_43048(free.size())), s);
            });
        }
    }

    /**
     * Reads only item entries, set_count, and the random_chance and match_tool enchantment
     * conditions; other entry types, functions and conditions are skipped, unlike the game's full
     * loot table format.
     */
    static class_53 parse(JsonObject json) {
        class_53 b = new class_53();
        if (!json.has("pools")) return b;
        for (JsonElement pe : json.getAsJsonArray("pools")) {
            JsonObject p = pe.getAsJsonObject();
            class_55.class_56 pool = class_55.method_347();
            if (p.has("rolls")) {
                float[] r = range(p.get("rolls"));
                pool.minRolls = r[0];
                pool.maxRolls = r[1];
            }
            if (p.has("conditions")) for (JsonElement c : p.getAsJsonArray("conditions")) {
                JsonObject o = c.getAsJsonObject();
                if (o.get("condition").getAsString().endsWith("random_chance")) pool.method_356(class_219.method_932(o.get("chance").getAsFloat()));
                if (o.get("condition").getAsString().endsWith("match_tool")) for (JsonElement q : o.getAsJsonObject("predicate").getAsJsonArray("enchantments")) {
                    class_1887 ench = class_7923.field_41176.method_10223(new class_2960(q.getAsJsonObject().get("enchantment").getAsString()));
                    int min = q.getAsJsonObject().getAsJsonObject("levels").get("min").getAsInt();
                    pool.tool.add(t -> t != null && class_1890.method_8225(ench, t) >= min);
                }
            }
            for (JsonElement ee : p.getAsJsonArray("entries")) {
                JsonObject e = ee.getAsJsonObject();
                if (!e.get("type").getAsString().endsWith("item")) continue;
                class_77 item = class_77.method_411(class_7923.field_41178.method_10223(new class_2960(e.get("name").getAsString())));
                if (e.has("weight")) item.weight = e.get("weight").getAsInt();
                if (e.has("functions")) for (JsonElement f : e.getAsJsonArray("functions")) {
                    JsonObject o = f.getAsJsonObject();
                    if (o.get("function").getAsString().endsWith("set_count")) {
                        float[] c = range(o.get("count"));
                        item.min = c[0];
                        item.max = c[1];
                    }
                }
                pool.method_351(item);
            }
            b.method_336(pool);
        }
        return b;
    }

    private static float[] range(JsonElement e) {
        if (e.isJsonPrimitive()) return new float[]{e.getAsFloat(), e.getAsFloat()};
        JsonObject o = e.getAsJsonObject();
        if (o.has("value")) return new float[]{o.get("value").getAsFloat(), o.get("value").getAsFloat()};
        return new float[]{o.get("min").getAsFloat(), o.get("max").getAsFloat()};
    }

    public static class class_53 {
        private final List<class_55> pools = new ArrayList<>();

        public class_53 method_336(class_55.class_56 pool) {
            pools.add(pool.method_355());
            return this;
        }

        public class_52 method_338() { return new class_52(List.copyOf(pools)); }
    }
}
