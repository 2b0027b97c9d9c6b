// Stand-in for Minecraft's GuardianModel (1.20.1, intermediary class_570), written from the mod's calls.
package net.minecraft;

public class class_570 extends class_5597<class_1577> {
    public class_570(class_630 root) { super(root); }
}
