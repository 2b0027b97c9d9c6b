// Stand-in for Minecraft's GoalSelector (1.20.1, intermediary class_1355), written from the mod's calls.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class class_1355 {
    private final Map<class_1352.class_4134, class_4135> lockedFlags = new EnumMap<>(class_1352.class_4134.class);
    private final Set<class_4135> availableGoals = new LinkedHashSet<>();

    public class_1355(Supplier<?> profiler) {
    }

    public void method_6277(int priority, class_1352 goal) {
        availableGoals.add(new class_4135(priority, goal));
    }

    public void method_35113(Predicate<class_1352> filter) {
        availableGoals.removeIf(w -> {
            if (!filter.test(w.method_19058())) return false;
            // The game's removeAllGoals drops matching goals without stopping them, and its
            // removeGoal stops only the running ones.
            w.method_6270();
            return true;
        });
    }

    public void method_6280(class_1352 goal) {
        method_35113(g -> g == goal);
    }

    public void method_6275() {
        for (class_4135 w : availableGoals) {
            if (w.method_19056() && !w.method_6266()) w.method_6270();
        }
        lockedFlags.values().removeIf(w -> !w.method_19056());
        for (class_4135 w : availableGoals) {
            // The game also skips goals with a flag disabled on the selector; this stub keeps no
            // disabled flags.
            if (w.method_19056() || !canReplaceAll(w) || !w.method_6264()) continue;
            for (class_1352.class_4134 f : w.method_6271()) {
                class_4135 old = lockedFlags.put(f, w);
                if (old != null) old.method_6270();
            }
            w.method_6269();
        }
        method_38111(true);
    }

    private boolean canReplaceAll(class_4135 w) {
        for (class_1352.class_4134 f : w.method_6271()) {
            class_4135 held = lockedFlags.get(f);
            if (held != null && !held.method_19055(w)) return false;
        }
        return true;
    }

    public void method_38111(boolean all) {
        for (class_4135 w : availableGoals) {
            if (w.method_19056() && (all || w.method_38846())) w.method_6268();
        }
    }

    public Set<class_4135> method_35115() {
        return availableGoals;
    }

    public Stream<class_4135> method_19048() {
        return availableGoals.stream().filter(class_4135::method_19056);
    }
}
