// Stand-in for Minecraft's AllayModel (1.20.1, intermediary class_7308), written from the mod's calls.
package net.minecraft;

public class class_7308 extends class_5597<class_7298> {
    public class_7308(class_630 root) { super(root.method_32086("root")); }
}
