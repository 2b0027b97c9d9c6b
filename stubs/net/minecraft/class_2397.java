// Stand-in for Minecraft's LeavesBlock (1.20.1, intermediary class_2397), written from the mod's calls.
package net.minecraft;

public class class_2397 extends class_2248 {
    public class_2397(class_4970.class_2251 p) { super(p); }
}
