// Stand-in for Minecraft's Registry (1.20.1, intermediary class_2378), written from the mod's calls.
package net.minecraft;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public interface class_2378<T> extends Iterable<T> {
    class_5321<? extends class_2378<T>> method_30517();
    class_2960 method_10221(T value);
    T method_10223(class_2960 id);
    T method_29107(class_5321<T> key);
    Optional<T> method_17966(class_2960 id);
    boolean method_10250(class_2960 id);
    Set<class_2960> method_10235();
    Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key);
    class_6880<T> method_47983(T value);
    Iterable<class_6880<T>> method_40286(class_6862<T> tag);
    class_7225.class_7226<T> method_46771();

    default Stream<T> method_10220() {
        return StreamSupport.stream(spliterator(), false);
    }

    static <T> T method_10226(class_2378<? super T> registry, String id, T value) {
        return method_10230(registry, new class_2960(id), value);
    }

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        return method_39197(registry, class_5321.method_29179(registry.method_30517(), id), value);
    }

    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) {
        ((class_2370<V>) registry).method_10272(key, value);
        return value;
    }
}
