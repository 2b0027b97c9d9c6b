package com.example.villagefightsback;

import com.example.villagefightsback.infection.StructureZones;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_3218;
import net.minecraft.class_3481;

/**
 * Finds finished houses around a position in the loaded world and gives them beds.
 *
 * <p>The area around the center is scanned for covered interior floor cells, which are
 * grouped into connected rooms. A room only counts as a house if:</p>
 * <ul>
 *   <li>its size is within bounds and its footprint is roughly rectangular, and</li>
 *   <li>enough building blocks surround it to form walls.</li>
 * </ul>
 * <p>Each such room is protected as a structure zone and, if it has no bed yet, gets a
 * few beds.</p>
 */
public final class HouseBedFiller {

    /** Horizontal scan distance from the center. */
    private static final int RADIUS = 32;
    /** Vertical scan distance from the center. */
    private static final int Y_BAND = 8;
    /** Highest offset above a floor cell checked for a roof. */
    private static final int ROOF_MAX = 6;
    /** A house needs at least this many interior floor cells. */
    private static final int MIN_ROOM = 4;
    /** Cap on interior size so a connected open plain is never "a house". */
    private static final int MAX_ROOM = 400;
    /** Bounding box big enough to be a house, not a wall slice or a room. */
    private static final int MIN_DIM = 2;
    private static final int MAX_DIM = 16;
    /** Minimum share of the bounding box the footprint must cover. */
    private static final double RECT_FILL = 0.7;
    /** Distinct wall-like blocks around the room so it counts as a real building. */
    private static final int MIN_WALL_BLOCKS = 4;

    /** Maximum number of beds placed in one room. */
    private static final int BEDS_PER_ROOM = 2;
    /** Hard cap on beds in one call so a huge plain cannot produce thousands. */
    private static final int MAX_BEDS = 60;

    private HouseBedFiller() {}

    /** Places beds in the houses found around {@code center}; returns the number of beds placed. */
    public static int fill(class_3218 level, class_2338 center) {
        // The scan covers 65 x 65 x 17 = 71,825 positions, and each one reads at least one block.
        Set<class_2338> interior = new HashSet<>();
        scan(level, center, interior);

        int placed = 0;
        // Shared across all rooms, so every interior cell joins exactly one flood fill, even when
        // its room is later rejected, and no room is examined twice.
        Set<class_2338> visited = new HashSet<>();

        for (class_2338 start : interior) {
            if (placed > MAX_BEDS - BEDS_PER_ROOM) {
                break;
            }
            if (visited.contains(start)) {
                continue;
            }

            List<class_2338> room = floodFill(start, interior, visited);
            if (room.size() < MIN_ROOM || room.size() > MAX_ROOM) {
                continue;
            }

            // Does not even look like a box or is not wrapped by any walls? Skip it before
            // touching anything in the room.
            if (!isRectangularHouse(room)) {
                continue;
            }
            // Built only after the shape check, which reads no blocks; the set gives fast
            // membership tests for the neighbour and doorway checks.
            Set<class_2338> roomSet = new HashSet<>(room);
            if (!wallsAreBuilt(level, room, roomSet)) {
                continue;
            }

            // Every accepted house is protected, whether or not it already has a bed.
            protectRoom(level, room);
            // Already has a bed so we leave it be.
            if (roomHasBed(level, room)) {
                continue;
            }

            // Doorway cells are worked out only for rooms that will actually receive beds.
            placed += placeBeds(level, room, roomSet, doorwayCells(level, room, roomSet));
        }
        return placed;
    }

