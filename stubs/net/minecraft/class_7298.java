// Stand-in for Minecraft's Allay (1.20.1, intermediary class_7298), written from the mod's calls.
package net.minecraft;

public class class_7298 extends class_1314 {
    public class_7298(class_1299<? extends class_7298> type, class_1937 level) {
        super(type, level);
    }
}
