// Stand-in for Minecraft's ConstantValue (1.20.1, intermediary class_44), written from the mod's calls.
package net.minecraft;

public final class class_44 {
    final float value;

    public class_44(float value) { this.value = value; }

    public static class_44 method_32448(float value) { return new class_44(value); }
}
