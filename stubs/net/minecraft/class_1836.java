// Stand-in for Minecraft's TooltipFlag (1.20.1, intermediary class_1836), written from the mod's calls.
package net.minecraft;

public interface class_1836 {
    class_1836 field_41070 = () -> false;

    boolean method_8035();
}
