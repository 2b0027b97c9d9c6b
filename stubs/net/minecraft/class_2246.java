// Stand-in for Minecraft's Blocks (1.20.1, intermediary class_2246), written from the mod's calls.
// The vanilla blocks the mod names, registered under their ids with roughly the game's properties.
package net.minecraft;

public class class_2246 {
    private static final int AIR = 1, REPL = 2, LIQUID = 4, SOLID = 8, NOT_SOLID = 16;

    /**
     * Only the blocks listed here are registered, so any other vanilla block id is missing from
     * the block registry, unlike the game.
     */
    public static final class_2248 field_10124 = reg("air", new class_2248(f(p(0, 0).method_9634().method_42327(), AIR | REPL)));
    public static final class_2248 field_10340 = reg("stone", new class_2248(s(1.5F, 6)));
    public static final class_2248 field_10474 = reg("granite", new class_2248(s(1.5F, 6)));
    public static final class_2248 field_10508 = reg("diorite", new class_2248(s(1.5F, 6)));
    public static final class_2248 field_10115 = reg("andesite", new class_2248(s(1.5F, 6)));
    /**
     * Grass block, mycelium, farmland and cactus are plain blocks here, without the game's
     * spreading, drying, trampling or contact damage.
     */
    public static final class_2248 field_10219 = reg("grass_block", new class_2248(p(0.6F, 0.6F).method_9640().method_9626(class_2498.field_11535)));
    public static final class_2248 field_10566 = reg("dirt", new class_2248(p(0.5F, 0.5F).method_9626(class_2498.field_11529)));
    public static final class_2248 field_10253 = reg("coarse_dirt", new class_2248(p(0.5F, 0.5F).method_9626(class_2498.field_11529)));
    public static final class_2248 field_10520 = reg("podzol", new class_2248(p(0.5F, 0.5F).method_9626(class_2498.field_11529)));
    public static final class_2248 field_10445 = reg("cobblestone", new class_2248(s(2, 6)));
    public static final class_2248 field_10161 = reg("oak_planks", new class_2248(p(2, 3).method_9626(class_2498.field_11547)));
    public static final class_2248 field_9987 = reg("bedrock", new class_2248(p(-1, 3600000).method_42327()));
    public static final class_2248 field_10382 = reg("water", new class_2404(class_3612.field_15910, f(p(100, 100).method_9634().method_42327(), REPL | LIQUID)));
    public static final class_2248 field_10102 = reg("sand", new class_2346(p(0.5F, 0.5F).method_9626(class_2498.field_11526)));
    public static final class_2248 field_10534 = reg("red_sand", new class_2346(p(0.5F, 0.5F).method_9626(class_2498.field_11526)));
    public static final class_2248 field_10255 = reg("gravel", new class_2346(p(0.6F, 0.6F).method_9626(class_2498.field_11529)));
    public static final class_2248 field_10431 = reg("oak_log", new class_2465(p(2, 2).method_9626(class_2498.field_11547)));
    public static final class_2248 field_10503 = reg("oak_leaves", new class_2397(p(0.2F, 0.2F).method_9640().method_9626(class_2498.field_11535).method_22488().method_26243(class_2246::never)));
    public static final class_2248 field_9979 = reg("sandstone", new class_2248(s(0.8F, 0.8F)));
    public static final class_2248 field_10292 = reg("chiseled_sandstone", new class_2248(s(0.8F, 0.8F)));
    public static final class_2248 field_10361 = reg("cut_sandstone", new class_2248(s(0.8F, 0.8F)));
    public static final class_2248 field_10069 = reg("red_bed", new class_2244(class_1767.field_7964, p(0.2F, 0.2F).method_9626(class_2498.field_11547).method_22488()));
    public static final class_2248 field_10343 = reg("cobweb", new class_2248(f(s(4, 4).method_9634(), SOLID)));
    public static final class_2248 field_10479 = reg("grass", new class_2261(plant()));
    public static final class_2248 field_10376 = reg("seagrass", new class_2261(plant()));
    public static final class_2248 field_10238 = reg("tall_seagrass", new class_2320(plant()));
    public static final class_2248 field_10205 = reg("gold_block", new class_2248(s(3, 6).method_9626(class_2498.field_11533)));
    public static final class_2248 field_10085 = reg("iron_block", new class_2248(s(5, 6).method_9626(class_2498.field_11533)));
    public static final class_2248 field_10104 = reg("bricks", new class_2248(s(2, 6)));
    public static final class_2248 field_10375 = reg("tnt", new class_2530(p(0, 0).method_9626(class_2498.field_11535)));
    public static final class_2248 field_10504 = reg("bookshelf", new class_2248(p(1.5F, 1.5F).method_9626(class_2498.field_11547)));
    public static final class_2248 field_9989 = reg("mossy_cobblestone", new class_2248(s(2, 6)));
    public static final class_2248 field_10540 = reg("obsidian", new class_2248(s(50, 1200)));
    public static final class_2248 field_10336 = reg("torch", new class_2527(p(0, 0).method_9634().method_9631(x -> 14).method_9626(class_2498.field_11547)));
    public static final class_2248 field_10099 = reg("wall_torch", new class_2555(p(0, 0).method_9634().method_9631(x -> 14).method_9626(class_2498.field_11547)));
    /**
     * Fire and soul fire are plain blocks here, so they do not spread, burn out or set entities
     * alight as the game's fire blocks do.
     */
    public static final class_2248 field_10036 = reg("fire", new class_2248(f(p(0, 0).method_9634().method_9631(x -> 15).method_42327(), REPL)));
    public static final class_2248 field_22089 = reg("soul_fire", new class_2248(f(p(0, 0).method_9634().method_9631(x -> 10).method_42327(), REPL)));
    public static final class_2248 field_10201 = reg("diamond_block", new class_2248(s(5, 6).method_9626(class_2498.field_11533)));
    /**
     * Crafting table, loom, cartography table, smithing table, stonecutter, grindstone and
     * composter are plain blocks here and have none of the game's use behaviour.
     */
    public static final class_2248 field_9980 = reg("crafting_table", new class_2248(p(2.5F, 2.5F).method_9626(class_2498.field_11547)));
    public static final class_2248 field_10362 = reg("farmland", new class_2248(p(0.6F, 0.6F).method_9640().method_9626(class_2498.field_11529)));
    /**
     * Furnace, smoker, blast furnace, barrel, lectern, brewing stand, sign, chiseled bookshelf and
     * the sculk sensors, catalyst and shrieker are plain blocks here, with none of the game's
     * block entities.
     */
    public static final class_2248 field_10181 = reg("furnace", new class_2248(s(3.5F, 3.5F)));
    public static final class_2248 field_10121 = reg("oak_sign", new class_2248(f(p(1, 1).method_9634().method_9626(class_2498.field_11547), SOLID)));
    public static final class_2248 field_10149 = reg("oak_door", new class_2323(p(3, 3).method_9626(class_2498.field_11547).method_22488(), class_8177.field_42823));
    public static final class_2248 field_9983 = reg("ladder", new class_2399(f(p(0.4F, 0.4F).method_9626(class_2498.field_11547).method_22488(), NOT_SOLID)));
    public static final class_2248 field_10596 = reg("cobblestone_stairs", new class_2510(field_10445.method_9564(), class_4970.class_2251.method_9630(field_10445)));
    public static final class_2248 field_9973 = reg("iron_door", new class_2323(s(5, 5).method_9626(class_2498.field_11533).method_22488(), class_8177.field_42819));
    public static final class_2248 field_10477 = reg("snow", new class_2488(f(s(0.1F, 0.1F).method_9640(), REPL | NOT_SOLID)));
    public static final class_2248 field_10491 = reg("snow_block", new class_2248(s(0.2F, 0.2F)));
    public static final class_2248 field_10029 = reg("cactus", new class_2248(p(0.4F, 0.4F).method_9640()));
    public static final class_2248 field_10515 = reg("netherrack", new class_2248(s(0.4F, 0.4F)));
    public static final class_2248 field_10114 = reg("soul_sand", new class_2248(p(0.5F, 0.5F).method_9626(class_2498.field_11526)));
    public static final class_2248 field_22090 = reg("soul_soil", new class_2248(p(0.5F, 0.5F).method_9626(class_2498.field_11526)));
    public static final class_2248 field_22091 = reg("basalt", new class_2465(s(1.25F, 4.2F)));
    public static final class_2248 field_23151 = reg("polished_basalt", new class_2465(s(1.25F, 4.2F)));
    public static final class_2248 field_10009 = reg("jack_o_lantern", new class_2248(p(1, 1).method_9626(class_2498.field_11547).method_9631(x -> 15)));
    public static final class_2248 field_10056 = reg("stone_bricks", new class_2248(s(1.5F, 6)));
    public static final class_2248 field_10065 = reg("mossy_stone_bricks", new class_2248(s(1.5F, 6)));
    public static final class_2248 field_10416 = reg("cracked_stone_bricks", new class_2248(s(1.5F, 6)));
    public static final class_2248 field_10576 = reg("iron_bars", new class_2389(s(5, 6).method_9626(class_2498.field_11533).method_22488()));
    public static final class_2248 field_10089 = reg("brick_stairs", new class_2510(field_10104.method_9564(), class_4970.class_2251.method_9630(field_10104)));
    public static final class_2248 field_10392 = reg("stone_brick_stairs", new class_2510(field_10056.method_9564(), class_4970.class_2251.method_9630(field_10056)));
    public static final class_2248 field_10402 = reg("mycelium", new class_2248(p(0.6F, 0.6F).method_9640().method_9626(class_2498.field_11535)));
    public static final class_2248 field_10333 = reg("brewing_stand", new class_2248(s(0.5F, 0.5F).method_9631(x -> 1).method_22488()));
    /**
     * Cauldrons are plain blocks here, so they neither fill, empty nor burn entities as the game's
     * cauldron classes do.
     */
    public static final class_2248 field_10593 = reg("cauldron", new class_2248(s(2, 2).method_22488()));
    public static final class_2248 field_27097 = reg("water_cauldron", new class_2248(s(2, 2).method_22488()));
    public static final class_2248 field_27098 = reg("lava_cauldron", new class_2248(s(2, 2).method_22488().method_9631(x -> 15)));
    public static final class_2248 field_27878 = reg("powder_snow_cauldron", new class_2248(s(2, 2).method_22488()));
    public static final class_2248 field_10471 = reg("end_stone", new class_2248(s(3, 9)));
    public static final class_2248 field_10081 = reg("dragon_egg", new class_2346(p(3, 9).method_9631(x -> 1).method_22488()));
    public static final class_2248 field_10234 = reg("emerald_block", new class_2248(s(5, 6).method_9626(class_2498.field_11533)));
    public static final class_2248 field_10153 = reg("quartz_block", new class_2248(s(0.8F, 0.8F)));
    /**
     * The iron trapdoor is a plain block here, not the game's trapdoor, so it has no open state.
     */
    public static final class_2248 field_10453 = reg("iron_trapdoor", new class_2248(s(5, 5).method_9626(class_2498.field_11533).method_22488()));
    public static final class_2248 field_10359 = reg("hay_block", new class_2465(p(0.5F, 0.5F).method_9626(class_2498.field_11535)));
    public static final class_2248 field_10344 = reg("red_sandstone", new class_2248(s(0.8F, 0.8F)));
    public static final class_2248 field_10117 = reg("chiseled_red_sandstone", new class_2248(s(0.8F, 0.8F)));
    public static final class_2248 field_10518 = reg("cut_red_sandstone", new class_2248(s(0.8F, 0.8F)));
    public static final class_2248 field_10191 = reg("brick_slab", new class_2482(s(2, 6)));
    public static final class_2248 field_10131 = reg("stone_brick_slab", new class_2482(s(2, 6)));
    public static final class_2248 field_10467 = reg("smooth_sandstone", new class_2248(s(2, 6)));
    public static final class_2248 field_10483 = reg("smooth_red_sandstone", new class_2248(s(2, 6)));
    public static final class_2248 field_10021 = reg("chorus_plant", new class_2283(p(0.4F, 0.4F).method_9626(class_2498.field_11547).method_22488()));
    public static final class_2248 field_10528 = reg("chorus_flower", new class_2279((class_2283) field_10021, p(0.4F, 0.4F).method_9640().method_9626(class_2498.field_11547).method_22488()));
    public static final class_2248 field_10194 = reg("dirt_path", new class_2248(p(0.65F, 0.65F).method_9626(class_2498.field_11535)));
    /**
     * Kelp is a plain block here, without the game's growth or water-only survival.
     */
    public static final class_2248 field_9993 = reg("kelp", new class_2248(p(0, 0).method_9634().method_9640()));
    public static final class_2248 field_10463 = reg("kelp_plant", new class_2248(p(0, 0).method_9634()));
    /**
     * Walls are plain blocks here rather than the game's wall class, so they never connect to
     * neighbours.
     */
    public static final class_2248 field_10269 = reg("brick_wall", new class_2248(f(class_4970.class_2251.method_9630(field_10104), SOLID)));
    public static final class_2248 field_10252 = reg("stone_brick_wall", new class_2248(f(class_4970.class_2251.method_9630(field_10056), SOLID)));
    public static final class_2248 field_16492 = reg("scaffolding", new class_3736(p(0, 0).method_9634()));
    public static final class_2248 field_10083 = reg("loom", new class_2248(p(2.5F, 2.5F).method_9626(class_2498.field_11547)));
    public static final class_2248 field_10034 = reg("chest", new class_2281(p(2.5F, 2.5F).method_9626(class_2498.field_11547)));
    public static final class_2248 field_16328 = reg("barrel", new class_2248(p(2.5F, 2.5F).method_9626(class_2498.field_11547)));
    public static final class_2248 field_16334 = reg("smoker", new class_2248(s(3.5F, 3.5F)));
    public static final class_2248 field_16333 = reg("blast_furnace", new class_2248(s(3.5F, 3.5F)));
    public static final class_2248 field_16336 = reg("cartography_table", new class_2248(p(2.5F, 2.5F).method_9626(class_2498.field_11547)));
    public static final class_2248 field_16331 = reg("fletching_table", new class_2248(p(2.5F, 2.5F).method_9626(class_2498.field_11547)));
    public static final class_2248 field_16337 = reg("grindstone", new class_2248(s(2, 6)));
    public static final class_2248 field_16330 = reg("lectern", new class_2248(p(2.5F, 2.5F).method_9626(class_2498.field_11547)));
    public static final class_2248 field_16329 = reg("smithing_table", new class_2248(p(2.5F, 2.5F).method_9626(class_2498.field_11547)));
    public static final class_2248 field_16335 = reg("stonecutter", new class_2248(s(3.5F, 3.5F)));
    public static final class_2248 field_16332 = reg("bell", new class_3709(f(s(5, 5).method_9626(class_2498.field_11533), SOLID)));
    public static final class_2248 field_17563 = reg("composter", new class_2248(p(0.6F, 0.6F).method_9626(class_2498.field_11547)));
    public static final class_2248 field_22120 = reg("crimson_nylium", new class_2248(s(0.4F, 0.4F).method_9640()));
    public static final class_2248 field_22113 = reg("warped_nylium", new class_2248(s(0.4F, 0.4F).method_9640()));
    public static final class_2248 field_22109 = reg("ancient_debris", new class_2248(s(30, 1200).method_9626(class_2498.field_11533)));
    public static final class_2248 field_23869 = reg("blackstone", new class_2248(s(1.5F, 6)));
    public static final class_2248 field_27165 = reg("tuff", new class_2248(s(1.5F, 6)));
    public static final class_2248 field_27114 = reg("calcite", new class_2248(s(0.75F, 0.75F)));
    /**
     * Powder snow is a plain block without collision here, lacking the game's sinking and freezing
     * of entities inside it.
     */
    public static final class_2248 field_27879 = reg("powder_snow", new class_2248(p(0.25F, 0.25F).method_9634()));
    public static final class_2248 field_28108 = reg("sculk_sensor", new class_2248(p(1.5F, 1.5F).method_9631(x -> 1)));
    public static final class_2248 field_43231 = reg("calibrated_sculk_sensor", new class_2248(p(1.5F, 1.5F).method_9631(x -> 1)));
    public static final class_2248 field_37568 = reg("sculk", new class_2248(p(0.2F, 0.2F)));
    public static final class_2248 field_37569 = reg("sculk_vein", new class_2248(p(0.2F, 0.2F).method_9634()));
    public static final class_2248 field_37570 = reg("sculk_catalyst", new class_2248(p(3, 3).method_9631(x -> 6)));
    public static final class_2248 field_37571 = reg("sculk_shrieker", new class_2248(p(3, 3)));
    public static final class_2248 field_28048 = reg("pointed_dripstone", new class_2248(p(1.5F, 3).method_22488()));
    public static final class_2248 field_28685 = reg("rooted_dirt", new class_2248(p(0.5F, 0.5F).method_9626(class_2498.field_11529)));
    public static final class_2248 field_37576 = reg("mud", new class_2248(p(0.5F, 0.5F).method_9626(class_2498.field_11529)));
    public static final class_2248 field_28888 = reg("deepslate", new class_2465(s(3, 6)));
    public static final class_2248 field_28892 = reg("cobbled_deepslate", new class_2248(s(3.5F, 6)));
    public static final class_2248 field_28896 = reg("polished_deepslate", new class_2248(s(3.5F, 6)));
    public static final class_2248 field_29031 = reg("infested_deepslate", new class_2465(p(1.5F, 0.75F)));
    public static final class_2248 field_29032 = reg("smooth_basalt", new class_2248(s(1.25F, 4.2F)));
    public static final class_2248 field_38420 = reg("reinforced_deepslate", new class_2248(p(55, 1200)));
    public static final class_2248 field_40276 = reg("chiseled_bookshelf", new class_2248(p(1.5F, 1.5F).method_9626(class_2498.field_11547)));

    private static class_2248 reg(String id, class_2248 b) { return class_2378.method_10226(class_7923.field_41175, id, b); }
    private static class_4970.class_2251 p(float hardness, float resistance) { return class_4970.class_2251.method_9637().method_9629(hardness, resistance); }
    private static class_4970.class_2251 s(float hardness, float resistance) { return p(hardness, resistance).method_29292(); }
    private static class_4970.class_2251 plant() { return f(p(0, 0).method_9634().method_9626(class_2498.field_11535), REPL); }
    private static boolean never(class_2680 s, class_1922 l, class_2338 p) { return false; }

    private static class_4970.class_2251 f(class_4970.class_2251 p, int flags) {
        p.isAir = (flags & AIR) != 0;
        p.replaceable = (flags & REPL) != 0;
        p.liquid = (flags & LIQUID) != 0;
        p.forceSolidOn = (flags & SOLID) != 0;
        p.forceSolidOff = (flags & NOT_SOLID) != 0;
        return p;
    }
}
