// Stand-in for Minecraft's EntityAnchorArgument (1.20.1, intermediary class_2183), written from the mod's calls.
package net.minecraft;

public class class_2183 {
    public enum class_2184 {
        field_9851
    }
}
