// Stand-in for Minecraft's Cow (1.20.1, intermediary class_1430), written from the mod's calls.
package net.minecraft;

public class class_1430 extends class_1429 {
    public class_1430(class_1299<? extends class_1430> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 method_26883() {
        return attributes(10.0, 0.2);
    }

    /**
     * Unlike the game's cow, no breeding, tempting or parent-following goals are added here.
     */
    protected void method_5959() {
        goals(this, 2.0);
    }

    public class_1296 method_5613(class_3218 level, class_1296 partner) {
        return method_6483(level, partner);
    }

    public class_1430 method_6483(class_3218 level, class_1296 partner) {
        return class_1299.field_6085.method_5883(level);
    }
}
