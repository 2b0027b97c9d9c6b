// Stand-in for Minecraft's SheepModel (1.20.1, intermediary class_601), written from the mod's calls.
package net.minecraft;

public class class_601<T extends class_1472> extends class_4592<T> {
    public class_601(class_630 root) { super(root, class_1921::method_23578); }
}
