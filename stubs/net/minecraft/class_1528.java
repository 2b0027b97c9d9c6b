// Stand-in for Minecraft's WitherBoss (1.20.1, intermediary class_1528), written from the mod's calls.
package net.minecraft;

public class class_1528 extends class_1588 {
    public class_1528(class_1299<? extends class_1528> type, class_1937 level) {
        super(type, level);
        field_6194 = 50;
    }

    public static class_5132.class_5133 method_26904() {
        return class_1588.method_26918().method_26868(class_5134.field_23716, 300.0).method_26868(class_5134.field_23719, 0.6).method_26868(class_5134.field_23720, 0.6).method_26868(class_5134.field_23717, 40.0).method_26868(class_5134.field_23724, 4.0);
    }

    public boolean method_5822() { return false; }

    protected void method_5959() {
        // Every Wither goal here is melee; Minecraft's Wither fires skulls from range instead.
        goals(this, 1.0, class_1657.class);
    }
}
