// Stand-in for Minecraft's EnderMan (1.20.1, intermediary class_1560), written from the mod's calls.
package net.minecraft;

public class class_1560 extends class_1588 {
    public class_1560(class_1299<? extends class_1560> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 method_26910() {
        return class_1588.method_26918().method_26868(class_5134.field_23716, 40.0).method_26868(class_5134.field_23719, 0.3).method_26868(class_5134.field_23721, 7.0).method_26868(class_5134.field_23717, 64.0);
    }

    protected void method_5959() {
        // Only retaliates; Minecraft's Enderman also targets staring players and endermites.
        goals(this, 1.0);
    }
}
