// Stand-in for Minecraft's CreeperModel (1.20.1, intermediary class_562), written from the mod's calls.
package net.minecraft;

public class class_562<T extends class_1297> extends class_5597<T> {
    public class_562(class_630 root) { super(root); }
}
