// Stand-in for Minecraft's GameEvent (1.20.1, intermediary class_5712), written from the mod's calls.
package net.minecraft;

public class class_5712 {
    public static final class_5712 field_28738 = new class_5712("entity_place", 16);
    final String name;
    final int radius;

    public class_5712(String name, int radius) {
        this.name = name;
        this.radius = radius;
    }
}
