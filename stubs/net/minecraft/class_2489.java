// Stand-in for Minecraft's DoubleTag (1.20.1, intermediary class_2489), written from the mod's calls.
package net.minecraft;

public class class_2489 extends class_2514 {
    private class_2489(double value) { super((byte) 6, value); }

    public static class_2489 method_23241(double value) { return new class_2489(value); }
}
