// Stand-in for Minecraft's ParticleType (1.20.1, intermediary class_2396), written from the mod's calls.
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
    protected class_2396(boolean overrideLimiter) {
    }
}
