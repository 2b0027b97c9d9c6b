// Stand-in for Minecraft's SaplingBlock (1.20.1, intermediary class_2473), written from the mod's calls.
package net.minecraft;

public class class_2473 extends class_2261 {
    public class_2473(class_4970.class_2251 p) { super(p); }
}
