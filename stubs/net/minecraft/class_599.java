// Stand-in for Minecraft's SalmonModel (1.20.1, intermediary class_599), written from the mod's calls.
package net.minecraft;

public class class_599<T extends class_1297> extends class_5597<T> {
    public class_599(class_630 root) { super(root); }
}
