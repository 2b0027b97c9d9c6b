// Stand-in for Minecraft's ItemTags (1.20.1, intermediary class_3489), written from the mod's calls.
// No vanilla data pack here: the vanilla members are bound below, the members named by data/*/tags/items files are added.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.*;
import java.util.stream.Collectors;

/**
 * Unlike Minecraft, which binds tags from data packs on reload, this stub binds each tag once at
 * class load. It uses fixed items plus class-path JSON, and it drops ids that resolve to the
 * registry's default item.
 */
public final class class_3489 {
    public static final class_6862<class_1792> field_18317 = create("arrows");

    static {
        bind(field_18317, class_1802.field_8107, class_1802.field_8087);
    }

    private static void bind(class_6862<class_1792> tag, class_1792... vanilla) {
        List<class_1792> items = new ArrayList<>(List.of(vanilla));
        try {
            String path = "data/" + tag.comp_327().method_12836() + "/tags/items/" + tag.comp_327().method_12832() + ".json";
            for (URL url : Collections.list(class_3489.class.getClassLoader().getResources(path))) {
                try (InputStreamReader in = new InputStreamReader(url.openStream())) {
                    // Each entry must be a plain string here, whereas Minecraft also accepts
                    // object entries with an id and a required flag.
                    for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("values")) {
                        class_1792 item = class_7923.field_41178.method_10223(new class_2960(e.getAsString()));
                        if (item != class_1802.field_8162) items.add(item);
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        for (class_1792 item : items) {
            class_6880.class_6883<class_1792> h = (class_6880.class_6883<class_1792>) class_7923.field_41178.method_47983(item);
            Set<class_6862<class_1792>> tags = h.method_40228().collect(Collectors.toCollection(HashSet::new));
            tags.add(tag);
            h.method_40233(tags);
        }
    }

    private static class_6862<class_1792> create(String name) {
        return class_6862.method_40092(class_5321.method_29180(new class_2960("item")), new class_2960(name));
    }
}
