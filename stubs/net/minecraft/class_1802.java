// Stand-in for Minecraft's Items (1.20.1, intermediary class_1802), written from the mod's calls.
package net.minecraft;

import java.util.List;

public class class_1802 {
    public static final class_1792 field_8162 = air();
    public static final class_1792 field_8810 = block("torch");
    public static final class_1792 field_8733 = block("emerald_block");
    public static final class_1792 field_19044 = block("white_wool");
    public static final class_1792 field_19049 = block("lime_wool");
    public static final class_1792 field_16315 = block("bell");
    public static final class_1792 field_8725 = item("redstone");
    public static final class_1792 field_8884 = reg("flint_and_steel", new class_1792(new class_1792.class_1793().method_7895(64)) {
        /** FlintAndSteelItem.useOn: fire on the clicked face's neighbour, one durability taken. */
        public class_1269 method_7884(class_1838 ctx) {
            // Campfires, candles and candle cakes are never lit and no sound plays, unlike
            // Minecraft's flint and steel.
            if (!fire(ctx)) return class_1269.field_5814;
            if (ctx.method_8036() != null) ctx.method_8041().method_7956(1, ctx.method_8036(), p -> p.method_20236(ctx.method_20287()));
            return class_1269.method_29236(ctx.method_8045().method_8608());
        }
    });
    public static final class_1792 field_8776 = reg("stone_shovel", new class_1821(class_1834.field_8927, 1.5F, -3.0F, new class_1792.class_1793()));
    public static final class_1792 field_8387 = reg("stone_pickaxe", new class_1810(class_1834.field_8927, 1, -2.8F, new class_1792.class_1793()));
    public static final class_1792 field_8062 = reg("stone_axe", new class_1743(class_1834.field_8927, 7.0F, -3.2F, new class_1792.class_1793()));
    public static final class_1792 field_8699 = reg("iron_shovel", new class_1821(class_1834.field_8923, 1.5F, -3.0F, new class_1792.class_1793()));
    public static final class_1792 field_8403 = reg("iron_pickaxe", new class_1810(class_1834.field_8923, 1, -2.8F, new class_1792.class_1793()));
    public static final class_1792 field_8475 = reg("iron_axe", new class_1743(class_1834.field_8923, 6.0F, -3.1F, new class_1792.class_1793()));
    public static final class_1792 field_8687 = item("emerald");
    public static final class_1792 field_8102 = reg("bow", new class_1753(new class_1792.class_1793().method_7895(384)));
    public static final class_1792 field_8107 = reg("arrow", new class_1744(new class_1792.class_1793()));
    public static final class_1792 field_8371 = reg("iron_sword", new class_1829(class_1834.field_8923, 3, -2.4F, new class_1792.class_1793()));
    public static final class_1792 field_8229 = reg("bread", new class_1792(new class_1792.class_1793()
            .method_19265(new class_4174.class_4175().method_19238(5).method_19237(0.6F).method_19242())));
    public static final class_1792 field_8463 = reg("golden_apple", new class_1792(new class_1792.class_1793().method_7894(class_1814.field_8903)
            .method_19265(new class_4174.class_4175().method_19238(4).method_19237(1.2F).method_19240()
                    .method_19239(new class_1293(class_1294.field_5924, 100, 1), 1.0F)
                    .method_19239(new class_1293(class_1294.field_5898, 2400, 0), 1.0F).method_19242())));
    public static final class_1792 field_8367 = reg("enchanted_golden_apple", new class_1792(new class_1792.class_1793().method_7894(class_1814.field_8904)
            .method_19265(new class_4174.class_4175().method_19238(4).method_19237(1.2F).method_19240()
                    .method_19239(new class_1293(class_1294.field_5924, 400, 1), 1.0F)
                    .method_19239(new class_1293(class_1294.field_5907, 6000, 0), 1.0F)
                    .method_19239(new class_1293(class_1294.field_5918, 6000, 0), 1.0F)
                    .method_19239(new class_1293(class_1294.field_5898, 2400, 3), 1.0F).method_19242())) {
        public boolean method_7886(class_1799 stack) { return true; }
    });
    public static final class_1792 field_8660 = reg("iron_boots", new class_1738(class_1740.field_7892, class_1738.class_8051.field_41937, new class_1792.class_1793()));
    public static final class_1792 field_8601 = item("glowstone_dust");
    public static final class_1792 field_8469 = item("glass_bottle");
    public static final class_1792 field_8574 = reg("potion", new class_1812(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8399 = reg("crossbow", new class_1764(new class_1792.class_1793().method_7895(465)));
    public static final class_1792 field_8814 = reg("fire_charge", new class_1792(new class_1792.class_1793()) {
        /** FireChargeItem.useOn: fire on the clicked face's neighbour, the charge used up. */
        public class_1269 method_7884(class_1838 ctx) {
            // Campfires and candles are never lit and no sound plays, unlike Minecraft's fire
            // charge.
            if (!fire(ctx)) return class_1269.field_5814;
            ctx.method_8041().method_7934(1);
            return class_1269.method_29236(ctx.method_8045().method_8608());
        }
    });
    public static final class_1792 field_8598 = reg("enchanted_book", new class_1772(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));
    public static final class_1792 field_8639 = item("firework_rocket");
    /**
     * This item, shears and the splash and lingering potions below are plain items here, lacking
     * the throwing, shearing and splashing of Minecraft's own classes.
     */
    public static final class_1792 field_8803 = reg("egg", new class_1792(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 field_8868 = reg("shears", new class_1792(new class_1792.class_1793().method_7895(238)));
    public static final class_1792 field_8436 = reg("splash_potion", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8087 = reg("tipped_arrow", new class_1744(new class_1792.class_1793()));
    public static final class_1792 field_8150 = reg("lingering_potion", new class_1792(new class_1792.class_1793().method_7889(1)));

    private static class_1792 reg(String id, class_1792 item) {
        return class_2378.method_10226(class_7923.field_41178, id, item);
    }

    /** BaseFireBlock.canBePlacedAt, then the fire set: the clicked face's neighbour holds fire when it is air above a block sturdy on top. */
    private static boolean fire(class_1838 ctx) {
        class_1937 level = ctx.method_8045();
        class_2338 pos = ctx.method_8037().method_10093(ctx.method_8038());
        // Only a sturdy top below allows fire; Minecraft also lets fire stand beside flammable
        // blocks or in a portal frame, and makes soul fire on soul sand or soil.
        if (!level.method_8320(pos).method_26215() || !level.method_8320(pos.method_10074()).method_26206(level, pos.method_10074(), class_2350.field_11036)) return false;
        return level.method_8652(pos, class_2246.field_10036.method_9564(), 11);
    }

    private static class_1792 item(String id) { return reg(id, new class_1792(new class_1792.class_1793())); }

    private static class_1792 block(String id) {
        class_2248 b = class_7923.field_41175.method_10223(new class_2960(id));
        return reg(id, b == class_2246.field_10124 ? new class_1792(new class_1792.class_1793()) : new class_1747(b, new class_1792.class_1793()));
    }

    static {
        List<String> technical = List.of("water", "lava", "fire", "soul_fire", "tall_seagrass", "kelp_plant", "powder_snow", "bubble_column",
                "piston_head", "moving_piston", "nether_portal", "end_portal", "end_gateway", "redstone_wire", "tripwire", "cave_air", "void_air", "frosted_ice");
        for (class_2248 b : class_7923.field_41175.method_10220().toList()) {
            class_2960 id = class_7923.field_41175.method_10221(b);
            String p = id.method_12832();
            if (class_1792.field_8003.containsKey(b) || class_7923.field_41178.method_10250(id) || !id.method_12836().equals("minecraft") || technical.contains(p)
                    || p.contains("wall_") || p.startsWith("potted_") || p.endsWith("_cauldron")) continue;
            // Crop blocks such as carrots and potatoes get same-named items here, and doors, beds
            // and signs get plain block items, unlike Minecraft's own items for them.
            reg(p, new class_1747(b, new class_1792.class_1793()));
        }
    }

    private static class_1792 air() {
        class_1792 air = reg("air", new class_1792(new class_1792.class_1793()));
        class_1792.field_8003.put(class_2246.field_10124, air);
        return air;
    }
}
