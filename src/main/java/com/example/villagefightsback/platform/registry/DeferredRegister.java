package com.example.villagefightsback.platform.registry;

import com.example.villagefightsback.platform.ModRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

/**
 * Registers objects into a registry under a fixed namespace and keeps a
 * {@link RegistryObject} handle for each entry.
 */
public final class DeferredRegister<T> {
    private final class_2378<T> registry;
    private final String namespace;
    /**
     * Only entries registered through this instance, in registration order.
     */
    private final List<RegistryObject<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(class_2378<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    /** For modded registries — see {@link ModRegistry}. */
    public static <T> DeferredRegister<T> create(ModRegistry<T> registry, String namespace) {
        return new DeferredRegister<>(registry.vanilla(), namespace);
    }

    /** For built-in registries, looked up by the registry key. */
    @SuppressWarnings("unchecked")
    public static <T> DeferredRegister<T> create(class_5321<? extends class_2378<T>> key, String namespace) {
        // The cast is unchecked: a key whose registry holds another element type is not caught
        // here, only at later use.
        class_2378<T> reg = (class_2378<T>) class_7923.field_41167.method_10223(key.method_29177());
        // Fails at construction rather than letting the first register call fail.
        if (reg == null) {
            throw new IllegalArgumentException("No built-in registry for " + key.method_29177());
        }
        return new DeferredRegister<>(reg, namespace);
    }

    /**
     * Builds the object from {@code supplier} and registers it immediately.
     */
    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        class_2960 id = new class_2960(namespace, name);
        class_5321<T> key = class_5321.method_29179(registry.method_30517(), id);
        // The supplier runs exactly once, right now, before registration; if it throws, nothing is
        // registered and no handle is recorded.
        I value = supplier.get();
        class_2378.method_10230(registry, id, value);
        // Retypes the same registry and key objects to I; no copy is made and nothing is checked
        // at runtime.
        RegistryObject<I> handle = new RegistryObject<>((class_2378<I>) cast(registry), (class_5321<I>) cast(key), value);
        entries.add(handle);
        return handle;
    }

    public void register() {
        // Registration already happened at register(String, Supplier).
    }

    public List<RegistryObject<? extends T>> getEntries() {
        // A read-only view over the live list, so later registrations show up in it.
        return Collections.unmodifiableList(entries);
    }

    @SuppressWarnings("unchecked")
    private static <A, B> B cast(A value) {
        // Erased generics make this a no-op at runtime; a wrong type surfaces only where the value
        // is used.
        return (B) value;
    }
}
