// Stand-in for Minecraft's AbstractContainerMenu (1.20.1, intermediary class_1703), written from the mod's calls.
package net.minecraft;

public abstract class class_1703 {
    public void method_7595(class_1657 player) {}
}
