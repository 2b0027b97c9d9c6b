// Stand-in for Minecraft's OverlayTexture (1.20.1, intermediary class_4608), written from the mod's calls.
package net.minecraft;

public class class_4608 {
    public static final int field_21444 = 10 << 16;
}
