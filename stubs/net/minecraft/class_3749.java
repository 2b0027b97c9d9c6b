// Stand-in for Minecraft's LanternBlock (1.20.1, intermediary class_3749), written from the mod's calls.
package net.minecraft;

public class class_3749 extends class_2248 {
    public class_3749(class_4970.class_2251 p) { super(p); }
}
