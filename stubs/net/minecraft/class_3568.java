// Stand-in for Minecraft's LevelLightEngine (1.20.1, intermediary class_3568): no lighting here. Created by the world helper.
package net.minecraft;

public class class_3568 {
}
