// Stand-in for Minecraft's VineBlock (1.20.1, intermediary class_2541), written from the mod's calls.
package net.minecraft;

public class class_2541 extends class_2248 {
    public class_2541(class_4970.class_2251 p) { super(p); }
}
