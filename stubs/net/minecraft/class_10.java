// Stand-in for Minecraft's PathComputationType (1.20.1, intermediary class_10), written from the mod's calls.
package net.minecraft;

public enum class_10 {
    field_50,
    field_48,
    field_51;
}
