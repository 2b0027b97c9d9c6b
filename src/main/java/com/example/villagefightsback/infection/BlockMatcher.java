package com.example.villagefightsback.infection;

import com.example.villagefightsback.Config;
import com.example.villagefightsback.InfestedPathBlock;
import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.ModTags;
import com.example.villagefightsback.platform.registry.RegistryObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2195;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2261;
import net.minecraft.class_2281;
import net.minecraft.class_2282;
import net.minecraft.class_2302;
import net.minecraft.class_2320;
import net.minecraft.class_2323;
import net.minecraft.class_2336;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2354;
import net.minecraft.class_2421;
import net.minecraft.class_2465;
import net.minecraft.class_2473;
import net.minecraft.class_2482;
import net.minecraft.class_2510;
import net.minecraft.class_2513;
import net.minecraft.class_2523;
import net.minecraft.class_2577;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2756;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3481;
import net.minecraft.class_3830;
import net.minecraft.class_3922;
import net.minecraft.class_4538;

/**
 * Decides which vanilla blocks the infection may take over and what their
 * converted state becomes.
 */
public final class BlockMatcher {

    private BlockMatcher() {
    }

    /** Base materials, in match-priority order. Lookup is first-match, so
     * compound names such as "sandstone" come before their substrings
     * ("sand", "stone"). */
    static final String[] BASES = {
            "deepslate", "end_stone", "netherrack", "sculk", "leaves", "blackstone",
            "basalt", "soul_sand", "soul_soil", "snow_block", "gravel", "sandstone",
            "sand", "dirt", "log", "stone"
    };

    /** Hardness per base, used to pick the nearest base for blocks whose id
     * names none of them. */
    private static final Map<String, Float> BASE_HARDNESS = new HashMap<>();
    static {
        BASE_HARDNESS.put("dirt", 0.5f);
        BASE_HARDNESS.put("sand", 0.5f);
        BASE_HARDNESS.put("sandstone", 0.8f);
        BASE_HARDNESS.put("gravel", 0.6f);
        BASE_HARDNESS.put("stone", 1.5f);
        BASE_HARDNESS.put("deepslate", 3.0f);
        BASE_HARDNESS.put("netherrack", 0.4f);
        BASE_HARDNESS.put("end_stone", 3.0f);
        BASE_HARDNESS.put("sculk", 0.2f);
        BASE_HARDNESS.put("log", 2.0f);
        BASE_HARDNESS.put("leaves", 0.2f);
        BASE_HARDNESS.put("blackstone", 1.5f);
        BASE_HARDNESS.put("basalt", 1.25f);
        BASE_HARDNESS.put("soul_sand", 0.5f);
        BASE_HARDNESS.put("soul_soil", 0.5f);
        BASE_HARDNESS.put("snow_block", 0.2f);
    }

    private static Map<class_2248, String> exact;
    private static Map<String, class_2248> fertileByBase;
    private static Map<String, class_2248> richByBase;
    /** Every infection block, derived from the registry. */
    private static Set<class_2248> infectionBlocks;
    /** Fertile grass block, excluded from plant conversion (already converted). */
    private static class_2248 fertileGrass;
    /** Plants that count as convertible regardless of their block type. */
    private static Set<class_2248> sculkPlants;
    /** Blocks from other mods, derived from the registry namespace at first use,
     * plus a fixed set of vanilla blocks. */
    private static Set<class_2248> alienBlocks;
    private static Set<class_2248> richBlockSet;
    private static Set<class_2248> fertileCatalysts;
    private static Set<class_2248> richCatalysts;
    /** Fertile blocks that can be upgraded to their rich counterpart (same colour
     * via the "rich_<base><suffix>" registry convention). */
    private static Set<class_2248> upgradableFertile;

    /** Villager workstation blocks; never infection candidates. */
    private static Set<class_2248> jobSites;

    /** block -> colour suffix ("" for green) of the infection blocks. */
    private static Map<class_2248, String> colourByBlock;

    /** Green ("") followed by every suffix of {@link ModBlocks#COLOUR_SUFFIXES}. */
    static final String[] ALL_SUFFIXES;
    static {
        // Slot 0 holds green, so the probing loops try green first and then each suffix in array
        // order.
        ALL_SUFFIXES = new String[ModBlocks.COLOUR_SUFFIXES.length + 1];
        ALL_SUFFIXES[0] = "";
        System.arraycopy(ModBlocks.COLOUR_SUFFIXES, 0, ALL_SUFFIXES, 1,
                ModBlocks.COLOUR_SUFFIXES.length);
    }

