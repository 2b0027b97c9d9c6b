// Stand-in for Minecraft's SweetBerryBushBlock (1.20.1, intermediary class_3830), written from the mod's calls.
package net.minecraft;

public class class_3830 extends class_2261 {
    public class_3830(class_4970.class_2251 p) { super(p); }
}
