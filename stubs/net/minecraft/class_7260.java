// Stand-in for Minecraft's Warden (1.20.1, intermediary class_7260), written from the mod's calls.
package net.minecraft;

public class class_7260 extends class_1588 {
    public class_7260(class_1299<? extends class_7260> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 method_42221() {
        return class_1588.method_26918().method_26868(class_5134.field_23716, 500.0).method_26868(class_5134.field_23719, 0.3).method_26868(class_5134.field_23718, 1.0).method_26868(class_5134.field_23722, 1.5).method_26868(class_5134.field_23721, 30.0);
    }
}
