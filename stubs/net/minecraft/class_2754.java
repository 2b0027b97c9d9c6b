// Stand-in for Minecraft's EnumProperty (1.20.1, intermediary class_2754), written from the mod's calls.
package net.minecraft;

import java.util.List;

public class class_2754<T extends Enum<T>> extends class_2769<T> {
    protected class_2754(String name, List<T> values) { super(name, values); }
}
