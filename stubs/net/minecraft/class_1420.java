// Stand-in for Minecraft's Bat (1.20.1, intermediary class_1420), written from the mod's calls.
package net.minecraft;

public class class_1420 extends class_1421 {
    public class_1420(class_1299<? extends class_1420> type, class_1937 level) {
        super(type, level);
    }
}
