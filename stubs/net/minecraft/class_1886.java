// Stand-in for Minecraft's EnchantmentCategory (1.20.1, intermediary class_1886), written from the mod's calls.
package net.minecraft;

/**
 * Four categories; Minecraft's enum has more, BOW among them.
 */
public enum class_1886 {
    field_9068 { public boolean method_8177(class_1792 item) { return item instanceof class_1738; } },
    field_9074 { public boolean method_8177(class_1792 item) { return item instanceof class_1829; } },
    field_9069 { public boolean method_8177(class_1792 item) { return item instanceof class_1766; } },
    field_9081 { public boolean method_8177(class_1792 item) { return item instanceof class_1764; } };

    public abstract boolean method_8177(class_1792 item);
}
