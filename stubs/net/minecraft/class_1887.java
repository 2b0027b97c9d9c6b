// Stand-in for Minecraft's Enchantment (1.20.1, intermediary class_1887), written from the mod's calls.
package net.minecraft;

public abstract class class_1887 {
    private final class_1304[] slots;
    private final class_1888 rarity;
    public final class_1886 field_9083;

    protected class_1887(class_1888 rarity, class_1886 category, class_1304[] slots) {
        this.rarity = rarity;
        this.field_9083 = category;
        this.slots = slots;
    }

    public class_1888 method_8186() { return rarity; }

    public int method_8187() { return 1; }

    public int method_8183() { return 1; }

    public int method_8182(int level) { return 1 + level * 10; }

    public int method_20742(int level) { return method_8182(level) + 5; }

    public final boolean method_8188(class_1887 other) { return method_8180(other) && other.method_8180(this); }

    protected boolean method_8180(class_1887 other) { return this != other; }

    public boolean method_8192(class_1799 stack) { return field_9083.method_8177(stack.method_7909()); }

    public boolean method_8193() { return false; }

    public boolean method_25950() { return true; }

    public enum class_1888 {
        field_9087(10), field_9090(5), field_9088(2), field_9091(1);

        private final int weight;

        class_1888(int weight) { this.weight = weight; }

        public int method_8197() { return weight; }
    }
}
