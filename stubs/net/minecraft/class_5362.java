// Stand-in for Minecraft's ExplosionDamageCalculator (1.20.1, intermediary class_5362). Created by the world helper.
package net.minecraft;

public class class_5362 {
}