    /** Resolves one of this mod's blocks by registry path. */
    private static class_2248 byId(String path) {
        return ModRegistries.BLOCKS.getValue(new class_2960("thevillagefightsback", path));
    }

    private static void putAll(Map<class_2248, String> m, String base, class_2248... blocks) {
        for (class_2248 b : blocks) {
            if (b != null) {
                // Null entries are skipped, so an absent block never becomes a null key.
                m.put(b, base);
            }
        }
    }

    /** Builds the block sets lazily on first use. */
    private static void init() {
        // fertileByBase doubles as the built flag. Everything is built once, so ids that are not
        // yet registered at the first call stay absent for the life of the class; the block
        // registry must be complete before any method here runs.
        if (fertileByBase != null) {
            return;
        }
        fertileByBase = new HashMap<>();
        richByBase = new HashMap<>();
        infectionBlocks = new HashSet<>();
        richBlockSet = new HashSet<>();
        upgradableFertile = new HashSet<>();
        colourByBlock = new HashMap<>();
        // Derive every fertile/rich pair mechanically, per probed suffix.
        for (String c : ALL_SUFFIXES) {
            for (String b : BASES) {
                // A null result is read as "not registered". Map keys are plain concatenations of
                // base and suffix; for example, "sand" with green "" gives the key "sand".
                class_2248 f = byId("fertile_" + b + c);
                class_2248 r = byId("rich_" + b + c);
                if (f != null) {
                    fertileByBase.put(b + c, f);
                    infectionBlocks.add(f);
                    colourByBlock.put(f, c);
                }
                if (r != null) {
                    richByBase.put(b + c, r);
                    infectionBlocks.add(r);
                    richBlockSet.add(r);
                    colourByBlock.put(r, c);
                }
                // Only a pair registered in the same colour counts as upgradable. A fertile block
                // whose rich twin exists only in another colour is not upgradable.
                if (f != null && r != null) {
                    upgradableFertile.add(f);
                }
            }
        }
        // Coloured variants from the registration table.
        for (Map.Entry<String, RegistryObject<class_2248>> e : ModBlocks.COLOURED.entrySet()) {
            if (!e.getValue().isPresent()) {
                // Entries whose block is not registered are skipped.
                continue;
            }
            class_2248 b = e.getValue().get();
            infectionBlocks.add(b);
            if (e.getKey().startsWith("rich_")) {
                richBlockSet.add(b);
            }
            // The first suffix in COLOUR_SUFFIXES order that the key ends with wins, so a suffix
            // that itself ends with a shorter suffix must be listed before it. putIfAbsent keeps a
            // colour already set by the name probe. A key that matches no suffix gets no entry,
            // and colourOf then returns "".
            for (String c : ModBlocks.COLOUR_SUFFIXES) {
                if (e.getKey().endsWith(c)) {
                    colourByBlock.putIfAbsent(b, c);
                    break;
                }
            }
        }
        // Sculk catalysts, collected per colour suffix.
        fertileCatalysts = new HashSet<>();
        richCatalysts = new HashSet<>();
        for (String c : ALL_SUFFIXES) {
            class_2248 f = byId("fertile_sculk_catalyst" + c);
            class_2248 r = byId("rich_sculk_catalyst" + c);
            if (f != null) {
                fertileCatalysts.add(f);
            }
            if (r != null) {
                richCatalysts.add(r);
            }
        }
        // Extra infection blocks outside the fertile/rich naming convention.
        infectionBlocks.add(class_2246.field_10194);
        if (ModBlocks.INFESTED_PATH.isPresent()) {
            infectionBlocks.add(ModBlocks.INFESTED_PATH.get());
        }
        if (ModBlocks.FERTILE_KELP.isPresent()) {
            infectionBlocks.add(ModBlocks.FERTILE_KELP.get());
        }
        // Profession job-site blocks.
        jobSites = new HashSet<>();
        for (class_2248 b : new class_2248[]{class_2246.field_16332, class_2246.field_16330, class_2246.field_17563,
                class_2246.field_16328, class_2246.field_16333, class_2246.field_16334, class_2246.field_10333,
                class_2246.field_16336, class_2246.field_16331, class_2246.field_16337, class_2246.field_10083,
                class_2246.field_16329, class_2246.field_16335, class_2246.field_10593, class_2246.field_27097,
                class_2246.field_27098, class_2246.field_27878}) {
            jobSites.add(b);
        }
        // Custom blocks.
        if (ModBlocks.FERTILE_STAIRS.isPresent()) {
            infectionBlocks.add(ModBlocks.FERTILE_STAIRS.get());
        }
        if (ModBlocks.FERTILE_SLAB.isPresent()) {
            infectionBlocks.add(ModBlocks.FERTILE_SLAB.get());
        }
        if (ModBlocks.FERTILE_FENCE.isPresent()) {
            infectionBlocks.add(ModBlocks.FERTILE_FENCE.get());
        }
        if (ModBlocks.FERTILE_IRON_BARS.isPresent()) {
            infectionBlocks.add(ModBlocks.FERTILE_IRON_BARS.get());
        }
        if (ModBlocks.FERTILE_DOOR.isPresent()) {
            infectionBlocks.add(ModBlocks.FERTILE_DOOR.get());
        }
        if (ModBlocks.FERTILE_PLANKS.isPresent()) {
            infectionBlocks.add(ModBlocks.FERTILE_PLANKS.get());
        }
        if (ModBlocks.FERTILE_PLANKS_STAIRS.isPresent()) {
            infectionBlocks.add(ModBlocks.FERTILE_PLANKS_STAIRS.get());
        }
        if (ModBlocks.FERTILE_PLANKS_SLAB.isPresent()) {
            infectionBlocks.add(ModBlocks.FERTILE_PLANKS_SLAB.get());
        }
        if (ModBlocks.FERTILE_COBBLESTONE.isPresent()) {
            infectionBlocks.add(ModBlocks.FERTILE_COBBLESTONE.get());
        }
        if (ModBlocks.FERTILE_CHORUS_PLANT.isPresent()) {
            infectionBlocks.add(ModBlocks.FERTILE_CHORUS_PLANT.get());
        }
        if (ModBlocks.FERTILE_CHORUS_FLOWER.isPresent()) {
            infectionBlocks.add(ModBlocks.FERTILE_CHORUS_FLOWER.get());
        }
        if (ModBlocks.RICH_CHORUS_PLANT.isPresent()) {
            class_2248 b = ModBlocks.RICH_CHORUS_PLANT.get();
            infectionBlocks.add(b);
            richBlockSet.add(b);
        }
        if (ModBlocks.RICH_CHORUS_FLOWER.isPresent()) {
            class_2248 b = ModBlocks.RICH_CHORUS_FLOWER.get();
            infectionBlocks.add(b);
            richBlockSet.add(b);
        }

        // Vanilla blocks mapped to a base explicitly, ahead of the id lookup.
        exact = new HashMap<>();
        putAll(exact, "dirt", class_2246.field_10566, class_2246.field_10253, class_2246.field_10219,
                class_2246.field_10520, class_2246.field_10402, class_2246.field_28685, class_2246.field_37576);
        putAll(exact, "sand", class_2246.field_10102, class_2246.field_10534);
        putAll(exact, "sandstone", class_2246.field_9979, class_2246.field_10292, class_2246.field_10361,
                class_2246.field_10467, class_2246.field_10344, class_2246.field_10117, class_2246.field_10518,
                class_2246.field_10483);
        putAll(exact, "gravel", class_2246.field_10255);
        putAll(exact, "stone", class_2246.field_10340, class_2246.field_10474, class_2246.field_10508,
                class_2246.field_10115, class_2246.field_27165, class_2246.field_27114);
        putAll(exact, "deepslate", class_2246.field_28888, class_2246.field_29031, class_2246.field_28892);
        putAll(exact, "netherrack", class_2246.field_10515, class_2246.field_22120, class_2246.field_22113);
        putAll(exact, "end_stone", class_2246.field_10471);
        putAll(exact, "sculk", class_2246.field_37568);
        putAll(exact, "blackstone", class_2246.field_23869);
        putAll(exact, "basalt", class_2246.field_22091, class_2246.field_29032, class_2246.field_23151);
        putAll(exact, "soul_sand", class_2246.field_10114);
        putAll(exact, "soul_soil", class_2246.field_22090);
        putAll(exact, "snow_block", class_2246.field_10491);

        fertileGrass = ModBlocks.FERTILE_GRASS.get();

        sculkPlants = Set.of(class_2246.field_28108, class_2246.field_43231);

        // Alien set: every registered block outside the vanilla and mod
        // namespaces, plus a fixed set of vanilla blocks.
        alienBlocks = new HashSet<>();
        // This is a snapshot taken at the first call, so blocks registered afterwards are never
        // alien. The vanilla and mod namespaces are skipped here; the list below adds some vanilla
        // blocks back, including both sculk plants and the block that exact maps to "sculk".
        for (class_2248 b : ModRegistries.BLOCKS) {
            class_2960 id = ModRegistries.BLOCKS.getKey(b);
            // Blocks without a registry key are left out of the alien set.
            if (id == null) {
                continue;
            }
            String ns = id.method_12836();
            if ("minecraft".equals(ns) || "thevillagefightsback".equals(ns)) {
                continue;
            }
            alienBlocks.add(b);
        }
        Collections.addAll(alienBlocks,
                class_2246.field_37568, class_2246.field_37569, class_2246.field_37570,
                class_2246.field_37571, class_2246.field_28108, class_2246.field_43231);
    }

