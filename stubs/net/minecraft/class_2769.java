// Stand-in for Minecraft's Property (1.20.1, intermediary class_2769), written from the mod's calls.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public abstract class class_2769<T extends Comparable<T>> {
    final String name;
    final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }


    public Optional<T> method_11900(String s) {
        for (T v : values) if (v.toString().equals(s)) return Optional.of(v);
        return Optional.empty();
    }

    /**
     * Gives only the name; the game's also lists class and values.
     */
    @Override public String toString() { return name; }
}
