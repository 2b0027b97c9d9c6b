// Stand-in for Minecraft's Pose (1.20.1, intermediary class_4050), written from the mod's calls.
package net.minecraft;

public enum class_4050 {
    field_18076, field_18078, field_18082, field_38099, field_38100;
}
