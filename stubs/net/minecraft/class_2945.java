// Stand-in for Minecraft's SynchedEntityData (1.20.1, intermediary class_2945), written from the mod's calls.
package net.minecraft;

import java.util.*;

public class class_2945 {
    private static int nextId;
    private final class_1297 entity;
    private final Map<class_2940<?>, Object> values = new HashMap<>();

    public class_2945(class_1297 entity) { this.entity = entity; }

    /**
     * The owner class is ignored and ids come from one global counter, while the game numbers them
     * per entity class hierarchy.
     */
    public static <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> serializer) {
        return new class_2940<>(nextId++, serializer);
    }

    public <T> void method_12784(class_2940<T> key, T value) {
        if (values.putIfAbsent(key, value) != null) throw new IllegalArgumentException("Duplicate id value for " + key.method_12713() + "!");
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unknown data accessor " + key.method_12713());
        return (T) values.get(key);
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        if (!Objects.equals(method_12789(key), value)) { values.put(key, value); entity.method_5674(key); }
    }
}
