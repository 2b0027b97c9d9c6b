// Stand-in for Minecraft's CommandBuildContext (1.20.1, intermediary class_7157), written from the mod's calls.
package net.minecraft;

public interface class_7157 {
}
