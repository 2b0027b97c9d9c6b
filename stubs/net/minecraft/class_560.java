// Stand-in for Minecraft's CowModel (1.20.1, intermediary class_560), written from the mod's calls.
package net.minecraft;

public class class_560<T extends class_1297> extends class_4592<T> {
    public class_560(class_630 root) { super(root, class_1921::method_23578); }
}
