// Stand-in for Minecraft's SoundSource (1.20.1, intermediary class_3419), written from the mod's calls.
package net.minecraft;

public enum class_3419 {
    field_15252, field_15245, field_15251, field_15254, field_15248
}
