// Stand-in for Minecraft's ParticleProvider (1.20.1, intermediary class_707), written from the mod's calls.
package net.minecraft;

public interface class_707<T extends class_2394> {
    class_703 method_3090(T options, class_638 level, double x, double y, double z, double xd, double yd, double zd);
}
