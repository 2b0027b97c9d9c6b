// Stand-in for Minecraft's WitherBossModel (1.20.1, intermediary class_621), written from the mod's calls.
package net.minecraft;

public class class_621<T extends class_1528> extends class_5597<T> {
    public class_621(class_630 root) { super(root); }
}
