// Stand-in for Minecraft's Abilities (1.20.1, intermediary class_1656): a player's abilities.
package net.minecraft;

public class class_1656 {
    public boolean field_7480, field_7477, field_7476 = true;
}
