// Stand-in for Minecraft's AbstractIllager (1.20.1, intermediary class_1543), written from the mod's calls.
package net.minecraft;

public abstract class class_1543 extends class_3763 {
    protected class_1543(class_1299<? extends class_1543> type, class_1937 level) {
        super(type, level);
    }
}
