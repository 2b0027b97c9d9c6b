// Stand-in for Minecraft's AbstractGlassBlock (1.20.1, intermediary class_2373), written from the mod's calls.
package net.minecraft;

public abstract class class_2373 extends class_2248 {
    protected class_2373(class_4970.class_2251 p) { super(p); }
}
