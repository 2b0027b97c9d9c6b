package com.example.villagefightsback.platform.registry;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;

/**
 * Handle to an object registered by {@link DeferredRegister#register}: holds
 * the registry, the key and the value captured at registration time.
 */
public final class RegistryObject<T> implements Supplier<T> {
    private final class_5321<T> key;
    private final T value;
    private final class_2378<T> registry;

    RegistryObject(class_2378<T> registry, class_5321<T> key, T value) {
        this.registry = registry;
        this.key = key;
        this.value = value;
    }

    /** The object registered under this handle. */
    @Override
    public T get() {
        // Returns the value captured at registration; the registry is not consulted again, so
        // later registry changes are not seen here.
        return value;
    }

    public class_5321<T> getKey() {
        return key;
    }

    public class_2960 getId() {
        return key.method_29177();
    }

    public boolean isPresent() {
        // Always true, because a handle is only created after registration has run.
        return true;
    }

    public Optional<class_6880.class_6883<T>> getHolder() {
        // Looked up in the registry on every call; empty when it has no holder for the key.
        return registry.method_40264(key);
    }

    @Override
    public String toString() {
        return "RegistryObject{" + key.method_29177() + "}";
    }
}
