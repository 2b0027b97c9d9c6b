/*
 * Declares the mod's items as static RegistryObject fields. Each one is queued on the single ITEMS
 * register under the namespace "thevillagefightsback", with a lambda that builds the item only
 * when that supplier is run. Three private helpers, emeraldEgg, limboEgg and egg, wrap the
 * repeated egg registrations, and greenify blends egg colours toward a fixed green for emeraldEgg.
 * Java initializes the static fields top to bottom, so helper calls and grouping lists run in that
 * order, and each list sits below the fields it collects. register() then hands the queued entries
 * to ITEMS.register().
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.registry.DeferredRegister;
import com.example.villagefightsback.platform.registry.RegistryObject;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_1293;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1810;
import net.minecraft.class_1821;
import net.minecraft.class_1826;
import net.minecraft.class_1829;
import net.minecraft.class_4174;

public final class ModItems {
    private ModItems() {}

    /**
     * The namespace is a literal that is repeated in ModLoot.isVillageChest and ModPaintings, so
     * changing it here leaves those places untouched.
     */
    public static final DeferredRegister<class_1792> ITEMS =
        DeferredRegister.create(ModRegistries.ITEMS, "thevillagefightsback");

    /**
     * Fields hold RegistryObject handles rather than items; the item itself is reached through
     * get(), as ModLoot does. The constructor in the lambda runs only when the supplier is
     * invoked.
     */
    public static final RegistryObject<class_1792> ALIEN_SLASHER = ITEMS.register("alien_slasher",
        () -> new AlienSlasherItem(new class_1792.class_1793().method_24359()));

    public static final RegistryObject<class_1792> ALIEN_ERADICATOR = ITEMS.register("alien_eradicator",
        () -> new AlienEradicatorItem(new class_1792.class_1793().method_24359()));

    public static final RegistryObject<class_1792> ROCKET_LAUNCHER = ITEMS.register("rocket_launcher",
        () -> new RocketLauncherItem(new class_1792.class_1793().method_7889(1).method_24359()));

    public static final RegistryObject<class_1792> ROCKET = ITEMS.register("rocket",
        () -> new class_1792(new class_1792.class_1793()));

    public static final RegistryObject<class_1792> MACE = ITEMS.register("mace",
        () -> new MaceItem(new class_1792.class_1793()));

    public static final RegistryObject<class_1792> ALIEN_SMASHER = ITEMS.register("alien_smasher",
        () -> new AlienSmasherItem(new class_1792.class_1793().method_24359()));

    public static final RegistryObject<class_1792> WIND_CHARGE = ITEMS.register("wind_charge",
        () -> new WindChargeItem(new class_1792.class_1793()));

    public static final RegistryObject<class_1792> LIMBO_POTION = ITEMS.register("limbo_potion",
        () -> new LimboPotionItem(new class_1792.class_1793().method_7889(16).method_7896(class_1802.field_8469)));

    public static final RegistryObject<class_1792> VOLATILE_LIMBO_POTION = ITEMS.register("volatile_limbo_potion",
        () -> new VolatileLimboPotionItem(new class_1792.class_1793().method_7889(16)));

    public static final RegistryObject<class_1792> LIMBO_MEMBRANE = ITEMS.register("limbo_membrane",
        () -> new class_1792(new class_1792.class_1793()));

    public static final RegistryObject<class_1792> LIMBO_INGOT = ITEMS.register("limbo_ingot",
        () -> new class_1792(new class_1792.class_1793().method_24359()));

    public static final RegistryObject<class_1792> LIMBO_SMITHING_TEMPLATE = ITEMS.register("limbo_smithing_template",
        () -> new class_1792(new class_1792.class_1793()));

    public static final RegistryObject<class_1792> EMERALD_VIRUS_ARROW = ITEMS.register("emerald_virus_arrow",
        () -> new EmeraldVirusArrowItem(new class_1792.class_1793(), 0));

    public static final RegistryObject<class_1792> EMERALD_VIRUS_ARROW_2 = ITEMS.register("emerald_virus_arrow_2",
        () -> new EmeraldVirusArrowItem(new class_1792.class_1793(), 1));

    public static final RegistryObject<class_1792> FIRE_GRENADE = ITEMS.register("fire_grenade",
        () -> new FireGrenadeItem(new class_1792.class_1793().method_7889(16)));

    public static final RegistryObject<class_1792> EMERALD_EGG = ITEMS.register("emerald_egg",
        () -> new EmeraldEggItem(new class_1792.class_1793().method_7889(16)));

    public static final RegistryObject<class_1792> GLOW_WAND = ITEMS.register("glow_wand",
        () -> new GlowWandItem(new class_1792.class_1793().method_7889(1)));

    public static final RegistryObject<class_1792> EMERALD_APPLE = ITEMS.register("emerald_apple",
        () -> new class_1792(new class_1792.class_1793().method_19265(
            new class_4174.class_4175()
                .method_19238(4)
                .method_19237(0.3f)
                .method_19240()
                .method_19239(new class_1293(ModEffects.EMERALD_VIRUS.get(), 1200), 1.0f)
                .method_19242())));

    public static final RegistryObject<class_1792> FERTILE_CHORUS = ITEMS.register("fertile_chorus",
        () -> new FertileChorusItem(new class_1792.class_1793().method_19265(
            new class_4174.class_4175().method_19238(4).method_19237(0.3f).method_19242())));

    public static final RegistryObject<class_1792> EMERALD_SWORD = ITEMS.register("emerald_sword",
        () -> new class_1829(EmeraldTier.INSTANCE, 3, -2.4f, new class_1792.class_1793()));

    public static final RegistryObject<class_1792> EMERALD_PICKAXE = ITEMS.register("emerald_pickaxe",
        () -> new class_1810(EmeraldTier.INSTANCE, 1, -2.8f, new class_1792.class_1793()));

    public static final RegistryObject<class_1792> EMERALD_AXE = ITEMS.register("emerald_axe",
        () -> new class_1743(EmeraldTier.INSTANCE, 6.0f, -3.1f, new class_1792.class_1793()));

    public static final RegistryObject<class_1792> EMERALD_SHOVEL = ITEMS.register("emerald_shovel",
        () -> new class_1821(EmeraldTier.INSTANCE, 1.5f, -3.0f, new class_1792.class_1793()));

    public static final RegistryObject<class_1792> EMERALD_HOE = ITEMS.register("emerald_hoe",
        () -> new class_1794(EmeraldTier.INSTANCE, -2, -1.0f, new class_1792.class_1793()));

    public static final RegistryObject<class_1792> EMERALD_HAMMER = ITEMS.register("emerald_hammer",
        () -> new EmeraldHammerItem(EmeraldTier.INSTANCE, 1, -3.2f, new class_1792.class_1793()));

    public static final RegistryObject<class_1792> LIMBO_PICKAXE = ITEMS.register("limbo_pickaxe",
        () -> new LimboPickaxeItem(new class_1792.class_1793().method_24359()));

    public static final RegistryObject<class_1792> LIMBO_SWORD = ITEMS.register("limbo_sword",
        () -> new class_1829(LimboToolTier.INSTANCE, 4, -2.4f, new class_1792.class_1793().method_24359()) {
            // Each anonymous subclass overrides method_7886 to return true for any stack, ignoring
            // its argument. LIMBO_AXE, LIMBO_SHOVEL, LIMBO_HOE, FORGOTTEN_POWDER and every
            // limboEgg result carry the same override.
            @Override
            public boolean method_7886(class_1799 stack) {
                return true;
            }
        });

    public static final RegistryObject<class_1792> LIMBO_AXE = ITEMS.register("limbo_axe",
        () -> new class_1743(LimboToolTier.INSTANCE, 5.0f, -3.0f, new class_1792.class_1793().method_24359()) {
            @Override
            public boolean method_7886(class_1799 stack) {
                return true;
            }
        });

    public static final RegistryObject<class_1792> LIMBO_SHOVEL = ITEMS.register("limbo_shovel",
        () -> new class_1821(LimboToolTier.INSTANCE, 1.5f, -3.0f, new class_1792.class_1793().method_24359()) {
            @Override
            public boolean method_7886(class_1799 stack) {
                return true;
            }
        });

    public static final RegistryObject<class_1792> LIMBO_HOE = ITEMS.register("limbo_hoe",
        () -> new class_1794(LimboToolTier.INSTANCE, -4, 0.0f, new class_1792.class_1793().method_24359()) {
            @Override
            public boolean method_7886(class_1799 stack) {
                return true;
            }
        });

    public static final RegistryObject<class_1792> REPUTATION_BOOK = ITEMS.register("reputation_book",
        () -> new ReputationBookItem(new class_1792.class_1793().method_7889(1)));

    public static final RegistryObject<class_1792> LIMBO_BOOK = ITEMS.register("limbo_book",
        () -> new LimboBookItem(new class_1792.class_1793().method_7889(1)));

    public static final RegistryObject<class_1792> RICKROLL_PAINTING = ITEMS.register("rickroll_painting",
        () -> new RickrollPaintingItem(new class_1792.class_1793()));

    public static final RegistryObject<class_1792> OBLITERATOR = ITEMS.register("obliterator",
        () -> new ObliteratorItem(new class_1792.class_1793().method_7889(1).method_24359()));

    public static final RegistryObject<class_1792> LIMBO_SCYTHE = ITEMS.register("limbo_scythe",
        () -> new LimboScytheItem(new class_1792.class_1793().method_7889(1).method_24359()));

    public static final RegistryObject<class_1792> FORGOTTEN_POWDER = ITEMS.register("forgotten_powder",
        () -> new class_1792(new class_1792.class_1793()) {
            @Override
            public boolean method_7886(class_1799 stack) {
                return true;
            }
        });

    /**
     * List.of throws NullPointerException on a null element, so this list must stay below the six
     * fields it names; placed above them, those fields would still be null during static
     * initialization.
     */
    public static final List<RegistryObject<class_1792>> EMERALD_TOOLS = List.of(
        EMERALD_SWORD, EMERALD_PICKAXE, EMERALD_AXE, EMERALD_SHOVEL, EMERALD_HOE, EMERALD_HAMMER);

    public static final RegistryObject<class_1792> LIMBO_PHANTOM_SPAWN = ITEMS.register("limbo_phantom_spawn",
        () -> new class_1826(ModEntities.LIMBO_PHANTOM.get(), 0x101018, 0xE8F0E8, new class_1792.class_1793()));

    public static final RegistryObject<class_1792> EMERALDGER_SPAWN = ITEMS.register("emeraldger_spawn",
        () -> new class_1826(ModEntities.EMERALDGER.get(), 0x17DD62, 0x0A6E2E, new class_1792.class_1793()));

    public static final RegistryObject<class_1792> RICH_SHEEP_SPAWN = ITEMS.register("rich_sheep_spawn",
        () -> new class_1826(ModEntities.RICH_SHEEP.get(), 0x2BBF4E, 0x17DD62, new class_1792.class_1793()));

    /**
     * Same value as the er, eg and eb channels hard-coded in greenify; editing one does not update
     * the other. It is used as the second colour of both vindictive eggs.
     */
    private static final int EMERALD_TINT = 0x2BBF4E;

    /**
     * Mixes each 8-bit channel of color at 55 percent with 45 percent of the fixed green, then
     * repacks the channels. For 0x443626, red gives round(68*0.55 + 43*0.45) = round(56.75) = 57,
     * green gives 116 and blue gives 56, so the result is 0x397438.
     */
    private static int greenify(int color) {
        // The masks keep only the low 24 bits, so any alpha byte in color is dropped and the
        // result never carries one.
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        int er = 0x2B, eg = 0xBF, eb = 0x4E;
        // The two weights add up to 1, so each blended channel stays within 0 to 255 and cannot
        // spill into its neighbour when shifted back.
        int nr = Math.round(r * 0.55f + er * 0.45f);
        int ng = Math.round(g * 0.55f + eg * 0.45f);
        int nb = Math.round(b * 0.55f + eb * 0.45f);
        return (nr << 16) | (ng << 8) | nb;
    }

    /**
     * Passes the entity Supplier itself to EmeraldSpawnEggItem instead of calling get() as the
     * class_1826 eggs do. greenify also runs inside the lambda, so both colours are computed each
     * time the supplier runs.
     */
    private static RegistryObject<class_1792> emeraldEgg(String name, Supplier<? extends class_1299<? extends class_1308>> type,
                                                         int vanillaBase, int vanillaSpots) {
        return ITEMS.register(name,
            () -> new EmeraldSpawnEggItem(type, greenify(vanillaBase), greenify(vanillaSpots), new class_1792.class_1793()));
    }

    /**
     * The cow's base colour 0x443626 comes out of greenify as 0x397438, as traced at greenify.
     */
    public static final RegistryObject<class_1792> EMERALD_COW_SPAWN = emeraldEgg("emerald_cow_spawn", ModEntities.EMERALD_COW, 0x443626, 0xA1A1A1);
    public static final RegistryObject<class_1792> EMERALD_CHICKEN_SPAWN = emeraldEgg("emerald_chicken_spawn", ModEntities.EMERALD_CHICKEN, 0xA1A1A1, 0xFF0000);
    public static final RegistryObject<class_1792> EMERALD_CAT_SPAWN = emeraldEgg("emerald_cat_spawn", ModEntities.EMERALD_CAT, 0xEFC88E, 0x957256);
    public static final RegistryObject<class_1792> EMERALD_ENDERMITE_SPAWN = emeraldEgg("emerald_endermite_spawn", ModEntities.EMERALD_ENDERMITE, 0x161616, 0x6E6E6E);
    public static final RegistryObject<class_1792> EMERALD_WOLF_SPAWN = emeraldEgg("emerald_wolf_spawn", ModEntities.EMERALD_WOLF, 0xD7D3D3, 0xCEAF96);
    public static final RegistryObject<class_1792> EMERALD_HORSE_SPAWN = emeraldEgg("emerald_horse_spawn", ModEntities.EMERALD_HORSE, 0xC09E7D, 0xEEE500);
    public static final RegistryObject<class_1792> EMERALD_PIG_SPAWN = emeraldEgg("emerald_pig_spawn", ModEntities.EMERALD_PIG, 0xF0A5A2, 0xCF7B7B);
    public static final RegistryObject<class_1792> EMERALD_SALMON_SPAWN = emeraldEgg("emerald_salmon_spawn", ModEntities.EMERALD_SALMON, 0xA00F10, 0x0E8474);
    public static final RegistryObject<class_1792> EMERALD_BAT_SPAWN = emeraldEgg("emerald_bat_spawn", ModEntities.EMERALD_BAT, 0x4C3E30, 0x0F0F0F);

    public static final RegistryObject<class_1792> EMERALD_ZOMBIE_SPAWN = emeraldEgg("emerald_zombie_spawn", ModEntities.EMERALD_ZOMBIE, 0x00AFAF, 0x799C65);
    public static final RegistryObject<class_1792> EMERALD_SKELETON_SPAWN = emeraldEgg("emerald_skeleton_spawn", ModEntities.EMERALD_SKELETON, 0xC1C1C1, 0x494949);
    /**
     * A black input such as 0x000000, the spot colour here and for the enderman, comes out as pure
     * 45 percent green: round(19.35), round(85.95) and round(35.1) give 0x135623.
     */
    public static final RegistryObject<class_1792> EMERALD_CREEPER_SPAWN = emeraldEgg("emerald_creeper_spawn", ModEntities.EMERALD_CREEPER, 0x0DA70B, 0x000000);
    public static final RegistryObject<class_1792> EMERALD_ENDERMAN_SPAWN = emeraldEgg("emerald_enderman_spawn", ModEntities.EMERALD_ENDERMAN, 0x161616, 0x000000);

    public static final RegistryObject<class_1792> EMERALD_IRON_GOLEM_SPAWN = emeraldEgg("emerald_iron_golem_spawn", ModEntities.EMERALD_IRON_GOLEM, 0xDBD3D0, 0x9E8B79);
    public static final RegistryObject<class_1792> EMERALD_DEFENDER_GOLEM_SPAWN = emeraldEgg("emerald_defender_golem_spawn", ModEntities.EMERALD_DEFENDER_GOLEM, 0xDBD3D0, 0x4FB6C4);
    public static final RegistryObject<class_1792> EMERALD_GIGACHAD_GOLEM_SPAWN = emeraldEgg("emerald_gigachad_golem_spawn", ModEntities.EMERALD_GIGACHAD_GOLEM, 0xFCEE4B, 0xB8860B);

    public static final RegistryObject<class_1792> EMERALD_PHANTOM_SPAWN = emeraldEgg("emerald_phantom_spawn", ModEntities.EMERALD_PHANTOM, 0x43518A, 0x88FF00);
    public static final RegistryObject<class_1792> EMERALD_WITHER_SPAWN = emeraldEgg("emerald_wither_spawn", ModEntities.EMERALD_WITHER, 0x141414, 0x4D4D4D);
    public static final RegistryObject<class_1792> EMERALD_GUARDIAN_SPAWN = emeraldEgg("emerald_guardian_spawn", ModEntities.EMERALD_GUARDIAN, 0x4A7283, 0xD0B43E);
    public static final RegistryObject<class_1792> EMERALD_ELDER_GUARDIAN_SPAWN = emeraldEgg("emerald_elder_guardian_spawn", ModEntities.EMERALD_ELDER_GUARDIAN, 0xCECE9A, 0x747693);

    /**
     * The two vindictive eggs and GENERAL_DARIUS_SPAWN bypass emeraldEgg, so their first colours
     * are used raw and paired with EMERALD_TINT or a literal.
     */
    public static final RegistryObject<class_1792> VINDICTIVE_GUARD_SPAWN = ITEMS.register("vindictive_guard_spawn",
        () -> new class_1826(ModEntities.VINDICTIVE_GUARD.get(), 0x3A5F3A, EMERALD_TINT, new class_1792.class_1793()));

    public static final RegistryObject<class_1792> VINDICTIVE_GIGACHAD_SPAWN = ITEMS.register("vindictive_gigachad_spawn",
        () -> new class_1826(ModEntities.VINDICTIVE_GIGACHAD.get(), 0xB8860B, EMERALD_TINT, new class_1792.class_1793()));

    public static final RegistryObject<class_1792> GENERAL_DARIUS_SPAWN = ITEMS.register("general_darius_spawn",
        () -> new class_1826(ModEntities.GENERAL_DARIUS.get(), 0x35402A, 0x5AE682, new class_1792.class_1793()));

    /**
     * Captures type and calls type.get() only when the returned supplier runs, so ModEntities
     * entries need not be ready when these fields initialize. Each call defines a fresh anonymous
     * class_1826 subclass with the method_7886 override that always returns true.
     */
    private static RegistryObject<class_1792> limboEgg(String name,
                                                       Supplier<? extends class_1299<? extends class_1308>> type,
                                                       int primary, int secondary) {
        return ITEMS.register(name, () -> new class_1826(type.get(), primary, secondary, new class_1792.class_1793()) {
            @Override
            public boolean method_7886(class_1799 stack) {
                return true;
            }
        });
    }

    public static final RegistryObject<class_1792> LIMBO_PILLAGER_SPAWN = limboEgg(
        "limbo_pillager_spawn", ModEntities.LIMBO_PILLAGER, 0x283830, 0x96E1AF);
    public static final RegistryObject<class_1792> LIMBO_VINDICATOR_SPAWN = limboEgg(
        "limbo_vindicator_spawn", ModEntities.LIMBO_VINDICATOR, 0x323E32, 0xAAEB96);
    public static final RegistryObject<class_1792> LIMBO_EVOKER_SPAWN = limboEgg(
        "limbo_evoker_spawn", ModEntities.LIMBO_EVOKER, 0x222E38, 0x8CEBCD);
    public static final RegistryObject<class_1792> LIMBO_RAVAGER_SPAWN = limboEgg(
        "limbo_ravager_spawn", ModEntities.LIMBO_RAVAGER, 0x1C221E, 0x78C88C);
    public static final RegistryObject<class_1792> LIMBO_VEX_SPAWN = limboEgg(
        "limbo_vex_spawn", ModEntities.LIMBO_VEX, 0x2E3E48, 0xB9F5DE);
    public static final RegistryObject<class_1792> LIMBO_WITCH_SPAWN = limboEgg(
        "limbo_witch_spawn", ModEntities.LIMBO_WITCH, 0x241E2E, 0xC9BCE6);

    /**
     * Holds the six limboEgg results in declaration order; like EMERALD_TOOLS, it must follow them
     * because List.of rejects null.
     */
    public static final List<RegistryObject<class_1792>> LIMBO_RAID_EGGS = List.of(
        LIMBO_PILLAGER_SPAWN, LIMBO_VINDICATOR_SPAWN, LIMBO_EVOKER_SPAWN,
        LIMBO_RAVAGER_SPAWN, LIMBO_VEX_SPAWN, LIMBO_WITCH_SPAWN);

    /**
     * Registers a StagedDefenderEggItem with the given kind, stage and raw colours, with no
     * greenify step. Stages registered below are villager 1, 3 and 4; guard 1 to 4; and golem 1
     * and 4.
     */
    private static RegistryObject<class_1792> egg(String name, StagedDefenderEggItem.Kind kind, int stage, int base, int spots) {
        return ITEMS.register(name, () -> new StagedDefenderEggItem(kind, stage, base, spots, new class_1792.class_1793()));
    }

    public static final RegistryObject<class_1792> VILLAGER_STAGE1 = egg("villager_stage1", StagedDefenderEggItem.Kind.VILLAGER, 1, 0x8B6F47, 0xA0A0A0);
    public static final RegistryObject<class_1792> VILLAGER_STAGE3 = egg("villager_stage3", StagedDefenderEggItem.Kind.VILLAGER, 3, 0x8B6F47, 0x2BBF4E);
    public static final RegistryObject<class_1792> VILLAGER_STAGE4 = egg("villager_stage4", StagedDefenderEggItem.Kind.VILLAGER, 4, 0x2BBF4E, 0x0A5C28);

    public static final RegistryObject<class_1792> GUARD_STAGE1 = egg("guard_stage1", StagedDefenderEggItem.Kind.GUARD, 1, 0x8E9BA8, 0xA0A0A0);
    public static final RegistryObject<class_1792> GUARD_STAGE2 = egg("guard_stage2", StagedDefenderEggItem.Kind.GUARD, 2, 0x8E9BA8, 0x6FE08A);
    public static final RegistryObject<class_1792> GUARD_STAGE3 = egg("guard_stage3", StagedDefenderEggItem.Kind.GUARD, 3, 0x8E9BA8, 0x2BBF4E);
    public static final RegistryObject<class_1792> GUARD_STAGE4 = egg("guard_stage4", StagedDefenderEggItem.Kind.GUARD, 4, 0x2BBF4E, 0x0A5C28);

    public static final RegistryObject<class_1792> IRON_GOLEM = egg("iron_golem", StagedDefenderEggItem.Kind.GOLEM, 1, 0xDBD3D0, 0x70A35A);
    public static final RegistryObject<class_1792> GIGACHAD_GOLEM = egg("gigachad_golem", StagedDefenderEggItem.Kind.GOLEM, 4, 0xFFD24D, 0xB8860B);

    /**
     * All nine egg() results, grouped by kind and ordered by stage.
     */
    public static final List<RegistryObject<class_1792>> STAGED_EGGS = List.of(
        VILLAGER_STAGE1, VILLAGER_STAGE3, VILLAGER_STAGE4,
        GUARD_STAGE1, GUARD_STAGE2, GUARD_STAGE3, GUARD_STAGE4,
        IRON_GOLEM, GIGACHAD_GOLEM);

    /**
     * Calling this static method first initializes ModItems, so every field's ITEMS.register(name,
     * supplier) call above has already run before the no-argument ITEMS.register() is reached.
     */
    public static void register() {
        ITEMS.register();
    }
}
