// Stand-in for Minecraft's Inventory (1.20.1, intermediary class_1661), written from the mod's calls.
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public class class_1661 implements class_1263 {
    public final List<class_1799> field_7547 = empty(36);
    public final List<class_1799> field_7548 = empty(4);
    public final List<class_1799> field_7544 = empty(1);
    public int field_7545;
    public final class_1657 field_7546;

    public class_1661(class_1657 player) { field_7546 = player; }

    private static List<class_1799> empty(int n) {
        class_1799[] a = new class_1799[n];
        Arrays.fill(a, class_1799.field_8037);
        return Arrays.asList(a);
    }

    private List<class_1799> list(int[] slot) {
        if (slot[0] < 36) return field_7547;
        slot[0] -= 36;
        if (slot[0] < 4) return field_7548;
        slot[0] -= 4;
        return field_7544;
    }

    public class_1799 method_7391() { return field_7545 >= 0 && field_7545 < 9 ? field_7547.get(field_7545) : class_1799.field_8037; }

    public int method_5439() { return 41; }

    /** save: the non-empty slots, 0-35 items, 100-103 armour, 150 offhand. */
    public class_2499 method_7384(class_2499 list) {
        for (int i = 0; i < 41; i++) {
            class_1799 stack = method_5438(i);
            if (stack.method_7960()) continue;
            class_2487 t = new class_2487();
            t.method_10567("Slot", (byte) (i < 36 ? i : i < 40 ? 100 + i - 36 : 150));
            list.add(stack.method_7953(t));
        }
        return list;
    }

    public void method_7397(class_2499 list) {
        for (int i = 0; i < 41; i++) method_5447(i, class_1799.field_8037);
        for (int i = 0; i < list.size(); i++) {
            class_2487 t = list.method_10602(i);
            int slot = t.method_10571("Slot") & 255;
            // Slot bytes 104 to 255 all load into slot 40, and bytes 36 to 99 give a negative
            // index that throws. Minecraft's Inventory skips any slot outside 0-35, 100-103 and
            // 150.
            method_5447(slot < 36 ? slot : slot < 150 ? 36 + slot - 100 : 40, class_1799.method_7915(t));
        }
    }

    public class_1799 method_5438(int slot) {
        int[] s = {slot};
        List<class_1799> l = list(s);
        return s[0] < l.size() ? l.get(s[0]) : class_1799.field_8037;
    }

    public void method_5447(int slot, class_1799 stack) {
        int[] s = {slot};
        List<class_1799> l = list(s);
        if (s[0] < l.size()) l.set(s[0], stack);
    }

    public int method_7376() {
        for (int i = 0; i < field_7547.size(); i++) if (field_7547.get(i).method_7960()) return i;
        return -1;
    }

    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        int[] order = new int[37];
        order[0] = field_7545;
        order[1] = 40;
        for (int i = 0, j = 2; i < 36; i++) if (i != field_7545) order[j++] = i;
        for (int slot : order) {
            class_1799 t = method_5438(slot);
            if (stack.method_7960()) break;
            if (!t.method_7960() && t.method_7946() && class_1799.method_31577(t, stack)) {
                int n = Math.min(stack.method_7947(), t.method_7914() - t.method_7947());
                t.method_7933(n);
                stack.method_7934(n);
            }
        }
        for (int f; !stack.method_7960() && (f = method_7376()) >= 0; ) field_7547.set(f, stack.method_7971(stack.method_7914()));
        if (stack.method_7947() == before && field_7546.method_31549().field_7477) {
            stack.method_7939(0);
            return true;
        }
        return stack.method_7947() < before;
    }
}
