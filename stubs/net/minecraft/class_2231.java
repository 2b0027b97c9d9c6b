// Stand-in for Minecraft's BasePressurePlateBlock (1.20.1, intermediary class_2231), written from the mod's calls.
package net.minecraft;

public abstract class class_2231 extends class_2248 {
    protected class_2231(class_4970.class_2251 p) { super(p); }
}
