// Stand-in for Minecraft's DirectionalBlock (1.20.1, intermediary class_2318), written from the mod's calls.
package net.minecraft;

public class class_2318 extends class_2248 {
    public static final class_2753 field_10927 = class_2741.field_12525;

    protected class_2318(class_4970.class_2251 p) { super(p); }
}
