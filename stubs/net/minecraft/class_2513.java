// Stand-in for Minecraft's StemBlock (1.20.1, intermediary class_2513), written from the mod's calls.
package net.minecraft;

public class class_2513 extends class_2261 {
    public class_2513(class_4970.class_2251 p) { super(p); }
}