    /** Colour suffix ("" for the green family) of an infection block, else "". */
    public static String colourOf(class_2680 s) {
        init();
        // The config is read on every call, so toggling it takes effect without rebuilding the
        // maps. When set, it hides the colour of coloured blocks too.
        if (Config.monochromeGreen()) {
            return "";
        }
        return colourByBlock.getOrDefault(s.method_26204(), "");
    }

    /** Whether the state is the vanilla path block. */
    public static boolean isPath(class_2680 s) {
        return s.method_27852(class_2246.field_10194);
    }

    /** An infection block that is neither the vanilla path nor the infested path. */
    public static boolean isConverted(class_2680 s) {
        init();
        class_2248 b = s.method_26204();
        if (!infectionBlocks.contains(b)) {
            return false;
        }
        // The vanilla path is in infectionBlocks, so isInfection reports it, but it does not count
        // as converted. The infested path, green or a coloured twin, is treated the same way.
        if (s.method_27852(class_2246.field_10194)) {
            return false;
        }
        return !(b instanceof InfestedPathBlock);
    }

    /** Membership in the rich infection family. */
    public static boolean isRich(class_2680 s) {
        init();
        return richBlockSet.contains(s.method_26204());
    }

    /** Fertile block whose rich counterpart exists. */
    public static boolean isFertileUpgradable(class_2680 s) {
        init();
        return upgradableFertile.contains(s.method_26204());
    }

