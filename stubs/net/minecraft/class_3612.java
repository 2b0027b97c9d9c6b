// Stand-in for Minecraft's Fluids (1.20.1, intermediary class_3612), written from the mod's calls.
package net.minecraft;

public class class_3612 {
    public static final class_3611 field_15906 = new class_3611(null, 0) {};
    public static final class_3609 field_15910 = new class_3609(class_3486.field_15517) {};
}
