// Stand-in for Minecraft's ItemColor (1.20.1, intermediary class_326), written from the mod's calls.
package net.minecraft;

@FunctionalInterface
public interface class_326 {
    int method_1704(class_1799 stack, int tintIndex);
}
