// Stand-in for Minecraft's SlabType (1.20.1, intermediary class_2771), written from the mod's calls.
package net.minecraft;

public enum class_2771 {
    field_12681("top"),
    field_12679("bottom"),
    field_12682("double");

    private final String name;

    class_2771(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
