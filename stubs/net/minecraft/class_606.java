// Stand-in for Minecraft's SkeletonModel (1.20.1, intermediary class_606), written from the mod's calls.
package net.minecraft;

public class class_606<T extends class_1308> extends class_572<T> {
    public class_606(class_630 root) { super(root); }
}
