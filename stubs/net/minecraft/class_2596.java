// Stand-in for Minecraft's Packet (1.20.1, intermediary class_2596), written from the mod's calls.
package net.minecraft;

public interface class_2596<T> {
}
