// Stand-in for Minecraft's WardenModel (1.20.1, intermediary class_7280), written from the mod's calls.
package net.minecraft;

public class class_7280<T extends class_7260> extends class_5597<T> {
    public class_7280(class_630 root) { super(root); }
}
