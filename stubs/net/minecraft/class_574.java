// Stand-in for Minecraft's IronGolemModel (1.20.1, intermediary class_574), written from the mod's calls.
package net.minecraft;

public class class_574<T extends class_1439> extends class_5597<T> {
    public class_574(class_630 root) { super(root); }
}
