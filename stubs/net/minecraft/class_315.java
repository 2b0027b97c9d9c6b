// Stand-in for Minecraft's Options (1.20.1, intermediary class_315), written from the mod's calls.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
}
