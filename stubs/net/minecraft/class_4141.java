// Stand-in for Minecraft's MemoryStatus (1.20.1, intermediary class_4141), written from the mod's calls.
package net.minecraft;

public enum class_4141 {
    field_18456,
    field_18457,
    field_18458;
}
