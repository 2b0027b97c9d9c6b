// Stand-in for Minecraft's Enemy (1.20.1, intermediary class_1569), written from the mod's calls.
package net.minecraft;

public interface class_1569 {
}
