// Stand-in for Minecraft's BlockEntityRenderDispatcher (1.20.1, intermediary class_824), written from the mod's calls.
package net.minecraft;

public class class_824 {
}
