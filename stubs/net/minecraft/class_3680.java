// Stand-in for Minecraft's CatModel (1.20.1, intermediary class_3680), written from the mod's calls.
package net.minecraft;

public class class_3680<T extends class_1451> extends class_4592<T> {
    public class_3680(class_630 root) { super(root, class_1921::method_23578); }
}
