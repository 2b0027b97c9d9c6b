// Stand-in for Minecraft's AbstractSkeleton (1.20.1, intermediary class_1547), written from the mod's calls.
package net.minecraft;

public abstract class class_1547 extends class_1588 {
    protected class_1547(class_1299<? extends class_1547> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 method_26905() {
        return class_1588.method_26918().method_26868(class_5134.field_23719, 0.25);
    }

    protected void method_5959() {
        goals(this, 1.2, class_1657.class, class_1439.class);
    }
}
