// Stand-in for Minecraft's DamageEnchantment (1.20.1, intermediary class_1882), written from the mod's calls.
package net.minecraft;

public class class_1882 extends class_1887 {
    public class_1882(class_1887.class_1888 rarity, int type, class_1304... slots) {
        super(rarity, class_1886.field_9074, slots);
    }
}
