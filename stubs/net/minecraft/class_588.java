// Stand-in for Minecraft's PhantomModel (1.20.1, intermediary class_588), written from the mod's calls.
package net.minecraft;

public class class_588<T extends class_1593> extends class_5597<T> {
    public class_588(class_630 root) { super(root); }
}
