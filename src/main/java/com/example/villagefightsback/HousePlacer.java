package com.example.villagefightsback;

import com.example.villagefightsback.infection.InfectionManager;
import com.example.villagefightsback.infection.MarkerZones;
import com.example.villagefightsback.infection.StructureZones;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2382;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_2489;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_7225;
import net.minecraft.class_7923;

/**
 * Pastes a house into the world at runtime around a given center position.
 *
 * The house is placed via the vanilla template API: load the {@code .nbt}, work out a rotation,
 * center the template on the given position, clear its footprint and hand the blocks to
 * {@link HouseBuildManager}, which builds them together with the given chest loot table.
 */
public final class HousePlacer {
    private HousePlacer() {}

    /** The house structures' door points toward local -Z. */
    private static final class_2350 LOCAL_DOOR = class_2350.field_11043;

    /** Loot table applied to the house's chests. */
    private static final class_2960 HOUSE_LOOT = new class_2960("thevillagefightsback", "chests/basic_house");

    /** The basic small house variants available for random selection. */
    public static final class_2960[] HOUSES = {
            new class_2960("thevillagefightsback", "basic_house"),
            new class_2960("thevillagefightsback", "basic_house2"),
            new class_2960("thevillagefightsback", "basic_house3"),
            new class_2960("thevillagefightsback", "basic_house4"),
            new class_2960("thevillagefightsback", "basic_house5"),
            new class_2960("thevillagefightsback", "basic_house6"),
            new class_2960("thevillagefightsback", "basic_house7"),
            new class_2960("thevillagefightsback", "basic_house8"),
    };

    /** Large "big house" NBT variants -- a bigger alternative to the small {@link #HOUSES}. */
    public static final class_2960[] BIG_HOUSES = {
            new class_2960("thevillagefightsback", "big_house_1"),
            new class_2960("thevillagefightsback", "big_house_2"),
            new class_2960("thevillagefightsback", "big_house_3"),
    };

    /** Largest horizontal side length of any {@link #BIG_HOUSES} template. */
    public static final int BIG_HOUSE_MAX_SIDE = 23;

    /**
     * Places a house at {@code center}, rotated so its door faces {@code doorFacing}, with the basic
     * house loot table. Returns true if the template existed and was placed.
     */
    public static boolean place(class_3218 level, class_2338 center,
                                class_2350 doorFacing, class_2960 houseId) {
        // If no rotation turns the local door side into doorFacing (a vertical facing, say), the
        // house is placed with field_11467, the unrotated case the decorative-entity check below tests for.
        class_2470 rotation = class_2470.field_11467;
        for (class_2470 r : class_2470.values()) {
            if (r.method_10503(LOCAL_DOOR) == doorFacing) {
                rotation = r;
                break;
            }
        }
        return place(level, center, rotation, houseId, HOUSE_LOOT);
    }

    /**
     * Places any house NBT with the given template rotation, with its chests pointed at the given
     * loot table.
     */
    public static boolean place(class_3218 level, class_2338 center, class_2470 rotation,
                                class_2960 structureId, class_2960 loot) {
        return place(level, center, rotation, structureId, loot, 0);
    }

