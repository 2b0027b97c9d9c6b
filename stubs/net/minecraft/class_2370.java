// Stand-in for Minecraft's MappedRegistry (1.20.1, intermediary class_2370); given a default id it answers
// unknown ids and values with the default, as DefaultedMappedRegistry does. Created by the core helper.
package net.minecraft;

import java.util.*;

public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    /**
     * Nothing freezes this stub registry, so registration works at any time, while Minecraft's
     * MappedRegistry refuses it once frozen.
     */
    public class_6880.class_6883<T> method_10272(class_5321<T> key, T value) {
        if (byId.containsKey(key.method_29177())) throw new IllegalStateException("Adding duplicate key '" + key + "' to registry");
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
        class_6880.class_6883<T> holder = new class_6880.class_6883<>(key, value);
        byId.put(key.method_29177(), holder);
        byValue.put(value, holder);
        return holder;
    }

    @Override public class_5321<? extends class_2378<T>> method_30517() { return key; }

    @Override public class_2960 method_10221(T value) {
        class_6880.class_6883<T> h = byValue.get(value);
        return h != null ? h.method_40237().method_29177() : defaultId;
    }

    @Override public T method_10223(class_2960 id) {
        class_6880.class_6883<T> h = id == null ? null : byId.get(id);
        if (h == null && defaultId != null) h = byId.get(defaultId);
        return h == null ? null : h.comp_349();
    }

    @Override public T method_29107(class_5321<T> key) { return key == null ? null : method_17966(key.method_29177()).orElse(null); }
    @Override public Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(byId.get(id)).map(class_6880::comp_349); }
    @Override public boolean method_10250(class_2960 id) { return byId.containsKey(id); }
    @Override public Set<class_2960> method_10235() { return Collections.unmodifiableSet(byId.keySet()); }
    @Override public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key) { return Optional.ofNullable(byId.get(key.method_29177())); }

    /**
     * An unregistered value gets a reference holder with a null key in this stub, while Minecraft
     * wraps it as a direct holder.
     */
    @Override public class_6880<T> method_47983(T value) {
        class_6880.class_6883<T> h = byValue.get(value);
        return h != null ? h : new class_6880.class_6883<>(null, value);
    }

    @Override public Iterable<class_6880<T>> method_40286(class_6862<T> tag) {
        return byId.values().stream().filter(h -> h.method_40220(tag)).map(h -> (class_6880<T>) h).toList();
    }

    @Override public class_7225.class_7226<T> method_46771() { return this::method_40264; }
    @Override public Iterator<T> iterator() { return byId.values().stream().map(class_6880::comp_349).iterator(); }
    @Override public String toString() { return "Registry[" + key.method_29177() + "]"; }
}
