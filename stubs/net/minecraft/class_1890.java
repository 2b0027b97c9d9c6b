// Stand-in for Minecraft's EnchantmentHelper (1.20.1, intermediary class_1890), written from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1890 {
    public static class_2487 method_37426(class_2960 id, int level) {
        class_2487 t = new class_2487();
        t.method_10582("id", id.toString());
        t.method_10575("lvl", (short) level);
        return t;
    }

    public static class_2960 method_37423(class_1887 ench) { return class_7923.field_41176.method_10221(ench); }

    private static class_1887 byId(String id) {
        class_2960 rl = new class_2960(id);
        return class_7923.field_41176.method_10250(rl) ? class_7923.field_41176.method_10223(rl) : null;
    }

    public static int method_8225(class_1887 ench, class_1799 stack) {
        if (stack.method_7960()) return 0;
        String id = method_37423(ench).toString();
        class_2499 list = stack.method_7921();
        for (int i = 0; i < list.size(); i++) {
            class_2487 t = list.method_10602(i);
            if (id.equals(new class_2960(t.method_10558("id")).toString())) return Math.max(0, Math.min(255, t.method_10550("lvl")));
        }
        return 0;
    }

    public static Map<class_1887, Integer> method_8222(class_1799 stack) {
        class_2499 list = stack.method_31574(class_1802.field_8598) ? class_1772.method_7806(stack) : stack.method_7921();
        Map<class_1887, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            class_2487 t = list.method_10602(i);
            class_1887 e = byId(t.method_10558("id"));
            // Levels are stored unclamped here, where Minecraft clamps each read level to 0..255,
            // as method_8225 above does.
            if (e != null) map.put(e, t.method_10550("lvl"));
        }
        return map;
    }

    /**
     * A plain book is enchanted in place here, while Minecraft swaps it for an enchanted book and
     * stores the enchantments on that.
     */
    public static class_1799 method_8233(class_5819 random, class_1799 stack, int level, boolean treasure) {
        for (class_1889 e : method_8230(random, stack, level, treasure)) stack.method_7978(e.field_9093, e.field_9094);
        return stack;
    }

    public static List<class_1889> method_8230(class_5819 random, class_1799 stack, int level, boolean treasure) {
        List<class_1889> out = new ArrayList<>();
        int v = stack.method_7909().method_7837();
        if (v <= 0) return out;
        level += 1 + random.method_43048(v / 4 + 1) + random.method_43048(v / 4 + 1);
        float f = (random.method_43057() + random.method_43057() - 1.0F) * 0.15F;
        level = Math.max(1, Math.round(level + level * f));
        List<class_1889> avail = method_8229(level, stack, treasure);
        while (!avail.isEmpty()) {
            class_1889 pick = pick(random, avail);
            out.add(pick);
            avail.removeIf(e -> !pick.field_9093.method_8188(e.field_9093));
            if (random.method_43048(50) > level) break;
            level /= 2;
        }
        return out;
    }

    private static class_1889 pick(class_5819 random, List<class_1889> list) {
        int total = 0;
        for (class_1889 e : list) total += e.field_9093.method_8186().method_8197();
        int r = random.method_43048(total);
        for (class_1889 e : list) if ((r -= e.field_9093.method_8186().method_8197()) < 0) return e;
        return list.get(0);
    }

    public static List<class_1889> method_8229(int level, class_1799 stack, boolean treasure) {
        List<class_1889> out = new ArrayList<>();
        for (class_1887 e : class_7923.field_41176) {
            // Minecraft lets a plain book pass this category check; here the category test alone
            // decides.
            if (e.method_8193() && !treasure || !e.method_25950() || !e.field_9083.method_8177(stack.method_7909())) continue;
            for (int l = e.method_8183(); l >= e.method_8187(); l--) {
                if (level >= e.method_8182(l) && level <= e.method_20742(l)) {
                    out.add(new class_1889(e, l));
                    break;
                }
            }
        }
        return out;
    }
}
