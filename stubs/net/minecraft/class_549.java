// Stand-in for Minecraft's HorseModel (1.20.1, intermediary class_549), written from the mod's calls.
package net.minecraft;

public class class_549<T extends class_1496> extends class_4592<T> {
    public class_549(class_630 root) { super(root, class_1921::method_23578); }
}
