// Stand-in for Minecraft's WoolCarpetBlock (1.20.1, intermediary class_2577), written from the mod's calls.
package net.minecraft;

public class class_2577 extends class_2248 {
    public class_2577(class_4970.class_2251 p) { super(p); }
}
