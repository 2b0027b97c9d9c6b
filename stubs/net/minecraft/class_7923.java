// Stand-in for Minecraft's BuiltInRegistries (1.20.1, intermediary class_7923), written from the mod's calls.
package net.minecraft;

/**
 * Holds the root registry and only fifteen of the game's built-in registries, each given the
 * game's default id where it has one.
 */
public class class_7923 {
    public static final class_2378<class_2378<?>> field_41167 = new class_2370<>(class_5321.method_29180(new class_2960("root")), null);
    public static final class_2378<class_3414> field_41172 = create("sound_event", null);
    public static final class_2378<class_1291> field_41174 = create("mob_effect", null);
    public static final class_2378<class_2248> field_41175 = create("block", "air");
    public static final class_2378<class_1887> field_41176 = create("enchantment", null);
    public static final class_2378<class_1299<?>> field_41177 = create("entity_type", "pig");
    public static final class_2378<class_1792> field_41178 = create("item", "air");
    public static final class_2378<class_1842> field_41179 = create("potion", "empty");
    public static final class_2378<class_2396<?>> field_41180 = create("particle_type", null);
    public static final class_2378<class_2591<?>> field_41181 = create("block_entity_type", null);
    public static final class_2378<class_1535> field_41182 = create("painting_variant", "kebab");
    public static final class_2378<class_1320> field_41190 = create("attribute", null);
    public static final class_2378<class_3852> field_41195 = create("villager_profession", "none");
    public static final class_2378<class_4158> field_41128 = create("point_of_interest_type", null);
    public static final class_2378<class_4140<?>> field_41129 = create("memory_module_type", "dummy");
    public static final class_2378<class_1761> field_44687 = create("creative_mode_tab", null);

    static { touch("class_2246"); }

    // Bootstrap: loads the game's holders of registered constants, in the game's registry order.
    public static void method_47476() {
        // Only loads classes so that their static fields register entries; unlike the game's
        // bootstrap, the registries are neither frozen nor validated afterward.
        for (String c : "3417 1294 2246 1893 1299 1802 1847 2398 2591 5134 3852 7477 4140".split(" ")) touch("class_" + c);
    }

    private static void touch(String name) {
        try { Class.forName("net.minecraft." + name); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> class_2378<T> create(String name, String defaultId) {
        class_5321<class_2378<T>> key = class_5321.method_29180(new class_2960(name));
        class_2370<T> registry = new class_2370<>(key, defaultId == null ? null : new class_2960(defaultId));
        class_2378.method_39197((class_2378) field_41167, (class_5321) key, registry);
        return registry;
    }
}
