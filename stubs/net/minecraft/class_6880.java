// Stand-in for Minecraft's Holder (1.20.1, intermediary class_6880), written from the mod's calls.
package net.minecraft;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public interface class_6880<T> {
    T comp_349();
    Optional<class_5321<T>> method_40230();
    boolean method_40220(class_6862<T> tag);

    default boolean method_40225(class_5321<T> key) { return method_40230().orElse(null) == key; }
    default boolean method_40226(class_2960 id) { return method_40230().map(k -> k.method_29177().equals(id)).orElse(false); }

    public static class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;
        private final Set<class_6862<T>> tags = new HashSet<>();

        class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        /**
         * An unbound key or value is simply returned as null here, while the game's reference
         * throws IllegalStateException for either.
         */
        public class_5321<T> method_40237() { return key; }
        public Stream<class_6862<T>> method_40228() { return tags.stream(); }

        public void method_40233(Collection<class_6862<T>> tags) {
            this.tags.clear();
            this.tags.addAll(tags);
        }

        @Override public T comp_349() { return value; }
        @Override public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }
        @Override public boolean method_40220(class_6862<T> tag) { return tags.contains(tag); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
