// Stand-in for Minecraft's SignBlock (1.20.1, intermediary class_2478), written from the mod's calls.
package net.minecraft;

public abstract class class_2478 extends class_2237 {
    protected class_2478(class_4970.class_2251 p) { super(p); }
}
