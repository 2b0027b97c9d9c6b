// Stand-in for Minecraft's CriteriaTriggers (1.20.1, intermediary class_174), written from the mod's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Has none of the game's built-in triggers registered.
 */
public class class_174 {
    private static final Map<class_2960, class_4558<?>> CRITERIA = new HashMap<>();

    public static <T extends class_4558<?>> T method_767(T trigger) {
        if (CRITERIA.putIfAbsent(trigger.method_794(), trigger) != null) throw new IllegalArgumentException("Duplicate criterion id " + trigger.method_794());
        return trigger;
    }

    public static class_4558<?> method_768(class_2960 id) { return CRITERIA.get(id); }
}
