// Stand-in for Minecraft's DamageType (1.20.1, intermediary class_8110): only the type of the damage type keys.
package net.minecraft;

public record class_8110(String comp_1242) {
}
