// Stand-in for Minecraft's EnchantedBookItem (1.20.1, intermediary class_1772), written from the mod's calls.
package net.minecraft;

public class class_1772 extends class_1792 {
    public class_1772(class_1793 props) {
        super(props);
    }

    public boolean method_7886(class_1799 stack) { return true; }

    public boolean method_7870(class_1799 stack) { return false; }

    public static class_2499 method_7806(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        return tag != null ? tag.method_10554("StoredEnchantments", 10) : new class_2499();
    }

    public static void method_7807(class_1799 stack, class_1889 inst) {
        class_2499 list = method_7806(stack);
        class_2960 id = class_1890.method_37423(inst.field_9093);
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            class_2487 e = list.method_10602(i);
            // Ids are compared as exact strings and the scan goes on after a match; Minecraft
            // parses each stored id and stops at the first match.
            if (id.toString().equals(e.method_10558("id"))) {
                found = true;
                if (e.method_10550("lvl") < inst.field_9094) e.method_10575("lvl", (short) inst.field_9094);
            }
        }
        if (!found) list.add(class_1890.method_37426(id, inst.field_9094));
        stack.method_7948().method_10566("StoredEnchantments", list);
    }

    public static class_1799 method_7808(class_1889 inst) {
        class_1799 stack = new class_1799(class_1802.field_8598);
        method_7807(stack, inst);
        return stack;
    }
}
