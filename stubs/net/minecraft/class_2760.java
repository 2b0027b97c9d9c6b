// Stand-in for Minecraft's Half (1.20.1, intermediary class_2760), written from the mod's calls.
package net.minecraft;

public enum class_2760 {
    field_12619("top"),
    field_12617("bottom");

    private final String name;

    class_2760(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
