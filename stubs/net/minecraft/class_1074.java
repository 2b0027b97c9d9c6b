// Stand-in for Minecraft's I18n (1.20.1, intermediary class_1074): en_us from each namespace's assets/<ns>/lang/en_us.json on the class path.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1074 {
    private static final Map<String, JsonObject> LANG = new ConcurrentHashMap<>();

    static String lookup(String key) {
        // A key is searched only in namespaces named by its dot-separated parts; Minecraft merges
        // every namespace's translations.
        for (String ns : key.split("\\.")) {
            JsonObject o = LANG.computeIfAbsent(ns, n -> {
                try (InputStream in = class_1074.class.getClassLoader().getResourceAsStream("assets/" + n + "/lang/en_us.json")) {
                    return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (Exception e) {
                    return new JsonObject();
                }
            });
            if (o.has(key)) return o.get(key).getAsString();
        }
        return null;
    }

    public static boolean method_4663(String key) { return lookup(key) != null; }
}
