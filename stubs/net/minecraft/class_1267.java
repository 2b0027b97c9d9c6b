// Stand-in for Minecraft's Difficulty (1.20.1, intermediary class_1267). Created by the world helper.
package net.minecraft;

public enum class_1267 {
    field_5801, field_5805, field_5802, field_5807
}
