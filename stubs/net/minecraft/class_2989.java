// Stand-in for Minecraft's ServerAdvancementManager (1.20.1, intermediary class_2989), written from the mod's calls.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public class class_2989 {
    private final Map<class_2960, class_161> advancements = new LinkedHashMap<>();

    public class_2989() {
        // Only criteria and requirements are read, from the classpath's data folders at
        // construction; the game loads advancements from data packs on reload and also parses
        // parent, display and rewards.
        read("advancements").forEach((id, json) -> {
            Map<String, class_184> criteria = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("criteria").entrySet()) {
                JsonObject c = e.getValue().getAsJsonObject();
                class_4558<?> trigger = class_174.method_768(new class_2960(c.get("trigger").getAsString()));
                JsonObject cond = c.has("conditions") ? c.getAsJsonObject("conditions") : new JsonObject();
                // An unknown trigger leaves a null criterion here, where the game rejects the
                // advancement.
                criteria.put(e.getKey(), trigger == null ? null : trigger.method_27853(cond, new class_5257(id)));
            }
            String[][] req;
            if (json.has("requirements")) {
                JsonArray a = json.getAsJsonArray("requirements");
                req = new String[a.size()][];
                for (int i = 0; i < req.length; i++) {
                    JsonArray g = a.get(i).getAsJsonArray();
                    req[i] = new String[g.size()];
                    for (int j = 0; j < g.size(); j++) req[i][j] = g.get(j).getAsString();
                }
            } else {
                req = criteria.keySet().stream().map(k -> new String[]{k}).toArray(String[][]::new);
            }
            advancements.put(id, new class_161(id, criteria, req));
        });
    }

    public class_161 method_12896(class_2960 id) { return advancements.get(id); }

    public Collection<class_161> method_12893() { return advancements.values(); }

    public static Map<class_2960, JsonObject> read(String kind) {
        Map<class_2960, JsonObject> out = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(class_2989.class.getClassLoader().getResources("data"))) {
                URI uri = url.toURI();
                if ("jar".equals(uri.getScheme())) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException ignored) {
                    }
                }
                Path root = Path.of(uri);
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".json")).sorted()::iterator) {
                        Path rel = root.relativize(f);
                        if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals(kind)) continue;
                        String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
                        out.putIfAbsent(new class_2960(rel.getName(0).toString(), path.substring(0, path.length() - 5)),
                                JsonParser.parseString(Files.readString(f)).getAsJsonObject());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read data/*/" + kind, e);
        }
        return out;
    }
}
