// Stand-in for Minecraft's Horse (1.20.1, intermediary class_1498), written from the mod's calls.
package net.minecraft;

public class class_1498 extends class_1496 {
    private int variant;

    public class_1498(class_1299<? extends class_1498> type, class_1937 level) {
        super(type, level);
    }

    public class_1296 method_5613(class_3218 level, class_1296 partner) {
        return class_1299.field_6139.method_5883(level);
    }

    public Object method_27077() {
        return variant;
    }
}
