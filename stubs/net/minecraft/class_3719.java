// Stand-in for Minecraft's BarrelBlockEntity (1.20.1, intermediary class_3719), written from the mod's calls.
package net.minecraft;

public class class_3719 extends class_2621 {
    protected class_3719(class_2591<?> type, class_2338 pos, class_2680 state) { super(type, pos, state, 27); }
}
