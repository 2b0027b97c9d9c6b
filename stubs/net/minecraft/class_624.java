// Stand-in for Minecraft's WolfModel (1.20.1, intermediary class_624), written from the mod's calls.
package net.minecraft;

public class class_624<T extends class_1493> extends class_4592<T> {
    public class_624(class_630 root) { super(root, class_1921::method_23578); }
}
