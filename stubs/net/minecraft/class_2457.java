// Stand-in for Minecraft's RedStoneWireBlock (1.20.1, intermediary class_2457), written from the mod's calls.
package net.minecraft;

public class class_2457 extends class_2248 {
    public class_2457(class_4970.class_2251 p) { super(p); }
}
