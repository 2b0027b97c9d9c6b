// Stand-in for Minecraft's SnowGolem (1.20.1, intermediary class_1473), written from the mod's calls.
package net.minecraft;

public class class_1473 extends class_1314 {
    public class_1473(class_1299<? extends class_1473> type, class_1937 level) {
        super(type, level);
    }
}
