// Stand-in for Minecraft's FormattedCharSequence (1.20.1, intermediary class_5481), written from the mod's calls.
package net.minecraft;

public interface class_5481 {
}
