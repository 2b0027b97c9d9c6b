// Stand-in for Minecraft's Biome (1.20.1, intermediary class_1959), written from the mod's calls.
package net.minecraft;

public final class class_1959 {
}
