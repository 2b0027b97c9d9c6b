// Stand-in for Minecraft's ChainBlock (1.20.1, intermediary class_5172), written from the mod's calls.
package net.minecraft;

public class class_5172 extends class_2465 {
    public class_5172(class_4970.class_2251 p) { super(p); }
}
