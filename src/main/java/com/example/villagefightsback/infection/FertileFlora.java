package com.example.villagefightsback.infection;

/** Eco blocks on converted terrain. On a converted block, rarely: a small tree (fertile log + leaves, which may
 *  bring a Rich sheep) or a chorus flower. Purely thematic: this only acts on an open, flat, in-bounds surface
 *  and drops nothing.
 *
 *  <p><b>Per-creed re-skin:</b> each entry point takes the owning nation's creed colour (e.g. "orange") and
 *  resolves the matching fertile log/leaves/chorus variant from the registry, falling back to the neutral
 *  green blocks when a colour has no variant. */
public final class FertileFlora {
    private FertileFlora() {}

    /** Chance, per converted block, to grow a small tree / chorus plant above it. */
    private static final double TREE_CHANCE = 0.002;     // ~1/500: patches are rare, not ubiquitous
    private static final double CHORUS_CHANCE = 0.003;
    /** Chance a grown tree brings a Rich sheep. */
    private static final float SHEEP_CHANCE = 0.08f;

    private static final int TRUNK_MIN = 4, TRUNK_MAX = 6;

    /** Palette indexes: LOG, LEAVES, CHORUS. */
    private static final int LOG = 0, LEAVES = 1, CHORUS = 2;

    /** Memoised [log, leaves, chorus] per colour -> palette-swapped, fall back to green. */
    private static final java.util.Map<String, net.minecraft.class_2248[]> BY_COLOUR = new java.util.HashMap<>();

    /** Resolve {fertile_<part><Colour>} else neutral {fertile_<part>}, cached per colour. */
    private static net.minecraft.class_2248[] palette(String colour) {
        // A null colour is keyed as an empty suffix, so null and "" share one cache entry and one
        // set of lookups.
        String c = colour == null ? "" : colour;
        net.minecraft.class_2248[] cached = BY_COLOUR.get(c);
        if (cached != null) return cached;
        net.minecraft.class_2248[] p = {
                or(byId("fertile_log" + c), byId("fertile_log")),
                or(byId("fertile_leaves" + c), byId("fertile_leaves")),
                or(byId("fertile_chorus_flower" + c), byId("fertile_chorus_flower"))};
        // A palette missing its log or leaves is rebuilt on every call, so a block that resolves
        // later is still picked up. A cached palette can still hold a null chorus entry.
        if (p[LOG] != null && p[LEAVES] != null) BY_COLOUR.put(c, p); // only cache once log and leaves resolve
        return p;
    }
    private static net.minecraft.class_2248 or(net.minecraft.class_2248 coloured, net.minecraft.class_2248 green) {
        return coloured != null ? coloured : green;
    }
    private static net.minecraft.class_2248 byId(String name) {
        return com.example.villagefightsback.platform.ModRegistries.BLOCKS.getValue(
                new net.minecraft.class_2960("thevillagefightsback", name));
    }

    /** Called for a just-converted block at {@code converted}. Decides purely from blocks and drops nothing.
     *  Colour re-skins the growth. */
    public static void onConverted(net.minecraft.class_3218 level, net.minecraft.class_2338 converted,
                                   StructureZones zones, String colour) {
        if (level == null || converted == null) return;
        try {
            net.minecraft.class_2338 up = converted.method_10084();
            // The checks run from cheapest to dearest. The four-neighbour scan runs last and only
            // for blocks that pass the rest.
            if (!level.method_8477(up)) return;            // never above the build limit
            if (zones.contains(up)) return;                // never grow up into a village/structure
            if (!level.method_8320(up).method_26215()) return;   // only grow into open air
            if (!flatOpenSurface(level, converted)) return;       // only on an exposed, flat surface

            net.minecraft.class_5819 rnd = level.method_8409();
            double roll = rnd.method_43058();
            // One roll decides both outcomes, so they never both happen. Tree is [0, 0.002),
            // chorus is [0.002, 0.005): 0.2% and 0.3%, or 0.5% of converted blocks in total.
            if (roll < TREE_CHANCE) {
                tryGrowTree(level, up, zones, colour);
            } else if (roll < TREE_CHANCE + CHORUS_CHANCE) {
                tryPlaceChorus(level, up, colour);
            }
        } catch (Throwable t) {
            // flora must never break the caller
        }
    }

    /** A flat exposed floor: the four horizontal neighbours of the block are loaded and solid, with open air
     *  above them — i.e. genuine ground, not a pond surface or a cliff face. */
    private static boolean flatOpenSurface(net.minecraft.class_3218 level, net.minecraft.class_2338 floor) {
        // Each neighbour must be loaded, solid and open above. A single pit, wall or bank on any
        // side rejects the block.
        for (net.minecraft.class_2350 d : net.minecraft.class_2350.class_2353.field_11062) {
            net.minecraft.class_2338 side = floor.method_10093(d);
            if (!level.method_8477(side)) return false;     // don't straddle the build limit
            if (!level.method_8320(side).method_51366()) return false;        // must be solid ground
            if (!level.method_8320(side.method_10084()).method_26215()) return false; // open air - not a cliff
        }
        return true;
    }

