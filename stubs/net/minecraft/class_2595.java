// Stand-in for Minecraft's ChestBlockEntity (1.20.1, intermediary class_2595), written from the mod's calls.
package net.minecraft;

public class class_2595 extends class_2621 {
    public class_2595(class_2338 pos, class_2680 state) { this(class_2591.field_11914, pos, state); }
    protected class_2595(class_2591<?> type, class_2338 pos, class_2680 state) { super(type, pos, state, 27); }
}
