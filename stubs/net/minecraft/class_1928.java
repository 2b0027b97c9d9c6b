// Stand-in for Minecraft's GameRules (1.20.1, intermediary class_1928), written from the mod's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    /**
     * Only three rules exist here, whereas the game's rule table defines many more.
     */
    public static final class_4313<Boolean> field_19388 = new class_4313<>("mobGriefing", true), field_19396 = new class_4313<>("doDaylightCycle", true);
    public static final class_4313<Integer> field_19399 = new class_4313<>("randomTickSpeed", 3);
    final Map<class_4313<?>, Object> values = new HashMap<>();

    public boolean method_8355(class_4313<Boolean> key) { return get(key); }
    public int method_8356(class_4313<Integer> key) { return get(key); }

    @SuppressWarnings("unchecked")
    public <T> T get(class_4313<T> key) { return (T) values.getOrDefault(key, key.def); }

    public <T> void set(class_4313<T> key, T value) { values.put(key, value); }

    public static final class class_4313<T> {
        public final String id;
        final T def;

        class_4313(String id, T def) {
            this.id = id;
            this.def = def;
        }
    }
}