    /** Part of the alien set: a block from another mod, or one of the listed
     * vanilla blocks. */
    public static boolean isAlien(class_2680 s) {
        init();
        return alienBlocks.contains(s.method_26204());
    }

    /** Can be converted to a fertile plant: a plant block that hasn't already
     * been converted (fertile grass or an infection block) and isn't farmed. */
    public static boolean isConvertiblePlant(class_2680 s) {
        init();
        class_2248 b = s.method_26204();
        // Tested before the sculk-plant check, so an already converted block never counts again.
        // Sculk plants then pass without the air, solid and farmed tests.
        if (b == fertileGrass || isInfection(s)) {
            return false;
        }
        if (sculkPlants.contains(b)) {
            return true;
        }
        if (s.method_26215() || s.method_51366()) {
            return false;
        }
        if (isFarmed(s)) {
            return false;
        }
        if (b instanceof class_2320) {
            // Only one half of a two-block plant is converted.
            return s.method_11654(class_2320.field_10929) == class_2756.field_12607;
        }
        // Only states that are neither air nor solid, and not farmed, reach this point.
        return b instanceof class_2261 || s.method_26164(class_3481.field_44469);
    }

    /** Crops and other cultivated plants. */
    private static boolean isFarmed(class_2680 s) {
        class_2248 b = s.method_26204();
        return b instanceof class_2302 || b instanceof class_2513
                || b instanceof class_2195 || b instanceof class_2473 || b instanceof class_3830
                || b instanceof class_2523 || b instanceof class_2421 || b instanceof class_2282
                || b == class_2246.field_10376 || b == class_2246.field_10238
                || s.method_26164(class_3481.field_20341)
                || s.method_26164(class_3481.field_15462);
    }

