// Stand-in for Minecraft's ParticleTypes (1.20.1, intermediary class_2398), written from the mod's calls.
package net.minecraft;

/** The vanilla particle types the mod names, registered under the game's ids. */
public class class_2398 {
    public static final class_2400 field_11203 = simple("poof", false);
    public static final class_2400 field_11204 = simple("cloud", false);
    public static final class_2400 field_11207 = simple("end_rod", false);
    public static final class_2400 field_11211 = simple("happy_villager", false);
    /**
     * The dust type here is an empty anonymous subclass with no codec or options reader, unlike
     * the game's, which registers dust with a deserializer and codec for its options.
     */
    public static final class_2396<class_2390> field_11212 = class_2378.method_10226(class_7923.field_41180, "dust", new class_2396<class_2390>(false) { });
    public static final class_2400 field_11214 = simple("portal", false);
    public static final class_2400 field_11220 = simple("totem_of_undying", false);
    public static final class_2400 field_11221 = simple("explosion_emitter", true);
    public static final class_2400 field_11236 = simple("explosion", true);
    public static final class_2400 field_11237 = simple("large_smoke", false);
    public static final class_2400 field_11239 = simple("lava", false);
    public static final class_2400 field_11240 = simple("flame", false);
    public static final class_2400 field_11248 = simple("firework", false);
    public static final class_2400 field_11251 = simple("smoke", false);
    public static final class_2400 field_23114 = simple("soul", false);
    public static final class_2400 field_28479 = simple("glow", false);
    public static final class_2400 field_38002 = simple("sculk_soul", false);
    public static final class_2400 field_38004 = simple("sculk_charge_pop", false);
    public static final class_2400 field_38908 = simple("sonic_boom", true);

    private static class_2400 simple(String id, boolean overrideLimiter) {
        return class_2378.method_10226(class_7923.field_41180, id, new class_2400(overrideLimiter));
    }
}
