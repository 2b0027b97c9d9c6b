// Stand-in for Minecraft's FlowerPotBlock (1.20.1, intermediary class_2362), written from the mod's calls.
package net.minecraft;

public class class_2362 extends class_2248 {
    public class_2362(class_4970.class_2251 p) { super(p); }
}
