// Stand-in for Minecraft's Structure (1.20.1, intermediary class_3195), written from the mod's calls.
package net.minecraft;

public abstract class class_3195 {
}
