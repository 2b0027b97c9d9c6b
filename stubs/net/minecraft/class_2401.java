// Stand-in for Minecraft's LeverBlock (1.20.1, intermediary class_2401), written from the mod's calls.
package net.minecraft;

public class class_2401 extends class_2341 {
    public class_2401(class_4970.class_2251 p) { super(p); }
}
