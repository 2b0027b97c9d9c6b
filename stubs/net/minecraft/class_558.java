// Stand-in for Minecraft's ChickenModel (1.20.1, intermediary class_558), written from the mod's calls.
package net.minecraft;

public class class_558<T extends class_1297> extends class_4592<T> {
    public class_558(class_630 root) { super(root, class_1921::method_23578); }
}
