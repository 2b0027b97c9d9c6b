// Stand-in for Minecraft's Cat (1.20.1, intermediary class_1451), written from the mod's calls.
package net.minecraft;

/**
 * Unlike the game's cat, this one has no taming or sitting.
 */
public class class_1451 extends class_1429 {
    public class_1451(class_1299<? extends class_1451> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 method_26881() {
        return attributes(10.0, 0.3).method_26868(class_5134.field_23721, 3.0);
    }

    protected void method_5959() {
        goals(this, 0.0);
    }

    public class_1296 method_5613(class_3218 level, class_1296 partner) {
        return method_6573(level, partner);
    }

    public class_1451 method_6573(class_3218 level, class_1296 partner) {
        return class_1299.field_16281.method_5883(level);
    }
}
