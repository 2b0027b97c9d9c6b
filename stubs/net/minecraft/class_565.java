// Stand-in for Minecraft's EndermiteModel (1.20.1, intermediary class_565), written from the mod's calls.
package net.minecraft;

public class class_565<T extends class_1297> extends class_5597<T> {
    public class_565(class_630 root) { super(root); }
}
