// Stand-in for Minecraft's VillagerModel (1.20.1, intermediary class_620), written from the mod's calls.
package net.minecraft;

public class class_620<T extends class_1297> extends class_5597<T> {
    public class_620(class_630 root) { super(root); }
}
