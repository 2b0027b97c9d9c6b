// Stand-in for DataFixerUpper's Dynamic, written from the mod's calls.
package com.mojang.serialization;

/** Serialized data handed to a brain when it is made; here only the wrapped value. */
public class Dynamic<T> {
    private final T value;

    public Dynamic(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
