// Stand-in for Minecraft's CocoaBlock (1.20.1, intermediary class_2282), written from the mod's calls.
package net.minecraft;

public class class_2282 extends class_2383 {
    public class_2282(class_4970.class_2251 p) { super(p); }
}
