// Stand-in for Minecraft's LootContextParam (1.20.1, intermediary class_169), written from the mod's calls.
package net.minecraft;

public class class_169<T> {
    private final class_2960 name;

    public class_169(class_2960 name) { this.name = name; }

    public String toString() { return "<parameter " + name + ">"; }
}
