// Stand-in for Minecraft's NetherWartBlock (1.20.1, intermediary class_2421), written from the mod's calls.
package net.minecraft;

public class class_2421 extends class_2261 {
    public class_2421(class_4970.class_2251 p) { super(p); }
}
