// Stand-in for Minecraft's AbstractBannerBlock (1.20.1, intermediary class_2185), written from the mod's calls.
package net.minecraft;

public abstract class class_2185 extends class_2237 {
    protected class_2185(class_4970.class_2251 p) { super(p); }
}
