// Stand-in for Minecraft's ButtonBlock (1.20.1, intermediary class_2269), written from the mod's calls.
package net.minecraft;

public class class_2269 extends class_2341 {
    public class_2269(class_4970.class_2251 p) { super(p); }
}
