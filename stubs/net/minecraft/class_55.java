// Stand-in for Minecraft's LootPool (1.20.1, intermediary class_55), written from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class class_55 {
    private final float minRolls, maxRolls;
    private final List<class_77> entries;
    private final List<class_219> conditions;
    private final List<Predicate<class_1799>> tool;

    class_55(class_56 b) {
        minRolls = b.minRolls;
        maxRolls = b.maxRolls;
        entries = List.copyOf(b.entries);
        conditions = List.copyOf(b.conditions);
        tool = List.copyOf(b.tool);
    }

    public static class_56 method_347() { return new class_56(); }

    void roll(class_8567 params, class_5819 random, Consumer<class_1799> out) {
        for (Predicate<class_1799> t : tool) if (!t.test((class_1799) params.params.get(class_181.field_1229))) return;
        for (class_219 c : conditions) if (random.method_43057() >= c.probability) return;
        // Bonus rolls scaled by luck are not added here, unlike the game's pool.
        int rolls = minRolls == maxRolls ? Math.round(minRolls) : (int) minRolls + random.method_43048((int) maxRolls - (int) minRolls + 1);
        int total = 0;
        for (class_77 e : entries) total += e.weight;
        for (int i = 0; i < rolls && total > 0; i++) {
            int r = random.method_43048(total);
            for (class_77 e : entries) {
                if ((r -= e.weight) >= 0) continue;
                int n = e.min == e.max ? Math.round(e.min) : (int) e.min + random.method_43048((int) e.max - (int) e.min + 1);
                // Counts above the item's stack size stay in one stack, while the game's loot
                // table splits them into full stacks.
                class_1799 s = new class_1799(e.item, n);
                if (!s.method_7960()) out.accept(s);
                break;
            }
        }
    }

    public static class class_56 {
        float minRolls = 1, maxRolls = 1;
        final List<class_77> entries = new ArrayList<>();
        final List<class_219> conditions = new ArrayList<>();
        final List<Predicate<class_1799>> tool = new ArrayList<>();

        public class_56 method_352(class_44 rolls) {
            minRolls = maxRolls = rolls.value;
            return this;
        }

        public class_56 method_351(class_77 entry) {
            entries.add(entry);
            return this;
        }

        public class_56 method_356(class_219 condition) {
            conditions.add(condition);
            return this;
        }

        public class_55 method_355() { return new class_55(this); }
    }
}
