// Stand-in for Minecraft's PigModel (1.20.1, intermediary class_587), written from the mod's calls.
package net.minecraft;

public class class_587<T extends class_1297> extends class_4592<T> {
    public class_587(class_630 root) { super(root, class_1921::method_23578); }
}
