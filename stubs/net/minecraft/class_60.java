// Stand-in for Minecraft's LootDataManager (1.20.1, intermediary class_60), written from the mod's calls.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableSource;

public class class_60 {
    private final Map<class_2960, class_52> tables = new HashMap<>();

    public class_52 method_51217(class_2960 id) {
        // Tables are read from the classpath on first lookup and cached, while the game loads
        // every table on data reload.
        return tables.computeIfAbsent(id, k -> {
            String path = "data/" + k.method_12836() + "/loot_tables/" + k.method_12832() + ".json";
            try (InputStream in = class_60.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) return class_52.field_948;
                class_52.class_53 b = class_52.parse(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                LootTableEvents.MODIFY.invoker().modifyLootTable(null, this, k, b,
                        k.method_12836().equals("minecraft") ? LootTableSource.VANILLA : LootTableSource.DATA_PACK);
                return b.method_338();
            } catch (java.io.IOException e) {
                throw new IllegalStateException("Could not read " + path, e);
            }
        });
    }
}
