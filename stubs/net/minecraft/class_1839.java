// Stand-in for Minecraft's UseAnim (1.20.1, intermediary class_1839), written from the mod's calls.
package net.minecraft;

public enum class_1839 {
    field_8952, field_8950, field_8946, field_8953
}
