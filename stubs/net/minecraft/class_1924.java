// Stand-in for Minecraft's EntityGetter (1.20.1, intermediary class_1924), written from the mod's calls.
package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public interface class_1924 {
    <T extends class_1297> List<T> method_8390(Class<T> cls, class_238 box, Predicate<? super T> p);

    default <T extends class_1297> List<T> method_18467(Class<T> cls, class_238 box) { return method_8390(cls, box, e -> !e.method_7325()); }

    List<? extends class_1657> method_18456();

    default class_1657 method_18460(class_1297 from, double max) {
        class_1657 best = null;
        double bd = -1;
        for (class_1657 p : method_18456()) {
            double d = p.method_5649(from.method_23317(), from.method_23318(), from.method_23321());
            if (!p.method_7325() && (max < 0 || d < max * max) && (bd < 0 || d < bd)) {
                bd = d;
                best = p;
            }
        }
        return best;
    }

    default class_1657 method_18470(UUID id) {
        for (class_1657 p : method_18456()) if (p.method_5667().equals(id)) return p;
        return null;
    }
}
