// Stand-in for Minecraft's SnowLayerBlock (1.20.1, intermediary class_2488), written from the mod's calls.
package net.minecraft;

public class class_2488 extends class_2248 {
    public class_2488(class_4970.class_2251 p) { super(p); }
}
