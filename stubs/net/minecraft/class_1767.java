// Stand-in for Minecraft's DyeColor (1.20.1, intermediary class_1767), written from the mod's calls.
package net.minecraft;

public enum class_1767 {
    field_7952("white"), field_7961("lime"), field_7964("red"), field_7963("black");

    private final String name;

    class_1767(String name) { this.name = name; }

    public String method_7792() { return name; }
    @Override public String toString() { return name; }
}
