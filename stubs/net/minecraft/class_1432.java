// Stand-in for Minecraft's FlyingAnimal (1.20.1, intermediary class_1432), written from the mod's calls.
package net.minecraft;

public interface class_1432 {
}
