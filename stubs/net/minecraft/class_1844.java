// Stand-in for Minecraft's PotionUtils (1.20.1, intermediary class_1844), written from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1844 {
    public static List<class_1293> method_8067(class_1799 stack) {
        List<class_1293> out = new ArrayList<>(method_8063(stack).method_8049());
        class_2487 tag = stack.method_7969();
        if (tag != null) {
            class_2499 list = tag.method_10554("CustomPotionEffects", 10);
            for (int i = 0; i < list.size(); i++) {
                class_1293 e = class_1293.method_5583(list.method_10602(i));
                if (e != null) out.add(e);
            }
        }
        return out;
    }

    public static class_1842 method_8063(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        return tag == null ? class_1847.field_8984 : class_1842.method_8048(tag.method_10558("Potion"));
    }

    public static class_1799 method_8061(class_1799 stack, class_1842 potion) {
        if (potion == class_1847.field_8984) {
            if (stack.method_7969() != null) stack.method_7969().method_10551("Potion");
        } else {
            stack.method_7948().method_10582("Potion", class_7923.field_41179.method_10221(potion).toString());
        }
        return stack;
    }
}
