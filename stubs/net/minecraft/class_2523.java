// Stand-in for Minecraft's SugarCaneBlock (1.20.1, intermediary class_2523), written from the mod's calls.
package net.minecraft;

public class class_2523 extends class_2248 {
    public class_2523(class_4970.class_2251 p) { super(p); }
}
