// Stand-in for Minecraft's Mth (1.20.1, intermediary class_3532), written from the mod's calls.
package net.minecraft;

public class class_3532 {
    /**
     * Uses exact Math.sin, where Minecraft reads a lookup table, so results differ slightly.
     */
    public static float method_15374(float f) { return (float) Math.sin(f); }
    public static int method_15357(double d) { return (int) Math.floor(d); }
    public static int method_15386(float f) { return (int) Math.ceil(f); }
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    /**
     * Minecraft uses its own approximation here rather than Math.atan2.
     */
    public static double method_15349(double y, double x) { return Math.atan2(y, x); }
    public static float method_15341(float a, float b) { return (a % b + b) % b; }

    public static float method_15393(float deg) {
        float f = deg % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }
}
