// Stand-in for Mojang's InputConstants (1.20.1, intermediary class_3675), written from the mod's calls.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_3675 {
    public enum class_307 {
        field_1668, field_1671, field_1672;

        private final Map<Integer, class_306> keys = new ConcurrentHashMap<>();

        /** getOrCreate: the one key of this type with that code. */
        public class_306 method_1447(int value) { return keys.computeIfAbsent(value, v -> new class_306()); }
    }

    public static final class class_306 {
    }
}
