// Stand-in for Minecraft's Creeper (1.20.1, intermediary class_1548), written from the mod's calls.
package net.minecraft;

public class class_1548 extends class_1588 {
    public class_1548(class_1299<? extends class_1548> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 method_26908() {
        return class_1588.method_26918().method_26868(class_5134.field_23719, 0.25);
    }

    protected void method_5959() {
        goals(this, 1.0, class_1657.class);
    }
}
