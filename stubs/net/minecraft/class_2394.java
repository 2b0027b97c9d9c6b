// Stand-in for Minecraft's ParticleOptions (1.20.1, intermediary class_2394), written from the mod's calls.
package net.minecraft;

public interface class_2394 {
    class_2396<?> method_10295();
}
