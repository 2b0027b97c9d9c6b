// Stand-in for Minecraft's TorchBlock (1.20.1, intermediary class_2527), written from the mod's calls.
package net.minecraft;

public class class_2527 extends class_2248 {
    public class_2527(class_4970.class_2251 p) { super(p); }
}