    /**
     * Like {@link #place(class_3218, class_2338, class_2470, class_2960, class_2960)}, but the
     * template is floored at the local {@code floorLayer} (0 = its lowest layer, the normal case).
     * A negative value floors it at the highest layer holding a {@code class_2246.field_27879} block.
     */
    public static boolean place(class_3218 level, class_2338 center, class_2470 rotation,
                                class_2960 structureId, class_2960 loot, int floorLayer) {
        // A missing template is only logged; nothing in the world or in the zone records has
        // changed at this point.
        Optional<class_3499> opt = level.method_14183().method_15094(structureId);
        if (opt.isEmpty()) {
            TheVillageFightsBack.LOGGER.warn("[The Village Fights Back] missing structure template {}", structureId);
            return false;
        }
        class_3499 template = opt.get();
        class_2382 size = template.method_15160();
        int sx = size.method_10263(), sy = size.method_10264(), sz = size.method_10260();

        // Pivot at the template's bottom-center (x/z centered, y=0 = the floor layer).
        int hx = sx / 2;
        int hz = sz / 2;
        // The pivot is (hx, 0, hz), so rotating keeps the template's middle column on the center
        // position.
        class_3492 settings = new class_3492()
                .method_15123(rotation)
                .method_15125(class_2415.field_11302)
                .method_15119(new class_2338(hx, 0, hz))
                .method_15131(true);

        // The saved NBT is walked directly, so every block's "state" index points into the palette
        // read from the same tag.
        class_2487 data = template.method_15175(new class_2487());
        class_2680[] palette = readPalette(data);
        class_2499 blocks = data.method_10554("blocks", 10);

        // For a negative floorLayer, use the highest local y of any field_27879 block. If the
        // template has none, fall back to 0. Entries whose palette index is out of range are
        // ignored.
        if (floorLayer < 0) {
            int snow = 0;
            boolean found = false;
            for (int i = 0; i < blocks.size(); i++) {
                class_2487 b = blocks.method_10602(i);
                int idx = b.method_10550("state");
                if (idx < 0 || idx >= palette.length || !palette[idx].method_27852(class_2246.field_27879)) continue;
                int ly = b.method_10554("pos", 3).method_10600(1);
                if (!found || ly > snow) {
                    snow = ly;
                    found = true;
                }
            }
            floorLayer = found ? snow : 0;
        }

        int ox = center.method_10263() - hx;
        // The chosen floor layer lands one block below center. With center y = 64: floorLayer 0
        // puts template y 0 at 63, and floorLayer 2 puts the origin at 61 so that layer 2 is at
        // 63.
        int oy = center.method_10264() - 1 - floorLayer;
        int oz = center.method_10260() - hz;
        class_2338 offset = new class_2338(ox, oy, oz);

        // The house's world footprint, from its four rotated corners.
        int bx = Integer.MAX_VALUE, bxMax = Integer.MIN_VALUE, bz = Integer.MAX_VALUE, bzMax = Integer.MIN_VALUE;
        // Corners are transformed because a quarter turn swaps the x and z extents. A 9x5 template
        // turned once covers 5 in x and 9 in z. All bounds are inclusive.
        for (int cx : new int[]{0, sx - 1})
            for (int cz : new int[]{0, sz - 1}) {
                class_2338 w = class_3499.method_15171(settings, new class_2338(cx, 0, cz)).method_10081(offset);
                bx = Math.min(bx, w.method_10263()); bxMax = Math.max(bxMax, w.method_10263());
                bz = Math.min(bz, w.method_10260()); bzMax = Math.max(bzMax, w.method_10260());
            }
        // Rotation leaves the height alone, so the top is oy + sy - 1 whatever the rotation.
        int byMax = oy + sy - 1;

        // A building drawn on top of one that is already there is a wall punched through somebody else's house.
        if (StructureZones.get(level).intersectsForeign(bx, oy, bz, bxMax, byMax, bzMax)) {
            TheVillageFightsBack.LOGGER.info("[The Village Fights Back] Refused a build at {}: it would have carved through a building that is already there.",
                    center);
            return false;
        }
        if (MarkerZones.get(level).blocksBox(bx, oy, bz, bxMax, byMax, bzMax)) {
            TheVillageFightsBack.LOGGER.info("[The Village Fights Back] Refused a build at {}: a player has claimed that ground.",
                    center);
            return false;
        }
        // The zone is added only after both checks pass, and before any block is touched.
        StructureZones.get(level).addBox(bx, oy, bz, bxMax, byMax, bzMax);
        InfectionManager.forgetVolume(level, bx, oy, bz, bxMax, byMax, bzMax);

        // Clear a box at the house's full template height, not just the columns the walls cover: air
        // blocks are skipped below, so the volume inside the walls would otherwise keep stale terrain.
        class_2338.class_2339 m = new class_2338.class_2339();
        class_2680 air = class_2246.field_10124.method_9564();
        // This walks the whole rotated bounding box at every template layer. Protected nodes keep
        // their place, and the placement loop below then drops any template block that would land on one.
        for (int wx = bx; wx <= bxMax; wx++)
            for (int dy = 0; dy < sy; dy++)
                for (int wz = bz; wz <= bzMax; wz++) {
                    m.method_10103(wx, oy + dy, wz);
                    // Never carve the village's nodes.
                    if (isProtectedNode(level.method_8320(m))) continue;
                    level.method_8652(m, air, 18);
                }

        // Build the placement list: structural blocks first, deferred ones (per HouseBuildManager) after.
        List<HouseBuildManager.Placement> structure = new ArrayList<>();
        List<HouseBuildManager.Placement> deferred = new ArrayList<>();

        for (int i = 0; i < blocks.size(); i++) {
            class_2487 b = blocks.method_10602(i);
            int idx = b.method_10550("state");
            // Blocks with a palette index outside the palette are silently dropped.
            if (idx < 0 || idx >= palette.length) continue;
            class_2499 posTag = b.method_10554("pos", 3);
            class_2338 local = new class_2338(posTag.method_10600(0), posTag.method_10600(1), posTag.method_10600(2));
            // Mirror first, then rotate, matching the settings, so each state faces the same way
            // as its transformed position.
            class_2680 state = palette[idx].method_26185(class_2415.field_11302).method_26186(rotation);
            if (state.method_26215()) continue;
            // TNT blocks in the template are never built.
            if (state.method_26204() instanceof BlueTntBlock || state.method_26204() instanceof GreenTntBlock) continue;

            class_2487 nbt = b.method_10545("nbt") ? b.method_10562("nbt") : null;
            // This is the same transform as the footprint corners, so every block falls inside
            // bx..bxMax and bz..bzMax.
            class_2338 world = class_3499.method_15171(settings, local).method_10081(offset);
            // The world is checked after clearing. A node left standing in the box wins over the
            // template block at that spot.
            if (isProtectedNode(level.method_8320(world))) continue;

            boolean def = HouseBuildManager.isDeferred(state);
            (def ? deferred : structure).add(new HouseBuildManager.Placement(world, state, nbt, def));
        }

        // Commit low-to-high within both piles.
        Comparator<HouseBuildManager.Placement> byHeight =
                Comparator.comparingInt(p -> p.pos().method_10264());
        // List.sort is stable, so blocks at equal height keep template order. Every structural
        // block still precedes every deferred one, whatever its height.
        structure.sort(byHeight);
        deferred.sort(byHeight);
        List<HouseBuildManager.Placement> order = new ArrayList<>(structure.size() + deferred.size());
        order.addAll(structure);
        order.addAll(deferred);

        // Entity positions are only offset, not rotated, so decorations come along only for unrotated houses.
        List<class_2487> entities = rotation == class_2470.field_11467
                ? readDecorativeEntities(data, ox, oy, oz)
                : new ArrayList<>();
        // A true result means the placements were handed to HouseBuildManager, not that every
        // block is already in the world.
        HouseBuildManager.submit(level, order, loot, entities);
        return true;
    }

