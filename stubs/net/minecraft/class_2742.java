// Stand-in for Minecraft's BedPart (1.20.1, intermediary class_2742), written from the mod's calls.
package net.minecraft;

public enum class_2742 {
    field_12560("head"),
    field_12557("foot");

    private final String name;

    class_2742(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
