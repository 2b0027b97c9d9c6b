/*
 * Registers the mod's blocks, block items, block entity types and two creative tabs through four
 * deferred registers that share the namespace "thevillagefightsback". Each entry is built by a
 * supplier passed to a register. Item, tab and block-entity suppliers read the entries they depend
 * on through get(), and they do so only when the supplier itself runs. The fertile and rich block
 * families come from helper methods called in two static blocks. The second block loops over four
 * colour suffixes and records every entry in COLOURED and COLOURED_ITEMS, so the blocks tab can
 * list them in a fixed order. Loading the class runs every field initializer and static block in
 * textual order, so all entries are in their registers before register() calls register() on each
 * of the four.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.registry.DeferredRegister;
import com.example.villagefightsback.platform.registry.RegistryObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1765;
import net.minecraft.class_1772;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1826;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1889;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2323;
import net.minecraft.class_2346;
import net.minecraft.class_2354;
import net.minecraft.class_2389;
import net.minecraft.class_2465;
import net.minecraft.class_2482;
import net.minecraft.class_2498;
import net.minecraft.class_2510;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_3734;
import net.minecraft.class_4970;
import net.minecraft.class_7924;
import net.minecraft.class_8177;

/**
 * All the mod's blocks, items and creative tabs.
 */
public final class ModBlocks {

    /**
     * The class holds only static members, and the private constructor keeps it from being
     * instantiated.
     */
    private ModBlocks() {}

    /** Shared settings for the node blocks. */
    private static class_4970.class_2251 nodeProps() {
        // Settings shared by GOLEM_FACTORY_NODE, BARRACKS_NODE and LURE_TOWER_NODE. They start
        // from the settings of class_2246.field_22109, make method_9631 return 13 for every state,
        // and apply class_3619.field_15972 through method_50012. The method is called inside each
        // node's own supplier, so each node gets the result of a separate call.
        return class_4970.class_2251.method_9630(class_2246.field_22109)
                .method_9631(s -> 13)
                .method_50012(class_3619.field_15972);
    }

    /** An identifier in the mod's namespace, used by the structure TNTs. */
    private static class_2960 struct(String name) {
        // Builds the identifiers handed to StructureTntBlock. The namespace string is the same one
        // given to all four deferred registers below, so structure names and registry entries
        // share one namespace. The name is passed through unchanged, including slash-separated
        // paths such as "chests/barracks".
        return new class_2960("thevillagefightsback", name);
    }


