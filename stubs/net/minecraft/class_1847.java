// Stand-in for Minecraft's Potions (1.20.1, intermediary class_1847), written from the mod's calls.
package net.minecraft;

public class class_1847 {
    public static final class_1842 field_8984 = class_2378.method_10226(class_7923.field_41179, "empty", new class_1842());
    public static final class_1842 field_8999 = class_2378.method_10226(class_7923.field_41179, "awkward", new class_1842());
}
