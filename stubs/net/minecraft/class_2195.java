// Stand-in for Minecraft's AttachedStemBlock (1.20.1, intermediary class_2195), written from the mod's calls.
package net.minecraft;

public class class_2195 extends class_2261 {
    public class_2195(class_4970.class_2251 p) { super(p); }
}
