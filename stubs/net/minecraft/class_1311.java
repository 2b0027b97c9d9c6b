// Stand-in for Minecraft's MobCategory (1.20.1, intermediary class_1311), written from the mod's calls.
package net.minecraft;

public enum class_1311 {
    field_6302, field_6294, field_17715;
}
