// Stand-in for Minecraft's Attributes (1.20.1, intermediary class_5134), written from the mod's calls.
package net.minecraft;

public class class_5134 {
    public static final class_1320 field_23716 = r("generic.max_health", 20, 1, 1024);
    public static final class_1320 field_23717 = r("generic.follow_range", 32, 0, 2048);
    public static final class_1320 field_23718 = r("generic.knockback_resistance", 0, 0, 1);
    public static final class_1320 field_23719 = r("generic.movement_speed", 0.7, 0, 1024);
    public static final class_1320 field_23720 = r("generic.flying_speed", 0.4, 0, 1024);
    public static final class_1320 field_23721 = r("generic.attack_damage", 2, 0, 2048);
    public static final class_1320 field_23722 = r("generic.attack_knockback", 0, 0, 5);
    public static final class_1320 field_23723 = r("generic.attack_speed", 4, 0, 1024);
    public static final class_1320 field_23724 = r("generic.armor", 0, 0, 30);
    public static final class_1320 field_23725 = r("generic.armor_toughness", 0, 0, 20);

    /**
     * No attribute is marked syncable here, unlike the game, which syncs max health, movement
     * speed and armor to clients.
     */
    private static class_1320 r(String id, double def, double min, double max) {
        return class_2378.method_10230(class_7923.field_41190, new class_2960(id), new class_1320("attribute.name." + id, def, min, max));
    }
}