    /** Can start a new infection seed: a solid block with open air beside it.
     * Excludes job sites, containers, glass, ores, storage blocks, light-emitting
     * and blast-resistant blocks, this mod's own blocks, and cobblestone, brick
     * and quartz blocks. */
    public static boolean isCandidate(net.minecraft.class_4538 level, net.minecraft.class_2338 pos, class_2680 s) {
        init();
        class_2248 b = s.method_26204();
        if (infectionBlocks.contains(b)) {
            return false;
        }
        // Both are rejected before the door branch, so neither can pass on air contact alone.
        if (b == class_2246.field_9973 || b == class_2246.field_10453) {
            return false;
        }
        // Doors only need open air beside them.
        if (b instanceof class_2323) {
            // This branch comes before the air, fluid and solid tests, so those tests never apply
            // to doors.
            return hasAirContact(level, pos);
        }
        if (s.method_26215() || !s.method_26227().method_15769() || !s.method_51366()) {
            return false;
        }
        if (b == class_2246.field_27879) {
            return false;
        }
        if (b == class_2246.field_10362) {
            return false;
        }
        if (b == class_2246.field_9980 || b == class_2246.field_10181) {
            // These two are accepted here, ahead of the job-site, tag, light, blast-resistance and
            // id checks below, so none of those checks apply to them.
            return hasAirContact(level, pos);
        }
        if (jobSites.contains(b)) {
            return false;
        }
        if (b instanceof class_2281 || b instanceof class_2336 || b instanceof class_2244) {
            return false;
        }
        if (b == class_2246.field_10504 || b == class_2246.field_40276) {
            return false;
        }
        if (s.method_26164(class_3481.field_15481)) {
            return false;
        }
        if (s.method_26164(ModTags.GLASS) || s.method_26164(ModTags.GLASS_PANES)) {
            return false;
        }
        if (s.method_26164(class_3481.field_15465)) {
            return false;
        }
        if (b instanceof class_3922) {
            return false;
        }
        if (b == class_2246.field_10359 || b instanceof class_2302 || b instanceof class_2513
                || s.method_26164(class_3481.field_20341)) {
            return false;
        }
        if (s.method_26164(class_3481.field_15471)) {
            return false;
        }
        if (s.method_26164(ModTags.ORES) || s.method_26164(ModTags.STORAGE_BLOCKS)) {
            return false;
        }
        // Light-emitting blocks.
        if (s.method_26213() > 0) {
            return false;
        }
        // Blast-resistant blocks.
        if (b.method_9520() >= 1200.0f) {
            return false;
        }
        class_2960 id = ModRegistries.BLOCKS.getKey(b);
        if (id != null) {
            // Catches this mod's blocks that are not in infectionBlocks, which the first test lets
            // through.
            if (id.method_12836().equals("thevillagefightsback")) {
                return false;
            }
            String path = id.method_12832();
            // These are substring tests on the path, so ids such as "mossy_cobblestone" or
            // anything containing "bricks" are rejected too.
            if (path.contains("cobblestone") || path.contains("brick")) {
                return false;
            }
            if (path.contains("quartz")) {
                return false;
            }
        }
        return hasAirContact(level, pos);
    }

    /** Any infection block. */
    public static boolean isInfection(class_2680 s) {
        init();
        return infectionBlocks.contains(s.method_26204());
    }

    /** Base material name for a vanilla block. */
    public static String baseFor(class_2680 s) {
        init();
        class_2248 b = s.method_26204();
        String ex = exact.get(b);
        if (ex != null) {
            return ex;
        }
        class_2960 id = ModRegistries.BLOCKS.getKey(b);
        String path = id != null ? id.method_12832() : "";
        // Substring match on the registry path, tried in BASES order: "smooth_sandstone" yields
        // "sandstone" rather than "sand" or "stone". An unregistered block has path "", matches
        // nothing and falls through to hardness.
        for (String base : BASES) {
            if (path.contains(base)) {
                return base;
            }
        }
        // Unrecognized block: pick the base whose hardness is closest.
        float h = b.method_36555();
        // "stone" survives only if the map is empty or every delta is NaN.
        String best = "stone";
        float bestDelta = Float.MAX_VALUE;
        // Only a strictly smaller delta replaces the current best, so ties go to whichever entry
        // the HashMap iterates first: dirt, sand, soul_sand and soul_soil share 0.5, and deepslate
        // and end_stone share 3.0. Example: hardness 1.0 gives sandstone (delta 0.2) over basalt
        // (0.25), and anything at or above 3.0 lands on deepslate or end_stone.
        for (Map.Entry<String, Float> e : BASE_HARDNESS.entrySet()) {
            float delta = Math.abs(e.getValue() - h);
            if (delta < bestDelta) {
                bestDelta = delta;
                best = e.getKey();
            }
        }
        return best;
    }

