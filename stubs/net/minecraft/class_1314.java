// Stand-in for Minecraft's PathfinderMob (1.20.1, intermediary class_1314), written from the mod's calls.
package net.minecraft;

public abstract class class_1314 extends class_1308 {
    protected class_1314(class_1299<? extends class_1314> type, class_1937 level) { super(type, level); }
}
