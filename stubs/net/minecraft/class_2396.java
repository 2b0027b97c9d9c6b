// Stand-in for Minecraft's ParticleType (1.20.1, intermediary class_2396), written from the mod's calls.
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
    private final boolean overrideLimiter;

    protected class_2396(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }

    public boolean method_10299() {
        return overrideLimiter;
    }
}
