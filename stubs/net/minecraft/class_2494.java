// Stand-in for Minecraft's FloatTag (1.20.1, intermediary class_2494); created by the core helper.
package net.minecraft;

public class class_2494 extends class_2514 {
    private class_2494(float value) { super((byte) 5, value); }

    public static class_2494 method_23244(float value) { return new class_2494(value); }
}
