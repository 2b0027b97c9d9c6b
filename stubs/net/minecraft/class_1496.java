// Stand-in for Minecraft's AbstractHorse (1.20.1, intermediary class_1496), written from the mod's calls.
package net.minecraft;

public abstract class class_1496 extends class_1429 {
    protected class_1496(class_1299<? extends class_1496> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 method_26899() {
        return class_1308.method_26828().method_26868(class_5134.field_23716, 53.0).method_26868(class_5134.field_23719, 0.225);
    }

    protected void method_5959() {
        goals(this, 1.2);
    }
}
