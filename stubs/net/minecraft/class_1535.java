// Stand-in for Minecraft's PaintingVariant (1.20.1, intermediary class_1535), written from the mod's calls.
package net.minecraft;

public class class_1535 {
    private final int width, height;

    public class_1535(int width, int height) { this.width = width; this.height = height; }

    public int method_6945() { return width; }
    public int method_6943() { return height; }
}
