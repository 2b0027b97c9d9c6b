// Stand-in for Minecraft's Wolf (1.20.1, intermediary class_1493), written from the mod's calls.
package net.minecraft;

/**
 * Unlike the game's wolf, this one cannot be tamed and never hunts other animals.
 */
public class class_1493 extends class_1429 {
    public class_1493(class_1299<? extends class_1493> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 method_26897() {
        return attributes(8.0, 0.3).method_26868(class_5134.field_23721, 2.0);
    }

    protected void method_5959() {
        goals(this, 0.0);
        field_6201.method_6277(5, new class_1366(this, 1.0, true));
        field_6185.method_6277(3, new class_1399(this));
    }

    public class_1296 method_5613(class_3218 level, class_1296 partner) {
        return method_6717(level, partner);
    }

    public class_1493 method_6717(class_3218 level, class_1296 partner) {
        return class_1299.field_6055.method_5883(level);
    }
}
