// Stand-in for Minecraft's Pig (1.20.1, intermediary class_1452), written from the mod's calls.
package net.minecraft;

public class class_1452 extends class_1429 {
    public class_1452(class_1299<? extends class_1452> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 method_26890() {
        return attributes(10.0, 0.25);
    }

    /**
     * Unlike the game's pig, no breeding, tempting or parent-following goals are added here.
     */
    protected void method_5959() {
        goals(this, 1.25);
    }

    public class_1296 method_5613(class_3218 level, class_1296 partner) {
        return method_6574(level, partner);
    }

    public class_1452 method_6574(class_3218 level, class_1296 partner) {
        return class_1299.field_6093.method_5883(level);
    }
}
