// Stand-in for Minecraft's MobEffectCategory (1.20.1, intermediary class_4081), written from the mod's calls.
package net.minecraft;

public enum class_4081 {
    field_18271, field_18272, field_18273;
}
