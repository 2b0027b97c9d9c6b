// Stand-in for Minecraft's Shapes (1.20.1, intermediary class_259), written from the mod's calls.
package net.minecraft;

public final class class_259 {
    private static final class_265 EMPTY = method_1081(0, 0, 0, 0, 0, 0);
    private static final class_265 BLOCK = method_1081(0, 0, 0, 1, 1, 1);

    public static class_265 method_1073() { return EMPTY; }
    public static class_265 method_1077() { return BLOCK; }

    public static class_265 method_1081(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new class_265(x1, y1, z1, x2, y2, z2) {};
    }
}
