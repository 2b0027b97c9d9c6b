// Stand-in for Minecraft's AmbientCreature (1.20.1, intermediary class_1421), written from the mod's calls.
package net.minecraft;

public abstract class class_1421 extends class_1308 {
    protected class_1421(class_1299<? extends class_1421> type, class_1937 level) {
        super(type, level);
    }
}
