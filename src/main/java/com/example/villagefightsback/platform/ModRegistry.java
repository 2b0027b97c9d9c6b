/*
 * Wraps one class_2378 registry. Lookup by class_2960 id, reverse lookup of a value's id,
 * containment, a list of all values and iteration all delegate to it, and vanilla() hands back the
 * wrapped registry itself.
 */
package com.example.villagefightsback.platform;

import java.util.Collection;
import java.util.Iterator;

import net.minecraft.class_2378;
import net.minecraft.class_2960;

public final class ModRegistry<T> implements Iterable<T> {

    private final class_2378<T> registry;

    /**
     * The constructor is package-private, so new instances come only from this package, as
     * ModRegistries does.
     */
    ModRegistry(class_2378<T> registry) {
        this.registry = registry;
    }

    public class_2378<T> vanilla() {
        return registry;
    }

    /** Null for an unknown id; a defaulted registry's default is not handed out for it. */
    public T getValue(class_2960 id) {
        return registry.method_10250(id) ? registry.method_10223(id) : null;
    }

    public class_2960 getKey(T value) {
        return registry.method_10221(value);
    }

    public boolean containsKey(class_2960 id) {
        return registry.method_10250(id);
    }

    public Collection<T> getValues() {
        return registry.method_10220().toList();
    }

    @Override
    public Iterator<T> iterator() {
        return registry.iterator();
    }
}
