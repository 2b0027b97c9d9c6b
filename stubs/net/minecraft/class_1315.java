// Stand-in for Minecraft's SpawnGroupData (1.20.1, intermediary class_1315), written from the mod's calls.
package net.minecraft;

public interface class_1315 {
}
