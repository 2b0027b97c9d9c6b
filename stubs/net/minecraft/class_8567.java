// Stand-in for Minecraft's LootParams (1.20.1, intermediary class_8567), written from the mod's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_8567 {
    final class_3218 level;
    final Map<class_169<?>, Object> params;

    public class_8567(class_3218 level) { this.level = level; params = Map.of(); }

    class_8567(class_8568 b) { level = b.level; params = b.params; }

    public static class class_8568 {
        private final class_3218 level;
        private final Map<class_169<?>, Object> params = new HashMap<>();

        public class_8568(class_3218 level) { this.level = level; }

        public class_3218 method_51863() { return level; }

        public <T> class_8568 method_51874(class_169<T> param, T value) {
            params.put(param, value);
            return this;
        }

        public <T> class_8568 method_51877(class_169<T> param, T value) {
            if (value == null) params.remove(param);
            else params.put(param, value);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> T method_51876(class_169<T> param) { return (T) params.get(param); }
    }
}
