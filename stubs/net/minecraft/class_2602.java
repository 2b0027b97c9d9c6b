// Stand-in for Minecraft's ClientGamePacketListener (1.20.1, intermediary class_2602), written from the mod's calls.
package net.minecraft;

public interface class_2602 {
}