    /** Green converted state of a block. Returns null if no target block exists. */
    public static class_2680 convertedState(class_2680 source, boolean rich) {
        return convertedState(source, rich, "");
    }

    /** {@link #convertedState(class_2680, boolean)} in the given colour. Falls
     * back to the same-colour stone, then the green base, then green stone, if
     * the exact block is absent. */
    public static class_2680 convertedState(class_2680 source, boolean rich, String colour) {
        init();
        // Shaped sources are handled first and never reach the base lookup. They ignore the rich
        // flag and always become fertile blocks. When no shaped target is registered, the source
        // falls through and becomes a full base block.
        class_2680 shaped = shapedConversion(source, colour);
        if (shaped != null) {
            return shaped;
        }
        String base = baseFor(source);
        java.util.Map<String, class_2248> by = rich ? richByBase : fertileByBase;
        // Keys are the base plus the colour suffix. For base "gravel" and suffix c the lookups are
        // "gravel"+c, then "stone"+c, then "gravel", then "stone".
        class_2248 target = by.get(base + colour);
        if (target == null) {
            target = by.get("stone" + colour);
        }
        if (target == null) {
            target = by.get(base);
        }
        if (target == null) {
            target = (rich ? richByBase : fertileByBase).get("stone");
        }
        if (target == null) {
            return null;
        }
        class_2680 out = target.method_9564();
        // Carry the source's axis onto pillar-like targets so a converted log
        // keeps its rotation.
        if (target instanceof net.minecraft.class_2465
                && source.method_28498(class_2741.field_12496)
                && out.method_28498(class_2741.field_12496)) {
            // Applied only when both states have the property; otherwise the target keeps its
            // default.
            out = out.method_11657(class_2741.field_12496,
                    source.method_11654(class_2741.field_12496));
        }
        return out;
    }

    /** The shaped fertile block in the requested colour, else the green one;
     * null when even the green one is absent. */
    private static class_2248 shaped(String greenName, String colour, RegistryObject<class_2248> green) {
        // The coloured entry is looked up in COLOURED as greenName plus the suffix. An empty
        // colour goes straight to the green block. A null result makes shapedConversion return
        // null.
        if (!colour.isEmpty()) {
            RegistryObject<class_2248> c = ModBlocks.COLOURED.get(greenName + colour);
            if (c != null && c.isPresent()) {
                return c.get();
            }
        }
        return green.isPresent() ? green.get() : null;
    }

    /** Dedicated fertile blocks for shaped sources (stairs, slabs, fences, iron
     * bars), keeping the source's shape properties. */
    private static class_2680 shapedConversion(class_2680 source, String colour) {
        class_2248 b = source.method_26204();
        class_2248 target;
        net.minecraft.class_2769<?>[] props;
        if (b instanceof net.minecraft.class_2510) {
            target = shaped("fertile_stairs", colour, ModBlocks.FERTILE_STAIRS);
            props = new net.minecraft.class_2769<?>[]{ net.minecraft.class_2741.field_12481,
                    net.minecraft.class_2741.field_12518, net.minecraft.class_2741.field_12503,
                    net.minecraft.class_2741.field_12508 };
        } else if (b instanceof net.minecraft.class_2482) {
            target = shaped("fertile_slab", colour, ModBlocks.FERTILE_SLAB);
            props = new net.minecraft.class_2769<?>[]{ net.minecraft.class_2741.field_12485,
                    net.minecraft.class_2741.field_12508 };
        } else if (b instanceof net.minecraft.class_2354) {
            target = shaped("fertile_fence", colour, ModBlocks.FERTILE_FENCE);
            props = new net.minecraft.class_2769<?>[]{ net.minecraft.class_2741.field_12489,
                    net.minecraft.class_2741.field_12487, net.minecraft.class_2741.field_12540,
                    net.minecraft.class_2741.field_12527, net.minecraft.class_2741.field_12508 };
        } else if (b == net.minecraft.class_2246.field_10576) {
            target = shaped("fertile_iron_bars", colour, ModBlocks.FERTILE_IRON_BARS);
            props = new net.minecraft.class_2769<?>[]{ net.minecraft.class_2741.field_12489,
                    net.minecraft.class_2741.field_12487, net.minecraft.class_2741.field_12540,
                    net.minecraft.class_2741.field_12527, net.minecraft.class_2741.field_12508 };
        } else {
            return null;
        }
        if (target == null) {
            return null;
        }
        class_2680 out = target.method_9564();
        for (net.minecraft.class_2769<?> p : props) {
            out = copyProp(source, out, p);
        }
        return out;
    }