    /** The village's node blocks, which a house placement never overwrites. */
    private static boolean isProtectedNode(class_2680 s) {
        class_2248 b = s.method_26204();
        // Both node kinds count, including any subclass of either.
        return b instanceof VillageBrainNodeBlock || b instanceof AbstractNodeBlock;
    }

    /** Decorative entities copied from the template into the world. */
    private static final Set<String> DECORATIVE =
            Set.of("minecraft:item_frame", "minecraft:glow_item_frame",
                    "minecraft:armor_stand", "minecraft:leash_knot");

    /**
     * Only ids in DECORATIVE are kept. Positions are shifted by the same offset as the blocks but
     * never rotated.
     */
    private static List<class_2487> readDecorativeEntities(class_2487 data, int ox, int oy, int oz) {
        List<class_2487> out = new ArrayList<>();
        if (!data.method_10545("entities")) return out;
        class_2499 entities = data.method_10554("entities", 10);
        for (int i = 0; i < entities.size(); i++) {
            class_2487 entry = entities.method_10602(i);
            class_2487 enbt = entry.method_10562("nbt");
            if (!DECORATIVE.contains(enbt.method_10558("id"))) continue;
            class_2487 nbt = enbt.method_10553();
            // The UUID is dropped so a pasted entity does not reuse the template's.
            nbt.method_10551("UUID");
            class_2499 p = entry.method_10554("pos", 6);
            class_2499 worldPos = new class_2499();
            // Double position plus offset: a local x of 2.5 with ox = 100 becomes 102.5.
            worldPos.add(class_2489.method_23241(p.method_10611(0) + ox));
            worldPos.add(class_2489.method_23241(p.method_10611(1) + oy));
            worldPos.add(class_2489.method_23241(p.method_10611(2) + oz));
            nbt.method_10566("Pos", worldPos);
            if (nbt.method_10545("TileX")) {       // hanging entities carry an absolute anchor too
                class_2499 bp = entry.method_10554("blockPos", 3);
                nbt.method_10569("TileX", bp.method_10600(0) + ox);
                nbt.method_10569("TileY", bp.method_10600(1) + oy);
                nbt.method_10569("TileZ", bp.method_10600(2) + oz);
            }
            out.add(nbt);
        }
        return out;
    }

    /**
     * Reads a template's palette from its saved NBT, so block states can be decoded in the same
     * index space as the block list.
     */
    private static class_2680[] readPalette(class_2487 data) {
        class_7225.class_7226<class_2248> lookup = class_7923.field_41175.method_46771();
        // Either a single "palette" list or the first of several under "palettes" is read; any
        // further palettes are ignored.
        class_2499 paletteTag =
                data.method_10545("palette") ?
                        data.method_10554("palette", 10) :
                        data.method_10554("palettes", 9).method_10603(0);
        // Array position equals position in the tag, which is the index space the block entries'
        // "state" values use.
        class_2680[] palette = new class_2680[paletteTag.size()];
        for (int i = 0; i < paletteTag.size(); i++) {
            palette[i] = class_2512.method_10681(lookup, paletteTag.method_10602(i));
        }
        return palette;
    }
}
