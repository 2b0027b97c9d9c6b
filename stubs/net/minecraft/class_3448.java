// Stand-in for Minecraft's StatType (1.20.1, intermediary class_3448), written from the mod's calls.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

public class class_3448<T> {
    final String name;
    private final Map<T, class_3445<T>> map = new IdentityHashMap<>();

    public class_3448(String name) { this.name = name; }

    public class_3445<T> method_14956(T value) { return map.computeIfAbsent(value, v -> new class_3445<>(this, v)); }
}