    private static <T extends Comparable<T>> class_2680 copyProp(class_2680 src, class_2680 out,
            net.minecraft.class_2769<T> p) {
        // The generic helper binds the wildcard property type so the get and the set agree. The
        // value is copied only when both states carry the property; otherwise the target's default
        // stays.
        return src.method_28498(p) && out.method_28498(p) ? out.method_11657(p, src.method_11654(p)) : out;
    }

    /** Green fertile sand. */
    public static class_2248 fertileSand() {
        init();
        // Null when green fertile sand is not registered.
        return fertileByBase.get("sand");
    }

    /** Green sculk block of the given tier (rich or fertile). */
    public static class_2248 sculk(boolean rich) {
        return sculk(rich, "");
    }

    /** Sculk block of the given tier and colour, falling back to the green
     * member when that colour isn't registered. */
    public static class_2248 sculk(boolean rich, String colour) {
        init();
        java.util.Map<String, class_2248> by = rich ? richByBase : fertileByBase;
        // A null colour is treated as green. The result can still be null when the green sculk
        // block is absent too.
        class_2248 b = by.get("sculk" + (colour == null ? "" : colour));
        return b != null ? b : by.get("sculk");
    }

    /** Fertile sculk catalyst of any colour. */
    public static boolean isFertileSculkCatalyst(class_2680 s) {
        init();
        return fertileCatalysts.contains(s.method_26204());
    }

    /** Rich sculk catalyst of any colour. */
    public static boolean isRichSculkCatalyst(class_2680 s) {
        init();
        return richCatalysts.contains(s.method_26204());
    }

    /** Dirt-like ground blocks. */
    public static boolean isPathGround(class_2680 s) {
        init();
        class_2248 b = s.method_26204();
        return b == net.minecraft.class_2246.field_10566   || b == net.minecraft.class_2246.field_10219    || b == net.minecraft.class_2246.field_10253
            || b == net.minecraft.class_2246.field_10520 || b == net.minecraft.class_2246.field_10402  || b == net.minecraft.class_2246.field_28685
            || b == net.minecraft.class_2246.field_37576;
    }

    /** True if any neighbour counts as open (see {@link #isAirContact}). */
    private static boolean hasAirContact(net.minecraft.class_4538 level, net.minecraft.class_2338 pos) {
        // Every direction constant is checked, so one open neighbour on any side is enough.
        for (net.minecraft.class_2350 d : net.minecraft.class_2350.values()) {
            if (isAirContact(level.method_8320(pos.method_10093(d)))) {
                return true;
            }
        }
        return false;
    }

    /** A door other than the iron door that isn't an infection block. */
    public static boolean isWoodenDoor(class_2680 s) {
        init();
        class_2248 b = s.method_26204();
        return b instanceof net.minecraft.class_2323 && b != net.minecraft.class_2246.field_9973
            && !infectionBlocks.contains(b);
    }

    /** Neighbour state that counts as open space: air, fluid, fertile grass and
     * a few see-through blocks. */
    private static boolean isAirContact(class_2680 ns) {
        // Fluid counts as open, and so does fertile grass, so a seed may form next to ground that
        // is already converted.
        return ns.method_26215()
                || !ns.method_26227().method_15769()
                || ns.method_27852(class_2246.field_10477)
                || ns.method_26204() == fertileGrass
                || ns.method_26204() instanceof class_2577;
    }
}
