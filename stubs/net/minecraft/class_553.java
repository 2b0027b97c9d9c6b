// Stand-in for Minecraft's BatModel (1.20.1, intermediary class_553), written from the mod's calls.
package net.minecraft;

public class class_553 extends class_5597<class_1420> {
    public class_553(class_630 root) { super(root); }
}
