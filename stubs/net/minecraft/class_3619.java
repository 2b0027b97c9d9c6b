// Stand-in for Minecraft's PushReaction (1.20.1, intermediary class_3619), written from the mod's calls.
package net.minecraft;

public enum class_3619 {
    field_15974, field_15971, field_15972, field_15975, field_15970
}
