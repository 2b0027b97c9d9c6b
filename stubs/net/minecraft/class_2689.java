// Stand-in for Minecraft's StateDefinition (1.20.1, intermediary class_2689), written from the mod's calls.
package net.minecraft;

import com.google.common.collect.ImmutableList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class class_2689<O, S> {
    final List<class_2769<?>> props;
    final Map<List<Comparable<?>>, S> byValues = new HashMap<>();
    private final ImmutableList<S> states;

    class_2689(O owner, List<class_2769<?>> props, BiFunction<O, List<Comparable<?>>, S> factory) {
        this.props = props;
        List<List<Comparable<?>>> combos = new ArrayList<>();
        combos.add(List.of());
        for (class_2769<?> p : props) {
            List<List<Comparable<?>>> next = new ArrayList<>();
            for (List<Comparable<?>> c : combos) {
                for (Comparable<?> v : p.values) {
                    List<Comparable<?>> l = new ArrayList<>(c);
                    l.add(v);
                    next.add(List.copyOf(l));
                }
            }
            combos = next;
        }
        ImmutableList.Builder<S> all = ImmutableList.builder();
        for (List<Comparable<?>> c : combos) {
            S s = factory.apply(owner, c);
            byValues.put(c, s);
            all.add(s);
        }
        states = all.build();
    }

    public ImmutableList<S> method_11662() { return states; }
    public S method_11664() { return states.get(0); }

    public class_2769<?> method_11663(String name) {
        for (class_2769<?> p : props) if (p.name.equals(name)) return p;
        return null;
    }

    public static class class_2690<O, S> {
        private final O owner;
        private final List<class_2769<?>> props = new ArrayList<>();

        public class_2690(O owner) { this.owner = owner; }

        /**
         * Unlike the game, this does not reject a property name outside lowercase letters, digits
         * and underscores, nor a property with fewer than two values.
         */
        public class_2690<O, S> method_11667(class_2769<?>... add) {
            for (class_2769<?> p : add) {
                for (class_2769<?> q : props) if (q.name.equals(p.name)) throw new IllegalArgumentException(owner + " has property: " + p.name);
                props.add(p);
            }
            return this;
        }

        class_2689<O, S> build(BiFunction<O, List<Comparable<?>>, S> factory) {
            props.sort(java.util.Comparator.comparing(p -> p.name));
            return new class_2689<>(owner, List.copyOf(props), factory);
        }
    }
}
