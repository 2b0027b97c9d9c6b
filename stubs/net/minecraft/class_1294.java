// Stand-in for Minecraft's MobEffects (1.20.1, intermediary class_1294), written from the mod's calls.
package net.minecraft;

public class class_1294 {
    /**
     * Thirteen effects are registered here, fewer than Minecraft's full set.
     */
    public static final class_1291 field_5904 = r("speed", new class_1291(class_4081.field_18271, 8171462)
            .method_5566(class_5134.field_23719, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2, class_1322.class_1323.field_6331));
    public static final class_1291 field_5909 = r("slowness", new class_1291(class_4081.field_18272, 5926017)
            .method_5566(class_5134.field_23719, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15, class_1322.class_1323.field_6331));
    public static final class_1291 field_5910 = r("strength", new class_1291(class_4081.field_18271, 16762624)
            .method_5566(class_5134.field_23721, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3, class_1322.class_1323.field_6328));
    public static final class_1291 field_5924 = r("regeneration", new class_1291(class_4081.field_18271, 13458603));
    public static final class_1291 field_5907 = r("resistance", new class_1291(class_4081.field_18271, 10044730));
    public static final class_1291 field_5918 = r("fire_resistance", new class_1291(class_4081.field_18271, 14981690));
    public static final class_1291 field_5899 = r("poison", new class_1291(class_4081.field_18272, 5149489));
    public static final class_1291 field_5920 = r("wither", new class_1291(class_4081.field_18272, 3484199));
    /**
     * Absorption is a plain effect here, lacking the absorption-amount handling of Minecraft's own
     * subclass for it.
     */
    public static final class_1291 field_5898 = r("absorption", new class_1291(class_4081.field_18271, 2445989));
    public static final class_1291 field_5912 = r("glowing", new class_1291(class_4081.field_18273, 9740385));
    public static final class_1291 field_5902 = r("levitation", new class_1291(class_4081.field_18272, 13565951));
    public static final class_1291 field_16595 = r("bad_omen", new class_1291(class_4081.field_18273, 745784));
    public static final class_1291 field_18980 = r("hero_of_the_village", new class_1291(class_4081.field_18271, 4521796));

    private static class_1291 r(String id, class_1291 e) {
        return class_2378.method_10230(class_7923.field_41174, new class_2960(id), e);
    }
}
