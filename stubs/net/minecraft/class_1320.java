// Stand-in for Minecraft's Attribute (1.20.1, intermediary class_1320), written from the mod's calls.
package net.minecraft;

public class class_1320 {
    private final double def, min, max;

    public class_1320(String id, double def, double min, double max) {
        this.def = def; this.min = min; this.max = max;
    }

    public double method_6169() { return def; }
    public double method_6165(double v) { return Double.isNaN(v) ? min : Math.max(min, Math.min(max, v)); }
}
