// Stand-in for Minecraft's Heightmap (1.20.1, intermediary class_2902), written from the mod's calls.
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        field_13197, field_13203
    }
}
