// Stand-in for Minecraft's EndermanModel (1.20.1, intermediary class_566), written from the mod's calls.
package net.minecraft;

public class class_566<T extends class_1309> extends class_572<T> {
    public class_566(class_630 root) { super(root); }
}
