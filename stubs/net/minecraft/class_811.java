// Stand-in for Minecraft's ItemDisplayContext (1.20.1, intermediary class_811), written from the mod's calls.
package net.minecraft;

public enum class_811 {
    field_4320, field_4317, field_4318
}
