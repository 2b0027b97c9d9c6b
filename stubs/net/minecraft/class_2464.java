// Stand-in for Minecraft's RenderShape (1.20.1, intermediary class_2464), written from the mod's calls.
package net.minecraft;

public enum class_2464 {
    field_11455, field_11456, field_11458
}
