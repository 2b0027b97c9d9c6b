// Stand-in for Minecraft's PalettedContainer (1.20.1, intermediary class_2841), written from the mod's calls.
package net.minecraft;

import java.util.Arrays;
import java.util.function.Predicate;

/**
 * Keeps one shared value until the first differing write, then a plain object array, where the
 * game packs palette indices into bits.
 */
public class class_2841<T> {
    final int bits;
    final T value;
    Object[] data;

    class_2841(int bits, T value) {
        this.bits = bits;
        this.value = value;
    }

    int index(int x, int y, int z) { return (y << bits | z) << bits | x; }

    @SuppressWarnings("unchecked")
    T get(int x, int y, int z) { return data == null ? value : (T) data[index(x, y, z)]; }

    @SuppressWarnings("unchecked")
    public T method_12328(int x, int y, int z, T v) {
        if (data == null) {
            if (v == value) return value;
            Arrays.fill(data = new Object[1 << 3 * bits], value);
        }
        int i = index(x, y, z);
        T old = (T) data[i];
        data[i] = v;
        return old;
    }

    @SuppressWarnings("unchecked")
    boolean has(Predicate<T> p) {
        if (data == null) return p.test(value);
        for (Object o : data) if (p.test((T) o)) return true;
        return false;
    }
}
