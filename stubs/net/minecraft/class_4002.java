// Stand-in for Minecraft's SpriteSet (1.20.1, intermediary class_4002): the sprites of a particle type (none are loaded).
package net.minecraft;

public interface class_4002 {
}
