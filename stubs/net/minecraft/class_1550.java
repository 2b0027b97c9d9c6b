// Stand-in for Minecraft's ElderGuardian (1.20.1, intermediary class_1550), written from the mod's calls.
package net.minecraft;

public class class_1550 extends class_1577 {
    public class_1550(class_1299<? extends class_1550> type, class_1937 level) {
        super(type, level);
    }
}