    /** Collect interior floor cells around the center. */
    private static void scan(class_3218 level, class_2338 center, Set<class_2338> interior) {
        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
            for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                for (int dy = -Y_BAND; dy <= Y_BAND; dy++) {
                    class_2338 p = center.method_10069(dx, dy, dz);
                    // The cell itself must be air; isInteriorFloor then checks the cell above, the
                    // block below and the ceiling.
                    if (level.method_8320(p).method_26215() && isInteriorFloor(level, p)) {
                        interior.add(p.method_10062());
                    }
                }
            }
        }
    }

    /**
     * A cell is interior floor if the cell above it is air, the block below has a sturdy
     * top face, and some non-air block (a roof or ceiling) lies 2 to {@link #ROOF_MAX} above it.
     */
    private static boolean isInteriorFloor(class_3218 level, class_2338 p) {
        if (!level.method_8320(p.method_10084()).method_26215()) {
            return false;
        }
        class_2338 below = p.method_10074();
        if (!level.method_8320(below).method_26206(level, below, class_2350.field_11036)) {
            return false;
        }
        // Offset 1 was already required to be air, so the ceiling search starts at 2. Example:
        // floor block at y=63, cell at 64, air at 65, then any non-air block from 66 to 70 marks
        // the cell as covered.
        for (int k = 2; k <= ROOF_MAX; k++) {
            if (!level.method_8320(p.method_10086(k)).method_26215()) {
                return true;
            }
        }
        return false;
    }

    private static List<class_2338> floodFill(class_2338 start, Set<class_2338> interior,
                                              Set<class_2338> visited) {
        List<class_2338> room = new ArrayList<>();
        Deque<class_2338> queue = new ArrayDeque<>();
        queue.add(start);
        visited.add(start);
        while (!queue.isEmpty()) {
            class_2338 p = queue.poll();
            room.add(p);
            for (class_2350 d : class_2350.values()) {
                class_2338 n = p.method_10093(d);
                // visited.add returns false for a cell already queued, so each cell enters the
                // queue once.
                if (interior.contains(n) && visited.add(n)) {
                    queue.add(n);
                }
            }
        }
        return room;
    }

    /**
     * Mark the room's bounding box, one block wider on each side and up to the roof
     * check height, as a protected structure zone.
     */
    private static void protectRoom(class_3218 level, List<class_2338> room) {
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxZ = Integer.MIN_VALUE;
        for (class_2338 p : room) {
            minX = Math.min(minX, p.method_10263());
            maxX = Math.max(maxX, p.method_10263());
            minY = Math.min(minY, p.method_10264());
            maxY = Math.max(maxY, p.method_10264());
            minZ = Math.min(minZ, p.method_10260());
            maxZ = Math.max(maxZ, p.method_10260());
        }
        // Example: cells spanning x 10..14, y 64, z 20..23 give the box 9..15, 63..70, 19..24.
        // That is one block around the room for walls and floor, plus the roof-check height above
        // it.
        StructureZones.get(level).addBox(
                minX - 1, minY - 1, minZ - 1,
                maxX + 1, maxY + ROOF_MAX, maxZ + 1);
    }

    /** Room must be roughly box-shaped and of house size. */
    private static boolean isRectangularHouse(List<class_2338> room) {
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxZ = Integer.MIN_VALUE;
        Set<Long> footprint = new HashSet<>();
        for (class_2338 p : room) {
            minX = Math.min(minX, p.method_10263());
            maxX = Math.max(maxX, p.method_10263());
            minZ = Math.min(minZ, p.method_10260());
            maxZ = Math.max(maxZ, p.method_10260());
            // x goes in the upper 32 bits and z in the lower 32. Masking z keeps a negative z from
            // sign-extending into the x half. The y coordinate is dropped, so cells at different
            // heights in one column count once.
            footprint.add(((long) p.method_10263() << 32) ^ (p.method_10260() & 0xFFFFFFFFL));
        }
        // Widths are inclusive, so a single row of cells has w = 1 and fails MIN_DIM.
        int w = maxX - minX + 1;
        int d = maxZ - minZ + 1;
        if (w < MIN_DIM || d < MIN_DIM || w > MAX_DIM || d > MAX_DIM) {
            return false;
        }
        // w * d is at most 16 * 16 = 256. Example: 9 columns in a 3 x 4 box give 0.75 and pass,
        // while 8 give 0.67 and fail.
        return (double) footprint.size() / (w * d) >= RECT_FILL;
    }

    /**
     * Enough wall-like blocks must box in the room. Windows, a door, and outdoor clutter can
     * blank a few neighbours, so we need 4 instead of each and every one.
     */
    private static boolean wallsAreBuilt(class_3218 level, List<class_2338> room, Set<class_2338> roomSet) {
        int built = 0;
        Set<class_2338> seen = new HashSet<>();
        for (class_2338 c : room) {
            for (class_2350 dir : class_2350.class_2353.field_11062) {
                class_2338 n = c.method_10093(dir);
                // A block bordering two room cells is counted only once.
                if (roomSet.contains(n) || !seen.add(n)) {
                    continue;
                }
                // The scan stops at the fourth building block, so large rooms do not read every
                // neighbour.
                if (isBuildingBlock(level.method_8320(n)) && ++built >= MIN_WALL_BLOCKS) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True for blocks that count as construction material for a wall. */
    private static boolean isBuildingBlock(class_2680 state) {
        if (state.method_26164(class_3481.field_15475)
                || state.method_26164(class_3481.field_15471)) {
            return true;
        }
        return state.method_27852(class_2246.field_10445)
                || state.method_27852(class_2246.field_9989)
                || state.method_27852(class_2246.field_10056)
                || state.method_27852(class_2246.field_10065)
                || state.method_27852(class_2246.field_10416)
                || state.method_27852(class_2246.field_10340)
                || state.method_27852(class_2246.field_9979)
                || state.method_27852(class_2246.field_10361)
                || state.method_27852(class_2246.field_10467)
                || state.method_27852(class_2246.field_10292);
    }

    /** True if any floor cell of the room already holds a bed. A bed's cells are not air, so the
     *  scan left them out of the room: they are found beside its cells. */
    private static boolean roomHasBed(class_3218 level, List<class_2338> room) {
        for (class_2338 c : room) {
            if (level.method_8320(c).method_26204() instanceof class_2244) {
                return true;
            }
            for (class_2350 dir : class_2350.class_2353.field_11062) {
                if (level.method_8320(c.method_10093(dir)).method_26204() instanceof class_2244) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Cells kept free of beds: cells holding a door, and cells next to a door or an
     * opening to the outside. For such an opening, the cell on the opposite side
     * is reserved as well so the way through stays clear.
     */
    private static Set<class_2338> doorwayCells(class_3218 level, List<class_2338> room,
                                                Set<class_2338> roomSet) {
        Set<class_2338> blocked = new HashSet<>();
        for (class_2338 c : room) {
            // A class_2323 in the cell itself or in the cell above marks it as a doorway.
            boolean doorway = level.method_8320(c).method_26204() instanceof class_2323
                    || level.method_8320(c.method_10084()).method_26204() instanceof class_2323;
            class_2350 openDir = null;
            for (class_2350 dir : class_2350.class_2353.field_11062) {
                class_2680 ns = level.method_8320(c.method_10093(dir));
                if (ns.method_26204() instanceof class_2323
                        || (ns.method_26215() && !roomSet.contains(c.method_10093(dir)))) {
                    doorway = true;
                    // If several sides qualify, the last one in iteration order decides which cell
                    // is reserved.
                    openDir = dir;
                }
            }
            if (doorway) {
                blocked.add(c);
                // Reserve the cell opposite the opening so no bed covers the way through.
                if (openDir != null) {
                    // The reserved cell is the neighbour facing away from the opening, whether or
                    // not it is part of the room.
                    blocked.add(c.method_10093(openDir.method_10153()));
                }
            }
        }
        return blocked;
    }

    /** Places up to {@link #BEDS_PER_ROOM} beds, preferring spots with the head against a wall. */
    private static int placeBeds(class_3218 level, List<class_2338> room,
                                 Set<class_2338> roomSet, Set<class_2338> blocked) {
        int placed = 0;
        Set<class_2338> used = new HashSet<>();
        // First pass wants the head against a wall, the second takes any free floor space.
        for (int pass = 0; pass < 2 && placed < BEDS_PER_ROOM; pass++) {
            boolean preferWall = pass == 0;
            for (class_2338 foot : room) {
                if (placed >= BEDS_PER_ROOM) {
                    break;
                }
                if (blocked.contains(foot) || used.contains(foot)
                        || !level.method_8320(foot).method_26215()) {
                    continue;
                }
                for (class_2350 dir : class_2350.class_2353.field_11062) {
                    class_2338 head = foot.method_10093(dir);
                    // The head must be another unreserved room cell that is air, so a bed never
                    // reaches past the room's edge.
                    if (!roomSet.contains(head) || blocked.contains(head) || used.contains(head)
                            || !level.method_8320(head).method_26215()) {
                        continue;
                    }
                    // In the first pass the block beyond the head must be non-air, so the head end
                    // rests against something.
                    if (preferWall && level.method_8320(head.method_10093(dir)).method_26215()) {
                        continue;
                    }
                    // Both halves get dir for the same property. Only class_2244.field_9967
                    // differs between foot and head.
                    class_2680 bed = class_2246.field_10069.method_9564()
                            .method_11657(class_2383.field_11177, dir);
                    level.method_8652(foot, bed.method_11657(
                            class_2244.field_9967,
                            class_2742.field_12557), 3);
                    level.method_8652(head, bed.method_11657(
                            class_2244.field_9967,
                            class_2742.field_12560), 3);
                    // Marking both cells keeps the second bed from overlapping the first, and this
                    // carries over into the second pass.
                    used.add(foot);
                    used.add(head);
                    placed++;
                    // One bed per foot cell; move on to the next foot.
                    break;
                }
            }
        }
        return placed;
    }
}
