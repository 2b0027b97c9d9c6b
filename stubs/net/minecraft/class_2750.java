// Stand-in for Minecraft's DoorHingeSide (1.20.1, intermediary class_2750), written from the mod's calls.
package net.minecraft;

public enum class_2750 {
    field_12588("left"),
    field_12586("right");

    private final String name;

    class_2750(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
