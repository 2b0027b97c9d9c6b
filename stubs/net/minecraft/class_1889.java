// Stand-in for Minecraft's EnchantmentInstance (1.20.1, intermediary class_1889), written from the mod's calls.
package net.minecraft;

public class class_1889 {
    public final class_1887 field_9093;
    public final int field_9094;

    public class_1889(class_1887 enchantment, int level) {
        field_9093 = enchantment;
        field_9094 = level;
    }
}
