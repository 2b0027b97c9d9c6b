// Stand-in for Minecraft's TextureAtlasSprite (1.20.1, intermediary class_1058): a sprite of an atlas, known by its name (no texture is loaded).
package net.minecraft;

public class class_1058 {
    private final class_2960 name;

    public class_1058(class_2960 name) { this.name = name; }

    /** The sprite's name, as its contents carry it. */
    public String toString() { return name.toString(); }
}
