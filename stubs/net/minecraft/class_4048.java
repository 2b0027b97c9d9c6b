// Stand-in for Minecraft's EntityDimensions (1.20.1, intermediary class_4048), written from the mod's calls.
package net.minecraft;

public class class_4048 {
    public final float field_18067, field_18068;
    public final boolean field_18069;

    public class_4048(float w, float h, boolean fixed) { field_18067 = w; field_18068 = h; field_18069 = fixed; }

    public static class_4048 method_18385(float w, float h) { return new class_4048(w, h, false); }
    public static class_4048 method_18384(float w, float h) { return new class_4048(w, h, true); }
    public class_4048 method_18383(float s) { return field_18069 || s == 1 ? this : method_18385(field_18067 * s, field_18068 * s); }
    public class_238 method_30231(double x, double y, double z) {
        float w = field_18067 / 2;
        return new class_238(x - w, y, z - w, x + w, y + field_18068, z + w);
    }
}
