// Stand-in for Minecraft's ZombieModel (1.20.1, intermediary class_623), written from the mod's calls.
package net.minecraft;

public class class_623<T extends class_1642> extends class_572<T> {
    public class_623(class_630 root) { super(root); }
}