    /** Grow a simple oak-like tree (vertical fertile log + a leaf crown) at {@code pos}, but only if the
     *  whole cross-section is open air (never grow into caves/structures) and not in a protected structure.
     *  May spawn a Rich sheep on success. */
    public static void tryGrowTree(net.minecraft.class_3218 level, net.minecraft.class_2338 pos,
                                   StructureZones zones, String colour) {
        net.minecraft.class_2248[] pal = palette(colour);
        net.minecraft.class_2248 fertileLog = pal[LOG];
        net.minecraft.class_2248 fertileLeaves = pal[LEAVES];
        if (fertileLog == null || fertileLeaves == null) return;
        net.minecraft.class_5819 rnd = level.method_8409();
        // nextInt-style bound of 3 gives 0..2, so the trunk is 4, 5 or 6 blocks tall.
        int trunk = TRUNK_MIN + rnd.method_43048(TRUNK_MAX - TRUNK_MIN + 1);

        // Clearance: the trunk column + a 5x5 canopy must all be open air and unprotected.
        for (int dy = 0; dy < trunk + 2; dy++) {
            net.minecraft.class_2338 t = pos.method_10086(dy);
            if (!level.method_8477(t) || !level.method_8320(t).method_26215()) return;
            if (zones.contains(t)) return;
        }
        int top = trunk - 1;
        // The crown box is 5x5 over layers top-1..top+1, 75 cells. Any occupied, out-of-range or
        // protected cell aborts before anything is placed, so a tree is all or nothing.
        for (int dy = top - 1; dy <= top + 1; dy++) {
            for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
                net.minecraft.class_2338 l = pos.method_10069(dx, dy, dz);
                if (!level.method_8477(l)) return;
                if (!level.method_8320(l).method_26215()) return;
                if (zones.contains(l)) return;
            }
        }

        net.minecraft.class_2680 log = fertileLog.method_9564();
        // The property check means method_11657 is only called on a state that carries
        // field_12496.
        if (fertileLog instanceof net.minecraft.class_2465 && log.method_28498(net.minecraft.class_2741.field_12496)) {
            log = log.method_11657(net.minecraft.class_2741.field_12496, net.minecraft.class_2350.class_2351.field_11052);
        }
        for (int dy = 0; dy < trunk; dy++) {
            level.method_8652(pos.method_10086(dy), log, 3);
        }
        net.minecraft.class_2680 leaves = fertileLeaves.method_9564();
        // A radius-2 layer with clipped corners and the trunk column skipped places up to 20
        // leaves. The radius-1 cap places up to 4, because its centre is skipped too.
        placeLeafLayer(level, pos, top - 1, 2, leaves); // wide under-layer
        placeLeafLayer(level, pos, top, 2, leaves);     // main canopy
        placeLeafLayer(level, pos, top + 1, 1, leaves); // small cap

        // A converted tree can attract a Rich sheep (rare).
        com.example.villagefightsback.RichSheepEntity.trySpawn(level, pos, SHEEP_CHANCE);
    }

    /** A square leaf layer at {@code dy} above {@code base}, clipped to {@code radius} (Chebyshev), open-air only. */
    private static void placeLeafLayer(net.minecraft.class_3218 level, net.minecraft.class_2338 base,
                                       int dy, int radius, net.minecraft.class_2680 leaves) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx == 0 && dz == 0) continue; // leave the trunk column
                if (Math.abs(dx) == radius && Math.abs(dz) == radius) continue; // clip corners
                net.minecraft.class_2338 l = base.method_10069(dx, dy, dz);
                // Occupied cells are skipped rather than aborting, because the clearance pass has
                // already run.
                if (!level.method_8477(l) || !level.method_8320(l).method_26215()) continue;
                level.method_8652(l, leaves, 3);
            }
        }
    }

    /** Place a chorus flower at {@code pos} if it and the block above it are open air. */
    private static void tryPlaceChorus(net.minecraft.class_3218 level, net.minecraft.class_2338 pos, String colour) {
        net.minecraft.class_2248 fertileChorusFlower = palette(colour)[CHORUS];
        if (fertileChorusFlower == null) return;
        if (!level.method_8477(pos) || !level.method_8320(pos).method_26215()) return;
        net.minecraft.class_2338 up = pos.method_10084();
        // The flower needs a free block above as well as its own cell.
        if (!level.method_8477(up) || !level.method_8320(up).method_26215()) return;
        level.method_8652(pos, fertileChorusFlower.method_9564(), 3);
    }
}
