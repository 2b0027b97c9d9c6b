// Stand-in for Minecraft's ItemProperties (1.20.1, intermediary class_5272), written from the mod's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5272 {
    private static final Map<class_1792, Map<class_2960, class_6395>> PROPERTIES = new HashMap<>();

    public static void method_27879(class_1792 item, class_2960 id, class_6395 property) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(id, property);
    }

    /**
     * Lacks the game's generic properties, such as damage, shared by all items.
     */
    public static class_6395 method_27878(class_1792 item, class_2960 id) {
        Map<class_2960, class_6395> m = PROPERTIES.get(item);
        return m == null ? null : m.get(id);
    }
}