    /**
     * The four registers are declared before any entry that registers into them. Static fields
     * initialize in textual order, so an entry declared above these lines would call register on a
     * still-null field and fail during class loading.
     */
    public static final DeferredRegister<class_2248> BLOCKS =
            DeferredRegister.create(ModRegistries.BLOCKS, "thevillagefightsback");
    /**
     * Most block entries have an item registered here under the same name. Each item supplier
     * calls the block's get() only when the supplier runs.
     */
    public static final DeferredRegister<class_1792> ITEMS =
            DeferredRegister.create(ModRegistries.ITEMS, "thevillagefightsback");
    /**
     * Holds only TAB and BLOCKS_TAB. Unlike the other three registers, its key comes from
     * class_7924.field_44688 rather than from a ModRegistries field.
     */
    public static final DeferredRegister<class_1761> TABS =
            DeferredRegister.create(class_7924.field_44688, "thevillagefightsback");
    /**
     * Each block entity type registered here names exactly one block, read with get() inside its
     * supplier, so that block must be an entry of BLOCKS.
     */
    public static final DeferredRegister<class_2591<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ModRegistries.BLOCK_ENTITY_TYPES, "thevillagefightsback");

    /**
     * The brain node's settings are built from scratch with method_9637 instead of being copied
     * from another block. DEAD_BRAIN_NODE below repeats the same method_31710, method_9629(50.0F,
     * 1200.0F) and method_9626 calls but omits method_9631(state -> 15).
     */
    public static final RegistryObject<class_2248> VILLAGE_BRAIN_NODE = BLOCKS.register("village_brain_node",
            () -> new VillageBrainNodeBlock(class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16009)
                    .method_9629(50.0F, 1200.0F)
                    .method_9626(class_2498.field_11544)
                    .method_9631(state -> 15)));

    /**
     * Unlike most items here, this is a plain class_1747 rather than a TooltipBlockItem, so it
     * gets no description key. Its supplier resolves VILLAGE_BRAIN_NODE through get(), so it
     * depends on that block entry being resolvable when the supplier runs.
     */
    public static final RegistryObject<class_1792> VILLAGE_BRAIN_NODE_ITEM = ITEMS.register("village_brain_node",
            () -> new class_1747(VILLAGE_BRAIN_NODE.get(), new class_1792.class_1793()));

    /**
     * Cheap scaffold: a copy of vanilla scaffolding.
     */
    public static final RegistryObject<class_2248> CHEAP_SCAFFOLD = BLOCKS.register("cheap_scaffold",
            () -> new CheapScaffoldBlock(class_4970.class_2251.method_9630(class_2246.field_16492)));

    /**
     * The scaffold's item is a class_3734, not the class_1747 used for the other plain block
     * items. It still reads CHEAP_SCAFFOLD through get() only when its supplier runs.
     */
    public static final RegistryObject<class_1792> CHEAP_SCAFFOLD_ITEM = ITEMS.register("cheap_scaffold",
            () -> new class_3734(CHEAP_SCAFFOLD.get(), new class_1792.class_1793()));

    /**
     * Copies the settings of class_2246.field_9989, sets the method_9631 value to 7, and overrides
     * two predicates: method_26243 always returns false and method_26245 always returns true.
     * X_RAY_COBBLESTONE differs from this only in that second predicate.
     */
    public static final RegistryObject<class_2248> FAKE_COBBLESTONE = BLOCKS.register("fake_cobblestone",
            () -> new FakeCobblestoneBlock(class_4970.class_2251.method_9630(class_2246.field_9989)
                    .method_9631(state -> 7)
                    .method_26243((state, level, pos) -> false)
                    .method_26245((state, level, pos) -> true)));

    /**
     * Every TooltipBlockItem in this class passes a key of the form
     * block.thevillagefightsback.<registry name>.desc. Renaming an entry therefore means renaming
     * its key string too, or the item points at a key that no longer matches its name.
     */
    public static final RegistryObject<class_1792> FAKE_COBBLESTONE_ITEM = ITEMS.register("fake_cobblestone",
            () -> new TooltipBlockItem(FAKE_COBBLESTONE.get(), new class_1792.class_1793(),
                    "block.thevillagefightsback.fake_cobblestone.desc"));

    /**
     * Built the same way as FAKE_COBBLESTONE, but its settings are copied from
     * class_2246.field_10540 and the block class is FakeObsidianBlock.
     */
    public static final RegistryObject<class_2248> FAKE_OBSIDIAN = BLOCKS.register("fake_obsidian",
            () -> new FakeObsidianBlock(class_4970.class_2251.method_9630(class_2246.field_10540)
                    .method_9631(state -> 7)
                    .method_26243((state, level, pos) -> false)
                    .method_26245((state, level, pos) -> true)));

    public static final RegistryObject<class_1792> FAKE_OBSIDIAN_ITEM = ITEMS.register("fake_obsidian",
            () -> new TooltipBlockItem(FAKE_OBSIDIAN.get(), new class_1792.class_1793(),
                    "block.thevillagefightsback.fake_obsidian.desc"));

    /**
     * Reuses FakeCobblestoneBlock with settings identical to FAKE_COBBLESTONE except method_26245,
     * which returns false here and true there.
     */
    public static final RegistryObject<class_2248> X_RAY_COBBLESTONE = BLOCKS.register("x_ray_cobblestone",
            () -> new FakeCobblestoneBlock(class_4970.class_2251.method_9630(class_2246.field_9989)
                    .method_9631(state -> 7)
                    .method_26243((state, level, pos) -> false)
                    .method_26245((state, level, pos) -> false)));

    public static final RegistryObject<class_1792> X_RAY_COBBLESTONE_ITEM = ITEMS.register("x_ray_cobblestone",
            () -> new TooltipBlockItem(X_RAY_COBBLESTONE.get(), new class_1792.class_1793(),
                    "block.thevillagefightsback.x_ray_cobblestone.desc"));

    /**
     * Pairs with FAKE_OBSIDIAN the way X_RAY_COBBLESTONE pairs with FAKE_COBBLESTONE: same class
     * and settings, with the method_26245 predicate returning false.
     */
    public static final RegistryObject<class_2248> X_RAY_OBSIDIAN = BLOCKS.register("x_ray_obsidian",
            () -> new FakeObsidianBlock(class_4970.class_2251.method_9630(class_2246.field_10540)
                    .method_9631(state -> 7)
                    .method_26243((state, level, pos) -> false)
                    .method_26245((state, level, pos) -> false)));

    public static final RegistryObject<class_1792> X_RAY_OBSIDIAN_ITEM = ITEMS.register("x_ray_obsidian",
            () -> new TooltipBlockItem(X_RAY_OBSIDIAN.get(), new class_1792.class_1793(),
                    "block.thevillagefightsback.x_ray_obsidian.desc"));

    public static final RegistryObject<class_2248> DEAD_BRAIN_NODE = BLOCKS.register("dead_brain_node",
            () -> new DeadBrainNodeBlock(class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16009)
                    .method_9629(50.0F, 1200.0F)
                    .method_9626(class_2498.field_11544)));

    /**
     * The dead node gets a TooltipBlockItem with a description key, whereas the living
     * VILLAGE_BRAIN_NODE item is a plain class_1747.
     */
    public static final RegistryObject<class_1792> DEAD_BRAIN_NODE_ITEM = ITEMS.register("dead_brain_node",
            () -> new TooltipBlockItem(DEAD_BRAIN_NODE.get(), new class_1792.class_1793(),
                    "block.thevillagefightsback.dead_brain_node.desc"));

    /**
     * The three node blocks all take nodeProps() and differ only in their block class. Each one's
     * item is a TooltipBlockItem keyed by the node's registry name.
     */
    public static final RegistryObject<class_2248> GOLEM_FACTORY_NODE = BLOCKS.register("golem_factory_node",
            () -> new GolemFactoryNodeBlock(nodeProps()));
    public static final RegistryObject<class_1792> GOLEM_FACTORY_NODE_ITEM = ITEMS.register("golem_factory_node",
            () -> new TooltipBlockItem(GOLEM_FACTORY_NODE.get(), new class_1792.class_1793(),
                    "block.thevillagefightsback.golem_factory_node.desc"));

    public static final RegistryObject<class_2248> BARRACKS_NODE = BLOCKS.register("barracks_node",
            () -> new BarracksNodeBlock(nodeProps()));
    public static final RegistryObject<class_1792> BARRACKS_NODE_ITEM = ITEMS.register("barracks_node",
            () -> new TooltipBlockItem(BARRACKS_NODE.get(), new class_1792.class_1793(),
                    "block.thevillagefightsback.barracks_node.desc"));

    public static final RegistryObject<class_2248> LURE_TOWER_NODE = BLOCKS.register("lure_tower_node",
            () -> new LureTowerNodeBlock(nodeProps()));
    public static final RegistryObject<class_1792> LURE_TOWER_NODE_ITEM = ITEMS.register("lure_tower_node",
            () -> new TooltipBlockItem(LURE_TOWER_NODE.get(), new class_1792.class_1793(),
                    "block.thevillagefightsback.lure_tower_node.desc"));

    /**
     * A plain class_2248 with settings copied from class_2246.field_22109, the same source
     * nodeProps uses, but without the 13 value and without method_50012.
     */
    public static final RegistryObject<class_2248> DEBRIS = BLOCKS.register("debris",
            () -> new class_2248(class_4970.class_2251.method_9630(class_2246.field_22109)));
    public static final RegistryObject<class_1792> DEBRIS_ITEM = ITEMS.register("debris",
            () -> new TooltipBlockItem(DEBRIS.get(), new class_1792.class_1793(), "block.thevillagefightsback.debris.desc"));

    /**
     * Uses class_2482, the same class as FERTILE_SLAB, with settings copied from
     * class_2246.field_10153.
     */
    public static final RegistryObject<class_2248> ELEGANT_STAND = BLOCKS.register("elegant_stand",
            () -> new class_2482(class_4970.class_2251.method_9630(class_2246.field_10153)));
    public static final RegistryObject<class_1792> ELEGANT_STAND_ITEM = ITEMS.register("elegant_stand",
            () -> new TooltipBlockItem(ELEGANT_STAND.get(), new class_1792.class_1793(),
                    "block.thevillagefightsback.elegant_stand.desc"));

    /**
     * class_2510 takes a base state as well as settings, and both come from
     * class_2246.field_10540, the block FAKE_OBSIDIAN also copies. method_9564 is read inside the
     * supplier, so the base state is taken when the supplier runs.
     */
    public static final RegistryObject<class_2248> OBSIDIAN_STAIRS = BLOCKS.register("obsidian_stairs",
            () -> new class_2510(class_2246.field_10540.method_9564(),
                    class_4970.class_2251.method_9630(class_2246.field_10540)));
    public static final RegistryObject<class_1792> OBSIDIAN_STAIRS_ITEM = ITEMS.register("obsidian_stairs",
            () -> new class_1747(OBSIDIAN_STAIRS.get(), new class_1792.class_1793()));

    /**
     * Settings built from scratch, with method_9629(3.0F, 6.0F) followed by method_29292 and
     * method_22488. method_22488 is also applied to the leaves, doors, glass and several Limbo
     * blocks in this class.
     */
    public static final RegistryObject<class_2248> IRON_GOLEM_HEAD = BLOCKS.register("iron_golem_head",
            () -> new IronGolemHeadBlock(class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16005)
                    .method_9629(3.0F, 6.0F)
                    .method_9626(class_2498.field_11533)
                    .method_29292()
                    .method_22488()));

    public static final RegistryObject<class_1792> IRON_GOLEM_HEAD_ITEM = ITEMS.register("iron_golem_head",
            () -> new TooltipBlockItem(IRON_GOLEM_HEAD.get(), new class_1792.class_1793(),
                    "block.thevillagefightsback.iron_golem_head.desc"));

    /*
     * =========================================================================
     *  CUSTOM TNT BLOCKS
     * =========================================================================
     */

    public static final RegistryObject<class_2248> BLUE_TNT = BLOCKS.register("blue_tnt",
            () -> new BlueTntBlock(class_4970.class_2251.method_9630(class_2246.field_10375)));
    /**
     * The six TNT blocks all copy the settings of class_2246.field_10375 and get plain class_1747
     * items. BLUE, CYAN and GREEN each have their own block class, while YELLOW, ORANGE and PURPLE
     * share StructureTntBlock.
     */
    public static final RegistryObject<class_1792> BLUE_TNT_ITEM = ITEMS.register("blue_tnt",
            () -> new class_1747(BLUE_TNT.get(), new class_1792.class_1793()));

    public static final RegistryObject<class_2248> CYAN_TNT = BLOCKS.register("cyan_tnt",
            () -> new CyanTntBlock(class_4970.class_2251.method_9630(class_2246.field_10375)));
    public static final RegistryObject<class_1792> CYAN_TNT_ITEM = ITEMS.register("cyan_tnt",
            () -> new class_1747(CYAN_TNT.get(), new class_1792.class_1793()));

    public static final RegistryObject<class_2248> GREEN_TNT = BLOCKS.register("green_tnt",
            () -> new GreenTntBlock(class_4970.class_2251.method_9630(class_2246.field_10375)));
    public static final RegistryObject<class_1792> GREEN_TNT_ITEM = ITEMS.register("green_tnt",
            () -> new class_1747(GREEN_TNT.get(), new class_1792.class_1793()));

    /** Structure TNT for iron_golem_factory. */
    public static final RegistryObject<class_2248> YELLOW_TNT = BLOCKS.register("yellow_tnt",
            () -> new StructureTntBlock(
                    class_4970.class_2251.method_9630(class_2246.field_10375),
                    struct("iron_golem_factory")));
    /**
     * YELLOW_TNT above uses the two-argument StructureTntBlock constructor with a single struct
     * identifier. ORANGE adds a second identifier, and PURPLE uses a four-argument form.
     */
    public static final RegistryObject<class_1792> YELLOW_TNT_ITEM = ITEMS.register("yellow_tnt",
            () -> new class_1747(YELLOW_TNT.get(), new class_1792.class_1793()));

    /** Structure TNT for barracks, with chests/barracks. */
    public static final RegistryObject<class_2248> ORANGE_TNT = BLOCKS.register("orange_tnt",
            () -> new StructureTntBlock(
                    class_4970.class_2251.method_9630(class_2246.field_10375),
                    struct("barracks"),
                    struct("chests/barracks")));
    /**
     * ORANGE_TNT's second identifier uses the slash path "chests/barracks", which struct passes
     * through unchanged.
     */
    public static final RegistryObject<class_1792> ORANGE_TNT_ITEM = ITEMS.register("orange_tnt",
            () -> new class_1747(ORANGE_TNT.get(), new class_1792.class_1793()));

    /** Structure TNT for the lure tower. */
    public static final RegistryObject<class_2248> PURPLE_TNT = BLOCKS.register("purple_tnt",
            () -> new StructureTntBlock(
                    class_4970.class_2251.method_9630(class_2246.field_10375),
                    struct("lure_tower_node"),
                    null,
                    -1));
    /**
     * PURPLE_TNT's null second identifier and its final -1 are passed straight into
     * StructureTntBlock; nothing in this class reads them again.
     */
    public static final RegistryObject<class_1792> PURPLE_TNT_ITEM = ITEMS.register("purple_tnt",
            () -> new class_1747(PURPLE_TNT.get(), new class_1792.class_1793()));

    /*
     * =========================================================================
     *  LEVELING: REINFORCED GLASS + WALL DEFENDER
     * =========================================================================
     */

    public static final RegistryObject<class_2248> REINFORCED_GLASS = BLOCKS.register("reinforced_glass",
            () -> new ReinforcedGlassBlock(class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_15995)
                    .method_9629(30.0F, 1200.0F)
                    .method_29292()
                    .method_9626(class_2498.field_11537)
                    .method_22488()
                    .method_26235((state, level, pos, type) -> false)
                    .method_26236((state, level, pos) -> false)
                    .method_26243((state, level, pos) -> false)
                    .method_26245((state, level, pos) -> false)));
    /**
     * REINFORCED_GLASS above sets all four predicates, method_26235, method_26236, method_26243
     * and method_26245, to return false, and its item is a plain class_1747.
     */
    public static final RegistryObject<class_1792> REINFORCED_GLASS_ITEM = ITEMS.register("reinforced_glass",
            () -> new class_1747(REINFORCED_GLASS.get(), new class_1792.class_1793()));

    /**
     * Repeats the reinforced glass's four false predicates and method_22488, but uses
     * method_9632(0.3F) instead of method_9629(30.0F, 1200.0F), omits method_29292, and takes its
     * method_31710 value from class_3620.field_16024.
     */
    public static final RegistryObject<class_2248> PROTECTING_GLASS = BLOCKS.register("protecting_glass",
            () -> new ProtectingGlassBlock(class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16024)
                    .method_9632(0.3F)
                    .method_9626(class_2498.field_11537)
                    .method_22488()
                    .method_26235((state, level, pos, type) -> false)
                    .method_26236((state, level, pos) -> false)
                    .method_26243((state, level, pos) -> false)
                    .method_26245((state, level, pos) -> false)));
    /**
     * The four spawn eggs below read their entity in two ways. WallDefenderSpawnEggItem receives
     * the ModEntities registry object itself, while class_1826 receives the result of get().
     * DEFENDER_GOLEM_SPAWN and BRAIN_NODE_WARDEN_SPAWN therefore need their entity types
     * resolvable at the moment their item supplier runs.
     */
    public static final RegistryObject<class_1792> PROTECTING_GLASS_ITEM = ITEMS.register("protecting_glass",
            () -> new class_1747(PROTECTING_GLASS.get(), new class_1792.class_1793()));

    /** Custom spawn egg for the Wall Defender. */
    public static final RegistryObject<class_1792> WALL_DEFENDER_SPAWN = ITEMS.register("wall_defender",
            () -> new WallDefenderSpawnEggItem(ModEntities.WALL_DEFENDER, 0x1B4A4A, 0x78EBF5,
                    new class_1792.class_1793()));

    /** Spawn egg for the stage 4 Wall Defender. */
    public static final RegistryObject<class_1792> WALL_DEFENDER_STAGE4_SPAWN = ITEMS.register("wall_defender_stage4",
            () -> new WallDefenderSpawnEggItem(ModEntities.WALL_DEFENDER_STAGE4, 0x6E3A10, 0xFFB020,
                    new class_1792.class_1793()));

    /** Spawn egg for the defender golem. */
    public static final RegistryObject<class_1792> DEFENDER_GOLEM_SPAWN = ITEMS.register("defender_golem",
            () -> new class_1826(ModEntities.DEFENDER_GOLEM.get(), 0xDBD3D0, 0x78EBF5,
                    new class_1792.class_1793()));

    /** Spawn egg for the unleashed brain node. */
    public static final RegistryObject<class_1792> BRAIN_NODE_WARDEN_SPAWN = ITEMS.register("brain_node_warden",
            () -> new class_1826(ModEntities.UNLEASHED_BRAIN_NODE.get(), 0x16331A, 0x55E07A,
                    new class_1792.class_1793()));

    /*
     * =========================================================================
     *  INFESTED PATH + FERTILITY SYSTEM
     * =========================================================================
     *  The fertile/rich variants of the base blocks are produced by the
     *  registerFertileBlock helper.
     */


    // Fertile blocks
    public static final List<RegistryObject<class_1792>> FERTILE_RICH_ITEMS = new ArrayList<>();
    /**
     * Passed through method_9631 by the fertile, rich and coloured blocks; the coloured ones get
     * it via glow(). As a compile-time constant, it is inlined into every lambda that uses it and
     * is usable in the static blocks regardless of field order.
     */
    public static final int FERTILE_LIGHT = 5;

    /**
     * Registers two entries per base, "fertile_" + base and then "rich_" + base, with identical
     * settings and kind. For example, registerFertileRich("dirt", ...) appends fertile_dirt and
     * then rich_dirt to FERTILE_RICH_ITEMS.
     */
    private static void registerFertileRich(String base, class_2248 vanilla, FertileKind kind) {
        registerFertileBlock("fertile_" + base, vanilla, kind);
        registerFertileBlock("rich_" + base, vanilla, kind);
    }

    /**
     * Registers one block and its class_1747 item under the same name, then appends the item to
     * FERTILE_RICH_ITEMS, whose insertion order BLOCKS_TAB reproduces. The block itself is only
     * built when its supplier runs.
     */
    private static void registerFertileBlock(String name, class_2248 vanilla, FertileKind kind) {
        RegistryObject<class_2248> b = BLOCKS.register(name, () -> {
            // Copies vanilla's settings, makes method_26249 always return true and sets
            // FERTILE_LIGHT. The kind checks below then pick the block class.
            class_4970.class_2251 p = class_4970.class_2251.method_9630(vanilla)
                    .method_26249((state, level, pos) -> true)
                    .method_9631(state -> FERTILE_LIGHT);
            // FALLING covers the sand and gravel bases.
            if (kind == FertileKind.FALLING) return new class_2346(p);
            // LOG covers log, deepslate and basalt, which all become class_2465.
            if (kind == FertileKind.LOG) return new class_2465(p);
            // Leaves also get method_22488 applied to the settings before FertileLeavesBlock is
            // built.
            if (kind == FertileKind.LEAVES) return new FertileLeavesBlock(p.method_22488());
            // CUBE and SCULK both reach this line, because SCULK has no branch of its own and ends
            // up as a plain class_2248.
            return new class_2248(p);
        });
        // The item supplier captures b and calls b.get() only when it runs, so it depends on the
        // block entry registered just above.
        FERTILE_RICH_ITEMS.add(ITEMS.register(name, () -> new class_1747(b.get(), new class_1792.class_1793())));
    }

    // Fertile stairs / slab / fence
    public static final RegistryObject<class_2248> FERTILE_STAIRS;
    /**
     * These fields are blank finals, so the first static block below must assign each one exactly
     * once, or the class does not compile.
     */
    public static final RegistryObject<class_2248> FERTILE_SLAB;
    public static final RegistryObject<class_2248> FERTILE_FENCE;
    public static final RegistryObject<class_1792> FERTILE_STAIRS_ITEM;
    public static final RegistryObject<class_1792> FERTILE_SLAB_ITEM;
    public static final RegistryObject<class_1792> FERTILE_FENCE_ITEM;

    // Iron bars
    public static final RegistryObject<class_2248> FERTILE_IRON_BARS;
    public static final RegistryObject<class_1792> FERTILE_IRON_BARS_ITEM;

    // Grass, kelp and infested path
    public static final RegistryObject<class_2248> FERTILE_GRASS;
    public static final RegistryObject<class_1792> FERTILE_GRASS_ITEM;
    public static final RegistryObject<class_2248> FERTILE_KELP;
    public static final RegistryObject<class_1792> FERTILE_KELP_ITEM;
    public static final RegistryObject<class_2248> INFESTED_PATH;
    public static final RegistryObject<class_1792> INFESTED_PATH_ITEM;

    // Planks + cobblestone variants
    public static final RegistryObject<class_2248> FERTILE_PLANKS;
    public static final RegistryObject<class_2248> FERTILE_PLANKS_STAIRS;
    public static final RegistryObject<class_2248> FERTILE_PLANKS_SLAB;
    public static final RegistryObject<class_2248> FERTILE_COBBLESTONE;
    public static final RegistryObject<class_1792> FERTILE_PLANKS_ITEM;
    public static final RegistryObject<class_1792> FERTILE_PLANKS_STAIRS_ITEM;
    public static final RegistryObject<class_1792> FERTILE_PLANKS_SLAB_ITEM;
    public static final RegistryObject<class_1792> FERTILE_COBBLESTONE_ITEM;

    // Chorus plant-flower
    public static final RegistryObject<class_2248> FERTILE_CHORUS_PLANT;
    public static final RegistryObject<class_2248> FERTILE_CHORUS_FLOWER;
    public static final RegistryObject<class_2248> RICH_CHORUS_PLANT;
    public static final RegistryObject<class_2248> RICH_CHORUS_FLOWER;
    public static final RegistryObject<class_1792> FERTILE_CHORUS_PLANT_ITEM;
    public static final RegistryObject<class_1792> FERTILE_CHORUS_FLOWER_ITEM;
    public static final RegistryObject<class_1792> RICH_CHORUS_PLANT_ITEM;
    public static final RegistryObject<class_1792> RICH_CHORUS_FLOWER_ITEM;

    // Fertile sculk catalyst
    public static final RegistryObject<class_2248> FERTILE_SCULK_CATALYST;
    public static final RegistryObject<class_2248> RICH_SCULK_CATALYST;
    public static final RegistryObject<class_1792> FERTILE_SCULK_CATALYST_ITEM;
    public static final RegistryObject<class_1792> RICH_SCULK_CATALYST_ITEM;

    // Fertile door
    public static final RegistryObject<class_2248> FERTILE_DOOR;
    public static final RegistryObject<class_1792> FERTILE_DOOR_ITEM;

    static {
    // Sixteen bases, each producing a fertile_ and a rich_ entry, for 32 blocks and 32 items.
    // COLOUR_BASES further down lists the same sixteen names, blocks and kinds, so adding a base
    // here does not add its coloured variants, and the reverse also holds. FertileKind can be used
    // here even though it is declared later, because a nested type is initialized separately on
    // first use.
    registerFertileRich("dirt",       class_2246.field_10566, FertileKind.CUBE);
    registerFertileRich("stone",      class_2246.field_10340, FertileKind.CUBE);
    registerFertileRich("netherrack", class_2246.field_10515, FertileKind.CUBE);

    registerFertileRich("end_stone",  class_2246.field_10471, FertileKind.CUBE);
    registerFertileRich("sculk",      class_2246.field_37568, FertileKind.SCULK);
    // Sand and gravel are the only FALLING bases, so fertile_sand, rich_sand, fertile_gravel and
    // rich_gravel are the only class_2346 entries in this block.
    registerFertileRich("sand",       class_2246.field_10102, FertileKind.FALLING);
    registerFertileRich("sandstone",  class_2246.field_9979,  FertileKind.CUBE);
    registerFertileRich("gravel",     class_2246.field_10255, FertileKind.FALLING);

    registerFertileRich("log",        class_2246.field_10431, FertileKind.LOG);
    // deepslate is registered as LOG, so fertile_deepslate and rich_deepslate are class_2465, like
    // the logs and basalt.
    registerFertileRich("deepslate",  class_2246.field_28888, FertileKind.LOG);
    registerFertileRich("leaves",     class_2246.field_10503, FertileKind.LEAVES);

    registerFertileRich("blackstone", class_2246.field_23869, FertileKind.CUBE);
    registerFertileRich("basalt",     class_2246.field_22091, FertileKind.LOG);
    registerFertileRich("soul_sand",  class_2246.field_10114, FertileKind.CUBE);
    registerFertileRich("soul_soil",  class_2246.field_22090, FertileKind.CUBE);
    registerFertileRich("snow_block", class_2246.field_10491, FertileKind.CUBE);

    // Fertile stairs / slab / fence

    FERTILE_STAIRS = BLOCKS.register("fertile_stairs",
            () -> new class_2510(class_2246.field_10340.method_9564(),
                    class_4970.class_2251.method_9630(class_2246.field_10340)));
    // The stairs above, this slab and the fence copy class_2246.field_10340 without method_26249
    // or FERTILE_LIGHT, unlike most other fertile blocks. FERTILE_STAIRS also takes its base state
    // from that same block.
    FERTILE_SLAB = BLOCKS.register("fertile_slab",
            () -> new class_2482(class_4970.class_2251.method_9630(class_2246.field_10340)));
    FERTILE_FENCE = BLOCKS.register("fertile_fence",
            () -> new class_2354(class_4970.class_2251.method_9630(class_2246.field_10340)));
    FERTILE_STAIRS_ITEM = ITEMS.register("fertile_stairs",
            () -> new class_1747(FERTILE_STAIRS.get(), new class_1792.class_1793()));
    FERTILE_SLAB_ITEM = ITEMS.register("fertile_slab",
            () -> new class_1747(FERTILE_SLAB.get(), new class_1792.class_1793()));
    FERTILE_FENCE_ITEM = ITEMS.register("fertile_fence",
            () -> new class_1747(FERTILE_FENCE.get(), new class_1792.class_1793()));

    // Iron bars

    FERTILE_IRON_BARS = BLOCKS.register("fertile_iron_bars",
            () -> new class_2389(class_4970.class_2251.method_9630(class_2246.field_10576)
                    .method_26249((state, level, pos) -> true)
                    .method_9631(state -> FERTILE_LIGHT)));
    // FERTILE_IRON_BARS above applies the same method_26249 and FERTILE_LIGHT pair as
    // registerFertileBlock, written inline rather than through a helper.
    FERTILE_IRON_BARS_ITEM = ITEMS.register("fertile_iron_bars",
            () -> new class_1747(FERTILE_IRON_BARS.get(), new class_1792.class_1793()));

    // Grass, kelp and infested path

    FERTILE_GRASS = BLOCKS.register("fertile_grass",
            () -> new FertileGrassBlock(class_4970.class_2251.method_9630(class_2246.field_10479)
                    .method_26249((state, level, pos) -> true)));
    // FERTILE_GRASS above applies method_26249 but not FERTILE_LIGHT, and its coloured
    // counterparts below do the same.
    FERTILE_GRASS_ITEM = ITEMS.register("fertile_grass",
            () -> new class_1747(FERTILE_GRASS.get(), new class_1792.class_1793()));
    // Kelp and the infested path carry both method_26249 and FERTILE_LIGHT, copied from
    // class_2246.field_10463 and class_2246.field_10194 respectively.
    FERTILE_KELP = BLOCKS.register("fertile_kelp",
            () -> new FertileKelpBlock(class_4970.class_2251.method_9630(class_2246.field_10463)
                    .method_26249((state, level, pos) -> true)
                    .method_9631(state -> FERTILE_LIGHT)));
    FERTILE_KELP_ITEM = ITEMS.register("fertile_kelp",
            () -> new class_1747(FERTILE_KELP.get(), new class_1792.class_1793()));
    INFESTED_PATH = BLOCKS.register("infested_path",
            () -> new InfestedPathBlock(class_4970.class_2251.method_9630(class_2246.field_10194)
                    .method_26249((state, level, pos) -> true)
                    .method_9631(state -> FERTILE_LIGHT)));
    INFESTED_PATH_ITEM = ITEMS.register("infested_path",
            () -> new class_1747(INFESTED_PATH.get(), new class_1792.class_1793()));

    // Planks + cobblestone variants

    FERTILE_PLANKS = BLOCKS.register("fertile_planks",
            () -> new class_2248(class_4970.class_2251.method_9630(class_2246.field_10161)
                    .method_26249((state, level, pos) -> true)
                    .method_9631(state -> FERTILE_LIGHT)));
    // The planks stairs take their base state from FERTILE_PLANKS.get() inside the supplier, so
    // they depend on FERTILE_PLANKS, which is registered on the line before. Their own settings
    // are copied from class_2246.field_10161, not from the fertile planks.
    FERTILE_PLANKS_STAIRS = BLOCKS.register("fertile_planks_stairs",
            () -> new class_2510(FERTILE_PLANKS.get().method_9564(),
                    class_4970.class_2251.method_9630(class_2246.field_10161)
                            .method_26249((state, level, pos) -> true)
                            .method_9631(state -> FERTILE_LIGHT)));
    FERTILE_PLANKS_SLAB = BLOCKS.register("fertile_planks_slab",
            () -> new class_2482(class_4970.class_2251.method_9630(class_2246.field_10161)
                    .method_26249((state, level, pos) -> true)
                    .method_9631(state -> FERTILE_LIGHT)));
    // Fertile cobblestone copies class_2246.field_10445 with both fertile settings.
    FERTILE_COBBLESTONE = BLOCKS.register("fertile_cobblestone",
            () -> new class_2248(class_4970.class_2251.method_9630(class_2246.field_10445)
                    .method_26249((state, level, pos) -> true)
                    .method_9631(state -> FERTILE_LIGHT)));
    // The four items follow the four blocks, so each item supplier refers to a field already
    // assigned earlier in this static block.
    FERTILE_PLANKS_ITEM = ITEMS.register("fertile_planks",
            () -> new class_1747(FERTILE_PLANKS.get(), new class_1792.class_1793()));
    FERTILE_PLANKS_STAIRS_ITEM = ITEMS.register("fertile_planks_stairs",
            () -> new class_1747(FERTILE_PLANKS_STAIRS.get(), new class_1792.class_1793()));
    FERTILE_PLANKS_SLAB_ITEM = ITEMS.register("fertile_planks_slab",
            () -> new class_1747(FERTILE_PLANKS_SLAB.get(), new class_1792.class_1793()));
    FERTILE_COBBLESTONE_ITEM = ITEMS.register("fertile_cobblestone",
            () -> new class_1747(FERTILE_COBBLESTONE.get(), new class_1792.class_1793()));

    // Chorus plant-flower; the plant refers to the flower through the qualified name
    // because the flower is only assigned after it

    FERTILE_CHORUS_PLANT = BLOCKS.register("fertile_chorus_plant",
            () -> new FertileChorusPlantBlock(class_4970.class_2251.method_9630(class_2246.field_10021)
                    .method_26249((state, level, pos) -> true)
                    .method_9631(state -> FERTILE_LIGHT),
                    () -> ModBlocks.FERTILE_CHORUS_FLOWER.get()));
    // The flower adds method_9640 to its settings and points back at its plant through a supplier.
    // The flower-lookup lambdas run only when invoked, so each plant's link resolves to whatever
    // its flower field holds at that time, which is only set once this block reaches that
    // assignment.
    FERTILE_CHORUS_FLOWER = BLOCKS.register("fertile_chorus_flower",
            () -> new FertileChorusFlowerBlock(class_4970.class_2251.method_9630(class_2246.field_10528)
                    .method_9640()
                    .method_26249((state, level, pos) -> true)
                    .method_9631(state -> FERTILE_LIGHT),
                    () -> ModBlocks.FERTILE_CHORUS_PLANT.get()));
    // The rich pair repeats the fertile wiring, and each plant is linked only to the flower of its
    // own tier.
    RICH_CHORUS_PLANT = BLOCKS.register("rich_chorus_plant",
            () -> new FertileChorusPlantBlock(class_4970.class_2251.method_9630(class_2246.field_10021)
                    .method_26249((state, level, pos) -> true)
                    .method_9631(state -> FERTILE_LIGHT),
                    () -> ModBlocks.RICH_CHORUS_FLOWER.get()));
    RICH_CHORUS_FLOWER = BLOCKS.register("rich_chorus_flower",
            () -> new FertileChorusFlowerBlock(class_4970.class_2251.method_9630(class_2246.field_10528)
                    .method_9640()
                    .method_26249((state, level, pos) -> true)
                    .method_9631(state -> FERTILE_LIGHT),
                    () -> ModBlocks.RICH_CHORUS_PLANT.get()));
    // The four chorus items are registered only after all four chorus blocks, so every field their
    // suppliers read is already assigned.
    FERTILE_CHORUS_PLANT_ITEM = ITEMS.register("fertile_chorus_plant",
            () -> new class_1747(FERTILE_CHORUS_PLANT.get(), new class_1792.class_1793()));
    FERTILE_CHORUS_FLOWER_ITEM = ITEMS.register("fertile_chorus_flower",
            () -> new class_1747(FERTILE_CHORUS_FLOWER.get(), new class_1792.class_1793()));
    RICH_CHORUS_PLANT_ITEM = ITEMS.register("rich_chorus_plant",
            () -> new class_1747(RICH_CHORUS_PLANT.get(), new class_1792.class_1793()));
    RICH_CHORUS_FLOWER_ITEM = ITEMS.register("rich_chorus_flower",
            () -> new class_1747(RICH_CHORUS_FLOWER.get(), new class_1792.class_1793()));

    // Fertile sculk catalyst

    FERTILE_SCULK_CATALYST = BLOCKS.register("fertile_sculk_catalyst",
            () -> new class_2248(class_4970.class_2251.method_9630(class_2246.field_37570)
                    .method_26249((state, level, pos) -> true)
                    .method_9631(state -> FERTILE_LIGHT)));
    // The fertile and rich catalysts are identical plain blocks copied from
    // class_2246.field_37570; only their registry names differ.
    RICH_SCULK_CATALYST = BLOCKS.register("rich_sculk_catalyst",
            () -> new class_2248(class_4970.class_2251.method_9630(class_2246.field_37570)
                    .method_26249((state, level, pos) -> true)
                    .method_9631(state -> FERTILE_LIGHT)));
    FERTILE_SCULK_CATALYST_ITEM = ITEMS.register("fertile_sculk_catalyst",
            () -> new class_1747(FERTILE_SCULK_CATALYST.get(), new class_1792.class_1793()));
    RICH_SCULK_CATALYST_ITEM = ITEMS.register("rich_sculk_catalyst",
            () -> new class_1747(RICH_SCULK_CATALYST.get(), new class_1792.class_1793()));

    // Fertile door

    FERTILE_DOOR = BLOCKS.register("fertile_door",
            () -> new class_2323(class_4970.class_2251.method_9630(class_2246.field_10149).method_22488()
                    .method_26249((state, level, pos) -> true)
                    .method_9631(state -> FERTILE_LIGHT),
                    class_8177.field_42823));
    // The door's item is a class_1765 rather than a class_1747, and its block takes
    // class_8177.field_42823 besides its settings, which include method_22488.
    FERTILE_DOOR_ITEM = ITEMS.register("fertile_door",
            () -> new class_1765(FERTILE_DOOR.get(), new class_1792.class_1793()));
    }


    // Coloured variants of the fertile blocks

    public static final String[] COLOUR_SUFFIXES = {"_cyan", "_purple", "_orange", "_yellow"};
    /**
     * Maps each generated registry name, such as "rich_sand_cyan", to its block entry; col()
     * resolves names through it. LinkedHashMap keeps entries in registration order.
     */
    public static final Map<String, RegistryObject<class_2248>> COLOURED = new LinkedHashMap<>();
    /**
     * For each suffix, holds that suffix's items in the order the second static block registered
     * them. BLOCKS_TAB reads it one suffix at a time.
     */
    public static final Map<String, List<RegistryObject<class_1792>>> COLOURED_ITEMS =
            new LinkedHashMap<>();
    /**
     * Both kind checks treat SCULK like CUBE, producing a plain class_2248.
     */
    private enum FertileKind { CUBE, FALLING, LOG, SCULK, LEAVES }
    /**
     * One row of COLOUR_BASES: the name fragment, the block whose settings are copied, and the
     * kind that chooses the block class.
     */
    private record ColourBase(String name, class_2248 vanilla, FertileKind kind) {}
    /**
     * Declared before the second static block that iterates it. Because initialization follows
     * textual order, moving that block above this array would make it loop over null.
     */
    private static final ColourBase[] COLOUR_BASES = {
            new ColourBase("dirt",       class_2246.field_10566, FertileKind.CUBE),
            new ColourBase("stone",      class_2246.field_10340, FertileKind.CUBE),
            new ColourBase("netherrack", class_2246.field_10515, FertileKind.CUBE),
            new ColourBase("end_stone",  class_2246.field_10471, FertileKind.CUBE),
            new ColourBase("sculk",      class_2246.field_37568, FertileKind.SCULK),
            new ColourBase("sand",       class_2246.field_10102, FertileKind.FALLING),
            new ColourBase("sandstone",  class_2246.field_9979,  FertileKind.CUBE),
            new ColourBase("gravel",     class_2246.field_10255, FertileKind.FALLING),
            new ColourBase("log",        class_2246.field_10431, FertileKind.LOG),
            new ColourBase("deepslate",  class_2246.field_28888, FertileKind.LOG),
            new ColourBase("leaves",     class_2246.field_10503, FertileKind.LEAVES),
            new ColourBase("blackstone", class_2246.field_23869, FertileKind.CUBE),
            new ColourBase("basalt",     class_2246.field_22091, FertileKind.LOG),
            new ColourBase("soul_sand",  class_2246.field_10114, FertileKind.CUBE),
            new ColourBase("soul_soil",  class_2246.field_22090, FertileKind.CUBE),
            new ColourBase("snow_block", class_2246.field_10491, FertileKind.CUBE),
    };

    /**
     * The common settings for coloured variants: copy vanilla, make method_26249 always true and
     * set FERTILE_LIGHT. Callers add more on top, such as method_22488 for leaves and doors, or
     * method_9640 for chorus flowers.
     */
    private static class_4970.class_2251 glow(class_2248 vanilla) {
        return class_4970.class_2251.method_9630(vanilla)
                .method_26249((state, level, pos) -> true)
                .method_9631(state -> FERTILE_LIGHT);
    }
    /**
     * Registers a block under key, records it in COLOURED under the same key, and registers a
     * matching class_1747 item appended to sfx's list in COLOURED_ITEMS. Keys must be unique,
     * because put would overwrite an earlier entry in COLOURED.
     */
    private static RegistryObject<class_2248> colour(String sfx, String key, Supplier<class_2248> f) {
        RegistryObject<class_2248> b = BLOCKS.register(key, f);
        COLOURED.put(key, b);
        // computeIfAbsent creates the suffix's list on its first entry. The first "_cyan" call
        // creates the list, and every later "_cyan" call appends to it.
        COLOURED_ITEMS.computeIfAbsent(sfx, k -> new ArrayList<>())
                .add(ITEMS.register(key, () -> new class_1747(b.get(), new class_1792.class_1793())));
        return b;
    }
    /**
     * Resolves a coloured block by key. A key missing from COLOURED makes get(key) return null,
     * and the call then throws NullPointerException. It is called only from inside suppliers,
     * never while the loop itself runs.
     */
    private static class_2248 col(String key) { return COLOURED.get(key).get(); }
    static {
        // Each pass over a suffix registers 50 blocks and 50 items: 32 from the bases, 11 single
        // shapes, 6 chorus and catalyst entries, and the door. Four suffixes give 200 of each, all
        // added after the first static block's entries.
        for (String c : COLOUR_SUFFIXES) {
            for (ColourBase cb : COLOUR_BASES) {
                // For example, c = "_cyan", the sand base and variant "rich_" give the name
                // "rich_sand_cyan".
                for (String variant : new String[]{"fertile_", "rich_"}) {
                    String name = variant + cb.name() + c;
                    // Each supplier captures the values of its own iteration. cb, c and variant
                    // are effectively final within each pass, so no supplier sees a later
                    // combination.
                    class_2248 vanilla = cb.vanilla();
                    FertileKind kind = cb.kind();
                    // The same kind-to-class choice as registerFertileBlock, but using glow(). Any
                    // new kind has to be added to both chains.
                    colour(c, name, () -> {
                        class_4970.class_2251 p = glow(vanilla);
                        if (kind == FertileKind.FALLING) return new class_2346(p);
                        if (kind == FertileKind.LOG)     return new class_2465(p);
                        if (kind == FertileKind.LEAVES)  return new FertileLeavesBlock(p.method_22488());
                        return new class_2248(p);
                    });
                }
            }
            // The coloured stairs, slab and fence copy class_2246.field_10340 without glow(),
            // matching the uncoloured FERTILE_STAIRS, FERTILE_SLAB and FERTILE_FENCE.
            colour(c, "fertile_stairs" + c, () -> new class_2510(class_2246.field_10340.method_9564(),
                    class_4970.class_2251.method_9630(class_2246.field_10340)));
            colour(c, "fertile_slab" + c,   () -> new class_2482(class_4970.class_2251.method_9630(class_2246.field_10340)));
            colour(c, "fertile_fence" + c,  () -> new class_2354(class_4970.class_2251.method_9630(class_2246.field_10340)));
            colour(c, "fertile_iron_bars" + c, () -> new class_2389(glow(class_2246.field_10576)));
            // Applies method_26249 but not FERTILE_LIGHT, matching the uncoloured FERTILE_GRASS.
            colour(c, "fertile_grass" + c,  () -> new FertileGrassBlock(class_4970.class_2251
                    .method_9630(class_2246.field_10479).method_26249((s, w, p) -> true)));
            colour(c, "fertile_kelp" + c,   () -> new FertileKelpBlock(glow(class_2246.field_10463)));
            colour(c, "infested_path" + c,  () -> new InfestedPathBlock(glow(class_2246.field_10194)));
            colour(c, "fertile_planks" + c, () -> new class_2248(glow(class_2246.field_10161)));
            // The base state comes from col("fertile_planks" + c), which was put in COLOURED on
            // the previous line, so the lookup finds it whenever this supplier runs.
            colour(c, "fertile_planks_stairs" + c, () -> new class_2510(col("fertile_planks" + c).method_9564(),
                    glow(class_2246.field_10161)));
            colour(c, "fertile_planks_slab" + c,   () -> new class_2482(glow(class_2246.field_10161)));
            colour(c, "fertile_cobblestone" + c,   () -> new class_2248(glow(class_2246.field_10445)));
            // For each tier, the plant's supplier names the flower of the same tier and suffix,
            // and the flower names the plant. The flower is only put in COLOURED on the next call,
            // which works because col() is called inside the supplier rather than here.
            for (String variant : new String[]{"fertile_", "rich_"}) {
                colour(c, variant + "chorus_plant" + c, () -> new FertileChorusPlantBlock(glow(class_2246.field_10021),
                        () -> col(variant + "chorus_flower" + c)));
                colour(c, variant + "chorus_flower" + c, () -> new FertileChorusFlowerBlock(glow(class_2246.field_10528)
                        .method_9640(), () -> col(variant + "chorus_plant" + c)));
                colour(c, variant + "sculk_catalyst" + c, () -> new class_2248(glow(class_2246.field_37570)));
            }
            // The door skips colour() because its item is a class_1765, so the next lines repeat
            // colour()'s bookkeeping by hand. The block goes into COLOURED, and the item is
            // appended to the same suffix list, which keeps the door last among each suffix's 50
            // items.
            String doorName = "fertile_door" + c;
            RegistryObject<class_2248> door = BLOCKS.register(doorName, () -> new class_2323(
                    glow(class_2246.field_10149).method_22488(), class_8177.field_42823));
            COLOURED.put(doorName, door);
            COLOURED_ITEMS.computeIfAbsent(c, k -> new ArrayList<>())
                    .add(ITEMS.register(doorName, () -> new class_1765(door.get(), new class_1792.class_1793())));
        }
    }

    // Limbo realm blocks


    public static final RegistryObject<class_2248> LIMBO_BED = BLOCKS.register("limbo_bed",
            () -> new LimboBedBlock(class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16009)
                    .method_9629(-1.0F, 3600000.0F)
                    .method_9626(class_2498.field_11544)
                    .method_22488()
                    .method_42327()));
    /**
     * LIMBO_BED above is built from scratch with method_9629(-1.0F, 3600000.0F), method_22488 and
     * method_42327, and its item is a plain class_1747.
     */
    public static final RegistryObject<class_1792> LIMBO_BED_ITEM = ITEMS.register("limbo_bed",
            () -> new class_1747(LIMBO_BED.get(), new class_1792.class_1793()));

    /** Limbo gravel: block-entity-backed copy of vanilla gravel. */
    public static final RegistryObject<class_2248> LIMBO_GRAVEL = BLOCKS.register("limbo_gravel",
            () -> new LimboGravelBlock(class_4970.class_2251.method_9630(class_2246.field_10255)
                    .method_31710(class_3620.field_16009)
                    .method_50012(class_3619.field_15972)
                    .method_42327()));
    /**
     * LIMBO_GRAVEL above copies class_2246.field_10255, the same block as the gravel bases, and
     * adds method_31710, method_50012 and method_42327. LIMBO_GRAVEL_BE further down binds a block
     * entity type to it.
     */
    public static final RegistryObject<class_1792> LIMBO_GRAVEL_ITEM = ITEMS.register("limbo_gravel",
            () -> new class_1747(LIMBO_GRAVEL.get(), new class_1792.class_1793()));

    /**
     * Copies class_2246.field_28896 and replaces its method_31710 value; MEMORIAL_BE binds a block
     * entity type to it.
     */
    public static final RegistryObject<class_2248> MEMORIAL = BLOCKS.register("memorial",
            () -> new MemorialBlock(class_4970.class_2251.method_9630(class_2246.field_28896)
                    .method_31710(class_3620.field_33532)
                    .method_22488()));
    public static final RegistryObject<class_1792> MEMORIAL_ITEM = ITEMS.register("memorial",
            () -> new class_1747(MEMORIAL.get(), new class_1792.class_1793()));

    /**
     * Copies class_2246.field_10121 and adds method_22488 and method_9634, giving the same
     * method_9634 call the two portal blocks use.
     */
    public static final RegistryObject<class_2248> NO_BUILD_SIGN = BLOCKS.register("no_build_sign",
            () -> new NoBuildSignBlock(class_4970.class_2251.method_9630(class_2246.field_10121)
                    .method_31710(class_3620.field_16001)
                    .method_22488()
                    .method_9634()));
    public static final RegistryObject<class_1792> NO_BUILD_SIGN_ITEM = ITEMS.register("no_build_sign",
            () -> new TooltipBlockItem(NO_BUILD_SIGN.get(), new class_1792.class_1793(),
                    "block.thevillagefightsback.no_build_sign.desc"));

    /**
     * class_2591.class_2592.method_20528 receives the MemorialBlockEntity constructor reference
     * and MEMORIAL.get(), so the type is tied to that one block. All three block entity types here
     * pass null to method_11034.
     */
    public static final RegistryObject<class_2591<MemorialBlockEntity>> MEMORIAL_BE =
            BLOCK_ENTITIES.register("memorial",
                    () -> class_2591.class_2592.method_20528(
                            MemorialBlockEntity::new, MEMORIAL.get()).method_11034(null));

    /**
     * The method_9631 value depends on state: 15 when ObliterationFurnaceBlock.LIT is true and 0
     * otherwise, read afresh for each state asked about. The base settings come from
     * class_2246.field_9987, the same block the fake bedrock copies.
     */
    public static final RegistryObject<class_2248> OBLITERATION_FURNACE = BLOCKS.register("obliteration_furnace",
            () -> new ObliterationFurnaceBlock(class_4970.class_2251.method_9630(class_2246.field_9987)
                    .method_31710(class_3620.field_16014)
                    .method_9626(class_2498.field_11544)
                    .method_9631(state -> state.method_11654(ObliterationFurnaceBlock.LIT) ? 15 : 0)));
    public static final RegistryObject<class_1792> OBLITERATION_FURNACE_ITEM = ITEMS.register("obliteration_furnace",
            () -> new TooltipBlockItem(OBLITERATION_FURNACE.get(), new class_1792.class_1793(),
                    "block.thevillagefightsback.obliteration_furnace.desc"));

    /**
     * Built the same way as MEMORIAL_BE, bound to OBLITERATION_FURNACE alone.
     */
    public static final RegistryObject<class_2591<ObliterationFurnaceBlockEntity>> OBLITERATION_FURNACE_BE =
            BLOCK_ENTITIES.register("obliteration_furnace",
                    () -> class_2591.class_2592.method_20528(
                            ObliterationFurnaceBlockEntity::new, OBLITERATION_FURNACE.get()).method_11034(null));

    /**
     * Built the same way as MEMORIAL_BE, bound to LIMBO_GRAVEL alone.
     */
    public static final RegistryObject<class_2591<LimboGravelBlockEntity>> LIMBO_GRAVEL_BE =
            BLOCK_ENTITIES.register("limbo_gravel",
                    () -> class_2591.class_2592.method_20528(
                            LimboGravelBlockEntity::new, LIMBO_GRAVEL.get()).method_11034(null));




    /**
     * A standalone item with no block behind it; its settings call method_7889(1).
     */
    public static final RegistryObject<class_1792> LIMBO_SOUL_GRAVEL = ITEMS.register("limbo_soul_gravel",
            () -> new LimboSoulGravelItem(new class_1792.class_1793().method_7889(1)));

    /**
     * Copies class_2246.field_10081 and adds method_9640, the same call the chorus flowers make.
     */
    public static final RegistryObject<class_2248> LIMBO_EGG = BLOCKS.register("limbo_egg",
            () -> new LimboEggBlock(class_4970.class_2251.method_9630(class_2246.field_10081)
                    .method_31710(class_3620.field_16009)
                    .method_9640()));
    public static final RegistryObject<class_1792> LIMBO_EGG_ITEM = ITEMS.register("limbo_egg",
            () -> new TooltipBlockItem(LIMBO_EGG.get(), new class_1792.class_1793(),
                    "block.thevillagefightsback.limbo_egg.desc"));

    /**
     * Settings built from scratch, with a method_9631 value of 15 and a method_26235 predicate
     * that always returns false.
     */
    public static final RegistryObject<class_2248> FORGOTTEN_GLOWSTONE = BLOCKS.register("forgotten_glowstone",
            () -> new class_2248(class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_15995).method_9629(50.0F, 1200.0F)
                    .method_29292()
                    .method_9626(class_2498.field_11537)
                    .method_9631(state -> 15)
                    .method_26235((state, level, pos, type) -> false)));
    public static final RegistryObject<class_1792> FORGOTTEN_GLOWSTONE_ITEM = ITEMS.register("forgotten_glowstone",
            () -> new TooltipBlockItem(FORGOTTEN_GLOWSTONE.get(), new class_1792.class_1793(),
                    "block.thevillagefightsback.forgotten_glowstone.desc"));

    /**
     * The same two predicates as FAKE_COBBLESTONE (false, true), but with no method_9631 value.
     * X_RAY_BEDROCK below adds method_9631(state -> 7) and turns the second predicate to false.
     */
    public static final RegistryObject<class_2248> FAKE_BEDROCK = BLOCKS.register("fake_bedrock",
            () -> new FakeBedrockBlock(class_4970.class_2251.method_9630(class_2246.field_9987)
                    .method_26243((state, level, pos) -> false)
                    .method_26245((state, level, pos) -> true)));
    public static final RegistryObject<class_1792> FAKE_BEDROCK_ITEM = ITEMS.register("fake_bedrock",
            () -> new TooltipBlockItem(FAKE_BEDROCK.get(), new class_1792.class_1793(),
                    "block.thevillagefightsback.fake_bedrock.desc"));

    public static final RegistryObject<class_2248> X_RAY_BEDROCK = BLOCKS.register("x_ray_bedrock",
            () -> new FakeBedrockBlock(class_4970.class_2251.method_9630(class_2246.field_9987)
                    .method_9631(state -> 7)
                    .method_26243((state, level, pos) -> false)
                    .method_26245((state, level, pos) -> false)));
    public static final RegistryObject<class_1792> X_RAY_BEDROCK_ITEM = ITEMS.register("x_ray_bedrock",
            () -> new TooltipBlockItem(X_RAY_BEDROCK.get(), new class_1792.class_1793(),
                    "block.thevillagefightsback.x_ray_bedrock.desc"));

    public static final RegistryObject<class_2248> LIMBO_BLOCK = BLOCKS.register("limbo_block",
            () -> new class_2248(class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16009).method_9629(50.0F, 1200.0F)
                    .method_29292()
                    .method_9626(class_2498.field_11533)));
    /**
     * The only item in this class whose settings call method_24359.
     */
    public static final RegistryObject<class_1792> LIMBO_BLOCK_ITEM = ITEMS.register("limbo_block",
            () -> new class_1747(LIMBO_BLOCK.get(), new class_1792.class_1793().method_24359()));

    /**
     * LIMBO_PORTAL and CHUNK_PORTAL have identical settings and no item registered in this class,
     * so neither appears in either tab.
     */
    public static final RegistryObject<class_2248> LIMBO_PORTAL = BLOCKS.register("limbo_portal",
            () -> new LimboPortalBlock(class_4970.class_2251.method_9637()
                    .method_9634().method_9632(-1.0F)
                    .method_9626(class_2498.field_11537)
                    .method_9631(state -> 11)
                    .method_42327()
                    .method_50012(class_3619.field_15972)));

    public static final RegistryObject<class_2248> CHUNK_PORTAL = BLOCKS.register("chunk_portal",
            () -> new ChunkPortalBlock(class_4970.class_2251.method_9637()
                    .method_9634().method_9632(-1.0F)
                    .method_9626(class_2498.field_11537)
                    .method_9631(state -> 11)
                    .method_42327()
                    .method_50012(class_3619.field_15972)));

    /**
     * The main tab: a title from a translation key, an icon stack built from
     * VILLAGE_BRAIN_NODE_ITEM, and an entries callback. The callback resolves entries from
     * ModItems, ModArmor, ModEnchantments and ModPotions through get(), so all of them must be
     * resolvable whenever it runs.
     */
    public static final RegistryObject<class_1761> TAB = TABS.register("main",
            () -> FabricItemGroup.builder()
                    .method_47321(class_2561.method_43471("itemGroup.thevillagefightsback"))
                    .method_47320(() -> new class_1799(VILLAGE_BRAIN_NODE_ITEM.get()))
                    .method_47317((params, output) -> {
                        // Entries appear in the order they are added, so the four node items lead
                        // the tab.
                        output.method_45421(VILLAGE_BRAIN_NODE_ITEM.get());
                        output.method_45421(GOLEM_FACTORY_NODE_ITEM.get());
                        output.method_45421(BARRACKS_NODE_ITEM.get());
                        output.method_45421(LURE_TOWER_NODE_ITEM.get());
                        output.method_45421(ModItems.GLOW_WAND.get());
                        output.method_45421(NO_BUILD_SIGN_ITEM.get());



                        output.method_45421(FAKE_COBBLESTONE_ITEM.get());
                        output.method_45421(FAKE_OBSIDIAN_ITEM.get());
                        output.method_45421(X_RAY_COBBLESTONE_ITEM.get());
                        output.method_45421(X_RAY_OBSIDIAN_ITEM.get());
                        output.method_45421(CHEAP_SCAFFOLD_ITEM.get());
                        output.method_45421(REINFORCED_GLASS_ITEM.get());
                        output.method_45421(PROTECTING_GLASS_ITEM.get());
                        output.method_45421(OBSIDIAN_STAIRS_ITEM.get());
                        output.method_45421(IRON_GOLEM_HEAD_ITEM.get());
                        output.method_45421(ELEGANT_STAND_ITEM.get());
                        output.method_45421(DEAD_BRAIN_NODE_ITEM.get());
                        output.method_45421(DEBRIS_ITEM.get());
                        output.method_45421(ORANGE_TNT_ITEM.get());
                        output.method_45421(YELLOW_TNT_ITEM.get());
                        output.method_45421(GREEN_TNT_ITEM.get());
                        output.method_45421(BLUE_TNT_ITEM.get());
                        output.method_45421(CYAN_TNT_ITEM.get());
                        output.method_45421(PURPLE_TNT_ITEM.get());
                        output.method_45421(ModItems.ALIEN_SLASHER.get());
                        output.method_45421(ModItems.ALIEN_ERADICATOR.get());
                        output.method_45421(ModItems.ROCKET_LAUNCHER.get());
                        output.method_45421(ModItems.ROCKET.get());
                        output.method_45421(ModItems.FIRE_GRENADE.get());
                        // method_45421 adds bare items, while method_45420 adds prepared stacks
                        // such as the enchanted smasher, books and potions below.
                        output.method_45421(ModItems.MACE.get());
                        {
                            // The Alien Smasher is offered pre-enchanted.
                            class_1799 smasher = new class_1799(ModItems.ALIEN_SMASHER.get());
                            // The smasher stack receives DENSITY at 3, WIND_BURST at 3 and
                            // class_1893.field_9124 at 2 before it is added. It is scoped to this
                            // block, so the name cannot collide with later code in the callback.
                            smasher.method_7978(ModEnchantments.DENSITY.get(), 3);
                            smasher.method_7978(ModEnchantments.WIND_BURST.get(), 3);


                            smasher.method_7978(class_1893.field_9124, 2);
                            output.method_45420(smasher);
                        }
                        output.method_45421(ModItems.WIND_CHARGE.get());
                        // Three enchanted books.
                        output.method_45420(class_1772.method_7808(
                                new class_1889(ModEnchantments.DENSITY.get(), 5)));
                        // The three books each wrap one class_1889 through class_1772.method_7808:
                        // DENSITY at 5, BREACH at 4 and WIND_BURST at 3.
                        output.method_45420(class_1772.method_7808(
                                new class_1889(ModEnchantments.BREACH.get(), 4)));
                        output.method_45420(class_1772.method_7808(
                                new class_1889(ModEnchantments.WIND_BURST.get(), 3)));
                        // Emerald armour and tools.
                        output.method_45421(ModArmor.EMERALD_HELMET.get());
                        output.method_45421(ModArmor.EMERALD_CHESTPLATE.get());
                        output.method_45421(ModArmor.EMERALD_LEGGINGS.get());
                        output.method_45421(ModArmor.EMERALD_BOOTS.get());
                        // Adds the emerald tools in EMERALD_TOOLS list order, so the tab follows
                        // that list.
                        for (RegistryObject<class_1792> tool : ModItems.EMERALD_TOOLS) {
                            output.method_45421(tool.get());
                        }
                        output.method_45421(ModItems.EMERALD_APPLE.get());
                        output.method_45421(ModItems.EMERALD_EGG.get());
                        // Potions.
                        output.method_45420(class_1844.method_8061(
                                new class_1799(class_1802.field_8574),
                                ModPotions.IMMUNITY.get()));
                        // IMMUNITY above gets only the class_1802.field_8574 stack. Each
                        // acceptPotionFamily call adds three or four stacks, and the two DARIUS
                        // calls use the default of true.
                        acceptPotionFamily(output, ModPotions.DARIUS_SPECIAL_EFFECT.get());
                        acceptPotionFamily(output, ModPotions.DARIUS_SPECIAL_EFFECT_LONG.get());

                        // The EMERALD_VIRUS potions pass false, so each adds three stacks and no
                        // class_1802.field_8087 stack.
                        acceptPotionFamily(output, ModPotions.EMERALD_VIRUS.get(), false);
                        acceptPotionFamily(output, ModPotions.EMERALD_VIRUS_STRONG.get(), false);
                        output.method_45421(ModItems.EMERALD_VIRUS_ARROW.get());
                        output.method_45421(ModItems.EMERALD_VIRUS_ARROW_2.get());
                        output.method_45421(ModItems.FERTILE_CHORUS.get());
                        output.method_45421(WALL_DEFENDER_SPAWN.get());
                        output.method_45421(WALL_DEFENDER_STAGE4_SPAWN.get());
                        output.method_45421(DEFENDER_GOLEM_SPAWN.get());
                        // Adds the STAGED_EGGS in list order, between the defender golem egg and
                        // the brain node warden egg.
                        for (RegistryObject<class_1792> egg : ModItems.STAGED_EGGS) {
                            output.method_45421(egg.get());
                        }
                        output.method_45421(BRAIN_NODE_WARDEN_SPAWN.get());
                        output.method_45421(ModItems.EMERALDGER_SPAWN.get());
                        output.method_45421(ModItems.VINDICTIVE_GUARD_SPAWN.get());
                        output.method_45421(ModItems.VINDICTIVE_GIGACHAD_SPAWN.get());
                        output.method_45421(ModItems.GENERAL_DARIUS_SPAWN.get());
                        output.method_45421(ModItems.RICH_SHEEP_SPAWN.get());
                        output.method_45421(ModItems.LIMBO_PHANTOM_SPAWN.get());
                        // Adds the LIMBO_RAID_EGGS in list order, directly after the Limbo phantom
                        // egg.
                        for (RegistryObject<class_1792> egg : ModItems.LIMBO_RAID_EGGS) {
                            output.method_45421(egg.get());
                        }
                        output.method_45421(ModItems.EMERALD_COW_SPAWN.get());
                        output.method_45421(ModItems.EMERALD_CHICKEN_SPAWN.get());
                        output.method_45421(ModItems.EMERALD_CAT_SPAWN.get());
                        output.method_45421(ModItems.EMERALD_ENDERMITE_SPAWN.get());
                        output.method_45421(ModItems.EMERALD_WOLF_SPAWN.get());
                        output.method_45421(ModItems.EMERALD_HORSE_SPAWN.get());
                        output.method_45421(ModItems.EMERALD_PIG_SPAWN.get());
                        output.method_45421(ModItems.EMERALD_SALMON_SPAWN.get());
                        output.method_45421(ModItems.EMERALD_BAT_SPAWN.get());
                        output.method_45421(ModItems.EMERALD_ZOMBIE_SPAWN.get());
                        output.method_45421(ModItems.EMERALD_SKELETON_SPAWN.get());
                        output.method_45421(ModItems.EMERALD_CREEPER_SPAWN.get());
                        output.method_45421(ModItems.EMERALD_ENDERMAN_SPAWN.get());
                        output.method_45421(ModItems.EMERALD_IRON_GOLEM_SPAWN.get());
                        output.method_45421(ModItems.EMERALD_DEFENDER_GOLEM_SPAWN.get());
                        output.method_45421(ModItems.EMERALD_GIGACHAD_GOLEM_SPAWN.get());
                        output.method_45421(ModItems.EMERALD_PHANTOM_SPAWN.get());
                        output.method_45421(ModItems.EMERALD_WITHER_SPAWN.get());
                        output.method_45421(ModItems.EMERALD_GUARDIAN_SPAWN.get());
                        output.method_45421(ModItems.EMERALD_ELDER_GUARDIAN_SPAWN.get());
                        // Limbo realm: blocks, materials, gear and weapons.
                        output.method_45421(LIMBO_BLOCK_ITEM.get());
                        output.method_45421(LIMBO_BED_ITEM.get());
                        output.method_45421(LIMBO_GRAVEL_ITEM.get());
                        output.method_45421(LIMBO_EGG_ITEM.get());
                        output.method_45421(FAKE_BEDROCK_ITEM.get());
                        output.method_45421(X_RAY_BEDROCK_ITEM.get());
                        output.method_45421(FORGOTTEN_GLOWSTONE_ITEM.get());
                        output.method_45421(ModItems.FORGOTTEN_POWDER.get());
                        output.method_45421(ModItems.LIMBO_MEMBRANE.get());
                        output.method_45421(ModItems.LIMBO_INGOT.get());
                        output.method_45421(ModItems.LIMBO_SMITHING_TEMPLATE.get());
                        output.method_45421(ModItems.LIMBO_POTION.get());
                        output.method_45421(ModItems.VOLATILE_LIMBO_POTION.get());
                        output.method_45421(ModArmor.LIMBO_HELMET.get());
                        output.method_45421(ModArmor.LIMBO_CHESTPLATE.get());
                        output.method_45421(ModArmor.LIMBO_ELYTRA_CHESTPLATE.get());
                        output.method_45421(ModArmor.LIMBO_LEGGINGS.get());
                        output.method_45421(ModArmor.LIMBO_BOOTS.get());
                        output.method_45421(ModItems.LIMBO_SWORD.get());
                        output.method_45421(ModItems.LIMBO_PICKAXE.get());
                        output.method_45421(ModItems.LIMBO_AXE.get());
                        output.method_45421(ModItems.LIMBO_SHOVEL.get());
                        output.method_45421(ModItems.LIMBO_HOE.get());
                        output.method_45421(ModItems.LIMBO_SCYTHE.get());
                        output.method_45421(ModItems.REPUTATION_BOOK.get());
                        output.method_45421(ModItems.LIMBO_BOOK.get());
                        output.method_45421(ModItems.OBLITERATOR.get());
                        output.method_45421(OBLITERATION_FURNACE_ITEM.get());
                        output.method_45421(MEMORIAL_ITEM.get());
                        // The painting closes the main tab. None of the fertile, rich or coloured
                        // items appear here; they are all listed in BLOCKS_TAB.
                        output.method_45421(ModItems.RICKROLL_PAINTING.get());
                    }).method_47324());

    /**
     * The building tab: every fertile, rich and coloured variant.
     */
    public static final RegistryObject<class_1761> BLOCKS_TAB = TABS.register("blocks",
            () -> FabricItemGroup.builder()
                    .method_47321(class_2561.method_43471("itemGroup.thevillagefightsback.blocks"))
                    .method_47320(() -> new class_1799(INFESTED_PATH_ITEM.get()))
                    .method_47317((params, output) -> {
                        // Starts with FERTILE_RICH_ITEMS: the 32 items from the first static
                        // block, each fertile_ item directly before its rich_ counterpart.
                        for (RegistryObject<class_1792> it : FERTILE_RICH_ITEMS) output.method_45421(it.get());
                        output.method_45421(FERTILE_STAIRS_ITEM.get());
                        output.method_45421(FERTILE_SLAB_ITEM.get());
                        output.method_45421(FERTILE_FENCE_ITEM.get());
                        output.method_45421(FERTILE_IRON_BARS_ITEM.get());
                        output.method_45421(FERTILE_GRASS_ITEM.get());
                        output.method_45421(FERTILE_KELP_ITEM.get());
                        output.method_45421(INFESTED_PATH_ITEM.get());
                        output.method_45421(FERTILE_PLANKS_ITEM.get());
                        output.method_45421(FERTILE_PLANKS_STAIRS_ITEM.get());
                        output.method_45421(FERTILE_PLANKS_SLAB_ITEM.get());
                        output.method_45421(FERTILE_COBBLESTONE_ITEM.get());
                        output.method_45421(FERTILE_DOOR_ITEM.get());
                        output.method_45421(FERTILE_CHORUS_PLANT_ITEM.get());
                        output.method_45421(FERTILE_CHORUS_FLOWER_ITEM.get());
                        output.method_45421(RICH_CHORUS_PLANT_ITEM.get());
                        output.method_45421(RICH_CHORUS_FLOWER_ITEM.get());
                        output.method_45421(FERTILE_SCULK_CATALYST_ITEM.get());
                        output.method_45421(RICH_SCULK_CATALYST_ITEM.get());
                        // Iterates COLOUR_SUFFIXES rather than the keys of COLOURED_ITEMS, so the
                        // colour order follows that array. getOrDefault supplies an empty list for
                        // any suffix with no entries. Each suffix contributes its 50 items in
                        // registration order.
                        for (String c : COLOUR_SUFFIXES) {
                            for (RegistryObject<class_1792> it : COLOURED_ITEMS.getOrDefault(c, List.of())) {
                                output.method_45421(it.get());
                            }
                        }
                    }).method_47324());

    /**
     * Calling this loads ModBlocks first, and that runs every static initializer, so all entries
     * are already in their registers before these calls. The order is blocks, items, tabs, then
     * block entities, which matches how the suppliers depend on each other: items read blocks,
     * tabs read items, and block entity types read blocks.
     */
    public static void register() {
        BLOCKS.register();
        ITEMS.register();
        TABS.register();
        BLOCK_ENTITIES.register();
    }

    /**
     * Defaults tippedArrow to true, so the potion gets four stacks.
     */
    private static void acceptPotionFamily(class_1761.class_7704 output, class_1842 potion) {
        acceptPotionFamily(output, potion, true);
    }

    /**
     * Applies potion through class_1844.method_8061 to fresh stacks of class_1802.field_8574,
     * field_8436 and field_8150, and of field_8087 only when tippedArrow is true. For example,
     * DARIUS_SPECIAL_EFFECT adds four entries, while EMERALD_VIRUS with false adds three.
     */
    private static void acceptPotionFamily(class_1761.class_7704 output, class_1842 potion, boolean tippedArrow) {
        output.method_45420(class_1844.method_8061(new class_1799(class_1802.field_8574), potion));
        output.method_45420(class_1844.method_8061(new class_1799(class_1802.field_8436), potion));
        output.method_45420(class_1844.method_8061(new class_1799(class_1802.field_8150), potion));

        if (tippedArrow) {
            output.method_45420(class_1844.method_8061(new class_1799(class_1802.field_8087), potion));
        }
    }

}
