// Stand-in for Minecraft's CropBlock (1.20.1, intermediary class_2302), written from the mod's calls.
package net.minecraft;

public class class_2302 extends class_2261 {
    public class_2302(class_4970.class_2251 p) { super(p); }
}
