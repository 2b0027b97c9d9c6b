// Stand-in for Minecraft's Guardian (1.20.1, intermediary class_1577), written from the mod's calls.
package net.minecraft;

public class class_1577 extends class_1588 {
    public class_1577(class_1299<? extends class_1577> type, class_1937 level) {
        super(type, level);
        field_6194 = 10;
    }

    public static class_5132.class_5133 method_26915() {
        return class_1588.method_26918().method_26868(class_5134.field_23721, 6.0).method_26868(class_5134.field_23719, 0.5).method_26868(class_5134.field_23717, 16.0).method_26868(class_5134.field_23716, 30.0);
    }

    protected void method_5959() {
        // Melee on players; Minecraft's Guardian attacks with its beam instead.
        goals(this, 1.0, class_1657.class);
    }
}
