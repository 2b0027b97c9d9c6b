package com.example.villagefightsback.infection;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_18;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

/**
 * Per-world registry of structure bounding boxes.
 *
 * <p>Storage is a list of {@code [minX,minY,minZ, maxX,maxY,maxZ]} runs serialised as one int
 * array. The boxes are also filed under every 16x16 chunk they overlap, so a position is tested
 * against the boxes of its own chunk alone, not the whole list.
 */
public class StructureZones extends class_18 {
    /**
     * Key the per-world saved data is stored and looked up under; changing it leaves boxes already
     * saved under the old key unread.
     */
    private static final String NAME = "thevillagefightsback_structure_zones";
    /**
     * Six ints per box: offsets 0 to 2 hold the minimum corner and offsets 3 to 5 the maximum.
     */
    private static final int STRIDE = 6;

    /**
     * Only this list is written out; the chunk index is rebuilt from it on load.
     */
    private final List<int[]> boxes = new ArrayList<>();
    /** Long chunk key -> boxes overlapping that chunk (minX minY minZ maxX maxY maxZ runs). */
    private final Long2ObjectMap<int[]> byChunk = new Long2ObjectOpenHashMap<>();

    public static StructureZones get(class_3218 level) {
        return level.method_17983().method_17924(StructureZones::load, StructureZones::new, NAME);
    }

    /** True when nothing is registered yet. */
    public boolean isEmpty() {
        // Checks the chunk index, under which every box added through addBox is filed at least
        // once.
        return byChunk.isEmpty();
    }

    /** Registered box count. */
    public int count() {
        return boxes.size();
    }

    /** True when (x, y, z) lies inside any registered box (edges inclusive). */
    public boolean contains(int x, int y, int z) {
        if (byChunk.isEmpty()) {
            return false;
        }
        // The arithmetic shift rounds toward negative infinity, so x = -1 maps to chunk -1 and x =
        // 17 to chunk 1.
        int[] run = byChunk.get(class_1923.method_8331(x >> 4, z >> 4));
        if (run == null) {
            return false;
        }
        for (int i = 0; i < run.length; i += STRIDE) {
            // All six bounds are inclusive, so a block on a box face counts as inside.
            if (y >= run[i + 1] && y <= run[i + 4]
                    && x >= run[i] && x <= run[i + 3]
                    && z >= run[i + 2] && z <= run[i + 5]) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the axis-aligned box {@code (x0,y0,z0)..(x1,y1,z1)} overlaps any registered
     * box other than the one with exactly these corners.
     */
    public boolean intersectsForeign(int x0, int y0, int z0, int x1, int y1, int z1) {
        if (byChunk.isEmpty()) {
            return false;
        }
        // Corners may come in either order; they are normalised to min and max before the scan and
        // the self-match.
        int minX = Math.min(x0, x1);
        int minY = Math.min(y0, y1);
        int minZ = Math.min(z0, z1);
        int maxX = Math.max(x0, x1);
        int maxY = Math.max(y0, y1);
        int maxZ = Math.max(z0, z1);
        // Visits every chunk the query spans. For example, x from -5 to 20 covers chunks -1 to 1.
        // A box filed in several of these chunks may be tested more than once, which is harmless
        // because the first overlap returns.
        for (int cx = minX >> 4; cx <= maxX >> 4; cx++) {
            for (int cz = minZ >> 4; cz <= maxZ >> 4; cz++) {
                int[] run = byChunk.get(class_1923.method_8331(cx, cz));
                if (run == null) {
                    continue;
                }
                for (int i = 0; i < run.length; i += STRIDE) {
                    // Only an exact six-coordinate match is skipped; a box differing in one
                    // coordinate is treated as foreign.
                    if (run[i] == minX && run[i + 1] == minY && run[i + 2] == minZ
                            && run[i + 3] == maxX && run[i + 4] == maxY && run[i + 5] == maxZ) {
                        continue; // the queried box itself
                    }
                    // Overlap is inclusive, so boxes that only share a face still intersect.
                    if (maxX >= run[i] && minX <= run[i + 3]
                            && maxY >= run[i + 1] && minY <= run[i + 4]
                            && maxZ >= run[i + 2] && minZ <= run[i + 5]) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** True when the block position lies inside any registered box. */
    public boolean contains(class_2338 pos) {
        return contains(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    /** True when the position lies inside a registered box of this level. */
    public static boolean protectedAt(class_3218 level, class_2338 pos) {
        return get(level).contains(pos);
    }

    /** Registers a box; a box already known (same six coordinates) is a no-op. */
    public void addBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        // Normalised first so the duplicate check and the chunk index always see min before max.
        int[] box = {Math.min(minX, maxX), Math.min(minY, maxY), Math.min(minZ, maxZ),
                Math.max(minX, maxX), Math.max(minY, maxY), Math.max(minZ, maxZ)};
        // Linear scan over every box. Without it a repeat would be filed twice in each chunk.
        for (int[] known : boxes) {
            if (known[0] == box[0] && known[1] == box[1] && known[2] == box[2]
                    && known[3] == box[3] && known[4] == box[4] && known[5] == box[5]) {
                return; // already registered
            }
        }
        boxes.add(box);
        index(box);
        method_80();
    }

    /** Files the box under every chunk it overlaps. */
    private void index(int[] box) {
        int cx0 = box[0] >> 4;
        int cx1 = box[3] >> 4;
        int cz0 = box[2] >> 4;
        int cz1 = box[5] >> 4;
        for (int cx = cx0; cx <= cx1; cx++) {
            for (int cz = cz0; cz <= cz1; cz++) {
                long key = class_1923.method_8331(cx, cz);
                int[] run = byChunk.get(key);
                if (run == null) {
                    // Stored as a clone so the index never shares an array with the list.
                    byChunk.put(key, box.clone());
                } else {
                    // Each addition copies the run into a new array one stride longer.
                    int[] grown = new int[run.length + STRIDE];
                    System.arraycopy(run, 0, grown, 0, run.length);
                    System.arraycopy(box, 0, grown, run.length, STRIDE);
                    byChunk.put(key, grown);
                }
            }
        }
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        // Boxes are written in insertion order; load rebuilds the index in that same order.
        int[] flat = new int[boxes.size() * STRIDE];
        int i = 0;
        for (int[] box : boxes) {
            System.arraycopy(box, 0, flat, i, STRIDE);
            i += STRIDE;
        }
        tag.method_10539("Boxes", flat);
        return tag;
    }

    public static StructureZones load(class_2487 tag) {
        StructureZones data = new StructureZones();
        int[] flat = tag.method_10561("Boxes");
        // A trailing partial run is ignored. For example, 14 ints load as two boxes and the last 2
        // are dropped.
        for (int i = 0; i + STRIDE <= flat.length; i += STRIDE) {
            int[] box = new int[STRIDE];
            System.arraycopy(flat, i, box, 0, STRIDE);
            data.boxes.add(box);
            data.index(box);
        }
        return data;
    }
}
