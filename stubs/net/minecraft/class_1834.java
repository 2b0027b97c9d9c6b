// Stand-in for Minecraft's Tiers (1.20.1, intermediary class_1834), written from the mod's calls.
package net.minecraft;

public enum class_1834 implements class_1832 {
    /**
     * Stone tools repair only with cobblestone here, where Minecraft uses an item tag of stone
     * tool materials.
     */
    field_8927(1, 131, 4.0F, 1.0F, 5, "cobblestone"),
    field_8923(2, 250, 6.0F, 2.0F, 14, "iron_ingot"),
    field_22033(4, 2031, 9.0F, 4.0F, 15, "netherite_ingot");

    private final int level, uses, enchantmentValue;
    private final float speed, damage;
    private final String repair;

    class_1834(int level, int uses, float speed, float damage, int enchantmentValue, String repair) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
        this.repair = repair;
    }

    public int method_8025() { return uses; }

    public float method_8027() { return speed; }

    public float method_8028() { return damage; }

    public int method_8024() { return level; }

    public int method_8026() { return enchantmentValue; }

    public class_1856 method_8023() { return class_1856.method_8091(class_7923.field_41178.method_10223(new class_2960(repair))); }
}
