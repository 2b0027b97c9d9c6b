// Stand-in for Minecraft's BaseRailBlock (1.20.1, intermediary class_2241), written from the mod's calls.
package net.minecraft;

public abstract class class_2241 extends class_2248 {
    protected class_2241(class_4970.class_2251 p) { super(p); }
}
