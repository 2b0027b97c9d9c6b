// Stand-in for Minecraft's StairsShape (1.20.1, intermediary class_2778), written from the mod's calls.
package net.minecraft;

public enum class_2778 {
    field_12710("straight"),
    field_12712("inner_left"),
    field_12713("inner_right"),
    field_12708("outer_left"),
    field_12709("outer_right");

    private final String name;

    class_2778(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
