// Stand-in for Minecraft's Skeleton (1.20.1, intermediary class_1613), written from the mod's calls.
package net.minecraft;

public class class_1613 extends class_1547 {
    public class_1613(class_1299<? extends class_1613> type, class_1937 level) {
        super(type, level);
    }
}
