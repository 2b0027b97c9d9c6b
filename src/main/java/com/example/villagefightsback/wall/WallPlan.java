package com.example.villagefightsback.wall;

import com.example.villagefightsback.ModBlocks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * The wall design around one brain node: a ring of columns of blocks, split
 * into four courses and built course by course. Completion is detected by
 * checking the planned blocks against the world.
 */
public final class WallPlan {

    public static final int COURSES = 4;

    /** Margin added to the wall's outer radius to get the joining radius. */
    private static final double JOIN_MARGIN = 48.0;

    private final class_4208 brainNode;
    private final List<List<WallBlock>> columns;
    private final List<WallBlock> blocks;
    /** Cumulative starts: course c spans blocks[courseStart[c]..courseStart[c+1]). */
    private final int[] courseStart;
    /** Start indices into {@code columns} of each run of gate (door) columns, in order. */
    private final int[] doorColumns;
    /** Squared joining radius, computed at construction. */
    private final double joinRadiusSqr;
    /** Temporary scaffolding positions placed to reach the wall. */
    private final List<class_2338> scaffoldTemp = new ArrayList<>();
    private boolean complete;
    private long startTick;
    /** Cached lowest course that may still hold an unsatisfied block. */
    private transient int cursorCourse;
    /** Lazy ray-casting polygon of the perimeter columns (by x, z). */
    private transient int[] polyX;
    private transient int[] polyZ;

    /** @param columns each column an ordered stack of blocks; columns form a perimeter ring */
    public WallPlan(class_4208 brainNode, List<List<WallBlock>> columns) {
        this.brainNode = brainNode;
        this.columns = columns;
        List<WallBlock> flat = new ArrayList<>();
        for (List<WallBlock> col : columns) flat.addAll(col);
        // The sort keeps each course contiguous and in ascending order, which computeCourseStarts
        // relies on. The x, z and type keys only make the order within a course repeatable.
        flat.sort(Comparator.comparingInt(WallBlock::course)
                .thenComparingInt(b -> b.pos().method_10263())
                .thenComparingInt(b -> b.pos().method_10260())
                .thenComparingInt(b -> b.type().ordinal()));
        this.blocks = flat;
        this.courseStart = computeCourseStarts(flat);
        double maxR2 = 0;
        for (WallBlock wb : flat) {
            maxR2 = Math.max(maxR2, brainNode.method_19446().method_10262(wb.pos()));
        }
        // Example: the farthest block is 20 blocks out, so r = 68 and joinRadiusSqr = 4624.
        double r = Math.sqrt(maxR2) + JOIN_MARGIN;
        this.joinRadiusSqr = r * r;
        this.doorColumns = computeDoorColumns(columns);
    }

    /** Start indices of runs of columns holding gate blocks. */
    private static int[] computeDoorColumns(List<List<WallBlock>> columns) {
        List<Integer> doors = new ArrayList<>();
        boolean prevDoor = false;
        for (int i = 0; i < columns.size(); i++) {
            boolean isDoor = false;
            for (WallBlock wb : columns.get(i)) if (isGate(wb.type())) { isDoor = true; break; }
            // Only the first column of each run is recorded. Runs are not joined across the end of
            // the list, so gate columns at both ends count as two doors.
            if (isDoor && !prevDoor) doors.add(i);
            prevDoor = isDoor;
        }
        return doors.stream().mapToInt(Integer::intValue).toArray();
    }

    /** Squared radius around the brain node within which the wall can be joined. */
    public double joinRadiusSqr() { return joinRadiusSqr; }

    /** Start indices of the gate runs -- the wall's doors. */
    public int[] doorColumns() { return doorColumns; }

    /** Base block of the door at the given (cyclic) index. */
    public class_2338 doorBasePos(int doorIndex) {
        if (doorColumns.length == 0) return null;
        // floorMod makes the index cyclic. With 3 doors, -1 gives door 2 and 4 gives door 1.
        List<WallBlock> col = columns.get(doorColumns[Math.floorMod(doorIndex, doorColumns.length)]);
        return col.isEmpty() ? null : col.get(0).pos();
    }

    private static int[] computeCourseStarts(List<WallBlock> blocks) {
        int[] starts = new int[COURSES + 1];
        int idx = 0;
        for (int c = 0; c <= COURSES; c++) {
            while (idx < blocks.size() && blocks.get(idx).course() < c) idx++;
            starts[c] = idx;
        }
        // Forcing the end to the list size folds any block with course COURSES or higher into the
        // last course's range. Blocks with a negative course sort before courseStart[0] and fall
        // in no range.
        starts[COURSES] = blocks.size();
        return starts;
    }

    public class_4208 brainNode() { return brainNode; }
    public List<WallBlock> blocks() { return blocks; }
    public List<class_2338> scaffoldTemp() { return scaffoldTemp; }
    public boolean isComplete() { return complete; }
    public void markComplete() { this.complete = true; }
    public double distSqrTo(class_2338 p) { return brainNode.method_19446().method_10262(p); }

    /** Whether the column footprint encloses the position (ray-casting). */
    public boolean contains(class_2338 p) {
        // Built once from each column's first block, in list order. Columns must therefore be
        // non-empty and listed in ring order, or the polygon edges cross.
        if (polyX == null) {
            int n = columns.size();
            int[] xs = new int[n], zs = new int[n];
            for (int i = 0; i < n; i++) {
                class_2338 c = columns.get(i).get(0).pos();
                xs[i] = c.method_10263(); zs[i] = c.method_10260();
            }
            polyX = xs; polyZ = zs;
        }
        int n = polyX.length;
        if (n < 3) return false;
        int x = p.method_10263(), z = p.method_10260();
        boolean in = false;
        for (int i = 0, j = n - 1; i < n; j = i++) {
            // Ray-casting toward +x in the x/z plane; height is ignored. The half-open z test
            // counts a vertex once and ensures polyZ[i] != polyZ[j] before the division. Points
            // exactly on an edge may land either way.
            if (((polyZ[i] > z) != (polyZ[j] > z))
                    && (x < (double) (polyX[j] - polyX[i]) * (z - polyZ[i]) / (polyZ[j] - polyZ[i]) + polyX[i])) {
                in = !in;
            }
        }
        return in;
    }

    /** Whether the world holds exactly the planned block. */
    public boolean isBuilt(class_1937 level, WallBlock wb) {
        return wb.matches(level.method_8320(wb.pos()));
    }

    /**
     * A block counts as done when built, when a defender shell's glass holds
     * its position, or when its position holds a non-replaceable block that is
     * unbreakable or very hard.
     */
    public boolean satisfied(class_1937 level, WallBlock wb) {
        class_2680 world = level.method_8320(wb.pos());
        if (wb.matches(world)) return true;
        if (world.method_27852(ModBlocks.PROTECTING_GLASS.get())) return true;
        // Replaceable blocks never count as done, whatever their hardness.
        if (world.method_45474()) return false;
        float hardness = world.method_26214(level, wb.pos());
        // Negative hardness marks an unbreakable block.
        return hardness < 0 || hardness >= 25; // unbreakable, or hardness 25 and above
    }

    /**
     * Lowest course that still has an unsatisfied block, or {@link #COURSES}
     * when all are done. The cursor caches courses already found complete.
     */
    public int lowestIncompleteCourse(class_1937 level) {
        // The cursor only moves up here. Only reopenAt and scanForDamage move it down, so a lower
        // block lost without one of those calls goes unnoticed. It is not saved, so after load it
        // starts at 0 and rescans.
        while (cursorCourse < COURSES) {
            boolean allDone = true;
            for (int i = courseStart[cursorCourse]; i < courseStart[cursorCourse + 1]; i++) {
                if (!satisfied(level, blocks.get(i))) { allDone = false; break; }
            }
            if (!allDone) break;
            cursorCourse++;
        }
        return cursorCourse;
    }

    /**
     * Nearest unsatisfied block of the lowest incomplete course, so the wall
     * rises one course at a time. Reserved positions are passed over.
     */
    public WallBlock nextUnbuiltFor(class_1937 level, class_2338 near,
            java.util.function.Predicate<class_2338> reserved) {
        int c = lowestIncompleteCourse(level);
        if (c >= COURSES) return null;
        WallBlock best = null;
        double bestD = Double.MAX_VALUE;
        for (int i = courseStart[c]; i < courseStart[c + 1]; i++) {
            WallBlock wb = blocks.get(i);
            if (satisfied(level, wb) || reserved.test(wb.pos())) continue;
            double d = wb.pos().method_10262(near);
            if (d < bestD) { bestD = d; best = wb; }
        }
        return best;
    }

    /** Recorded start tick of the build. */
    public long startTick() { return startTick; }
    public void setStartTick(long t) { this.startTick = t; }

    /** Number of perimeter columns. */
    public int columnCount() { return columns.size(); }

    /**
     * First unsatisfied, supported block in the columns from startCol up to
     * (not including) endCol, cyclic; the whole ring when the two coincide.
     * Skipped positions are passed over.
     */
    public WallBlock nextInSection(class_1937 level, int startCol, int endCol,
            java.util.function.Predicate<class_2338> skip) {
        int n = columns.size();
        if (n == 0) return null;
        int start = Math.floorMod(startCol, n);
        // Cyclic span, for example 40 columns, start 38, end 2 gives count 4: columns 38, 39, 0,
        // 1. An equal start and end gives 0, which is widened to the whole ring.
        int count = Math.floorMod(endCol - startCol, n);
        if (count == 0) count = n;
        for (int k = 0; k < count; k++) {
            // Within a column, blocks are tried in stored order, so the first unsatisfied and
            // supported one wins.
            for (WallBlock wb : columns.get((start + k) % n)) {
                if (skip.test(wb.pos()) || satisfied(level, wb)) continue;
                if (hasSupport(level, wb)) return wb;
            }
        }
        return null;
    }

    /** First unsatisfied, supported block anywhere, scanning the ring from fromColumn. */
    public WallBlock nextAnyUnbuilt(class_1937 level, int fromColumn,
            java.util.function.Predicate<class_2338> skip) {
        return nextInSection(level, fromColumn, fromColumn, skip);
    }

    /**
     * Places unsatisfied blocks straight into the world, lowest incomplete
     * course first, at most {@code max} per call. Standing torches are only
     * placed on a non-replaceable block. Returns blocks placed.
     */
    public int raiseDirectly(class_3218 level, int max) {
        int placed = 0;
        // Unlike nextUnbuiltFor, leftover budget flows into higher courses in the same call, even
        // while lower blocks are still skipped.
        for (int c = lowestIncompleteCourse(level); c < COURSES && placed < max; c++) {
            for (int i = courseStart[c]; i < courseStart[c + 1] && placed < max; i++) {
                WallBlock wb = blocks.get(i);
                class_2338 pos = wb.pos();
                // Unloaded positions are skipped, so reading them cannot load chunks. They stay
                // unsatisfied and hold the cursor at their course.
                if (!level.method_8477(pos) || satisfied(level, wb)) continue;
                // never put a torch on a replaceable block
                if (wb.type() == WallBlock.BlockType.STANDING_TORCH
                        && level.method_8320(pos.method_10074()).method_45474()) continue;
                if (!level.method_8320(pos).method_45474()) {
                    // false removes the block without dropping items.
                    level.method_22352(pos, false); // free the cell before placing
                }
                // The state is post-processed against its neighbours before placing. Flag 3
                // updates neighbours and sends the change to clients.
                level.method_8652(pos, class_2248.method_9510(wb.toState(), level, pos), 3);
                placed++;
            }
        }
        return placed;
    }

    /** Scan cursor for the gradual raise. */
    private int raiseCursor = 0;
    /** Lazily built lookups from packed position to course and to planned block. */
    private transient Map<Long, Integer> posCourse;
    private transient Map<Long, WallBlock> posBlock;
    /** Cursor for the damage scan. */
    private transient int scanIndex;

    /**
     * Gradual raise: walk the blocks placing up to {@code max} unsatisfied
     * ones per call. The cursor continues where it left off and wraps; the
     * scan is bounded to one full pass. Returns blocks placed this step.
     */
    public int raiseDirectlyStep(class_3218 level, int max) {
        int n = blocks.size();
        if (n == 0) return 0;
        int placed = 0;
        // At most one pass per call, so the loop ends even when nothing can be placed. This
        // ignores courses, so upper blocks may go in before lower ones. raiseCursor is not saved.
        for (int scanned = 0; placed < max && scanned < n; scanned++) {
            if (raiseCursor >= n) raiseCursor = 0;
            WallBlock wb = blocks.get(raiseCursor++);
            class_2338 pos = wb.pos();
            if (!level.method_8477(pos) || satisfied(level, wb)) continue;
            if (wb.type() == WallBlock.BlockType.STANDING_TORCH
                    && level.method_8320(pos.method_10074()).method_45474()) continue;
            if (!level.method_8320(pos).method_45474()) level.method_22352(pos, false);
            level.method_8652(pos, class_2248.method_9510(wb.toState(), level, pos), 3);
            placed++;
        }
        return placed;
    }

    /**
     * Whether a block can be placed now: ground-course blocks, ladders and
     * torches always; anything else needs a non-replaceable block below it.
     */
    private boolean hasSupport(class_1937 level, WallBlock wb) {
        // Ground-course blocks need no support check.
        if (wb.course() == 0) return true;
        if (wb.type() == WallBlock.BlockType.LADDER || wb.type() == WallBlock.BlockType.TORCH) {
            return true;
        }
        return !level.method_8320(wb.pos().method_10074()).method_45474();
    }

    /** Centres of the clusters of ground-course gate blocks, one per door. */
    public List<class_2338> gates() {
        List<List<class_2338>> clusters = new ArrayList<>();
        for (WallBlock wb : blocks) {
            if (!isGate(wb.type()) || wb.course() != 0) continue;
            class_2338 p = wb.pos();
            List<class_2338> c = null;
            for (List<class_2338> cl : clusters) {
                // Squared distance 9 means within 3 blocks of the cluster's first member, not of
                // its centre.
                if (cl.get(0).method_10262(p) <= 9) { c = cl; break; } // within 3 blocks of the cluster's first block
            }
            if (c == null) { c = new ArrayList<>(); clusters.add(c); }
            c.add(p);
        }
        List<class_2338> centres = new ArrayList<>();
        for (List<class_2338> cl : clusters) {
            long sx = 0, sy = 0, sz = 0;
            for (class_2338 p : cl) { sx += p.method_10263(); sy += p.method_10264(); sz += p.method_10260(); }
            // Integer division truncates toward zero. For example, x values -3 and -2 give -5 / 2
            // = -2.
            centres.add(new class_2338((int) (sx / cl.size()), (int) (sy / cl.size()), (int) (sz / cl.size())));
        }
        return centres;
    }

    private static boolean isGate(WallBlock.BlockType t) {
        return t == WallBlock.BlockType.FAKE_COBBLE
                || t == WallBlock.BlockType.FAKE_OBSIDIAN;
    }

    /**
     * If the position belongs to the plan, marks the wall incomplete and lowers
     * the course cursor to that block's course. Returns whether it belongs.
     */
    public boolean reopenAt(class_2338 pos) {
        if (posCourse == null) {
            // The capacity is doubled to stay under the default load factor. With duplicate
            // positions the last put wins, which is the highest course given the sort.
            posCourse = new HashMap<>(blocks.size() * 2);
            for (WallBlock wb : blocks) {
                posCourse.put(wb.pos().method_10063(), wb.course());
            }
        }
        Integer c = posCourse.get(pos.method_10063());
        if (c == null) return false;
        complete = false;
        // Lowering the cursor makes the next lowestIncompleteCourse rescan from this course.
        if (c < cursorCourse) cursorCourse = c;
        return true;
    }

    /** The block planned for a position, or null. */
    public WallBlock blockAt(class_2338 pos) {
        if (posBlock == null) {
            posBlock = new HashMap<>(blocks.size() * 2);
            for (WallBlock wb : blocks) posBlock.put(wb.pos().method_10063(), wb);
        }
        return posBlock.get(pos.method_10063());
    }

    /**
     * For a complete wall, checks up to {@code window} blocks, continuing where
     * the last scan stopped; an unsatisfied loaded block reopens the wall.
     * Returns whether damage was found.
     */
    public boolean scanForDamage(class_3218 level, int window) {
        if (!complete || blocks.isEmpty()) return false;
        boolean damaged = false;
        // The window is clipped to the list size so one call never visits a block twice.
        int n = Math.min(window, blocks.size());
        for (int i = 0; i < n; i++) {
            if (scanIndex >= blocks.size()) scanIndex = 0;
            WallBlock wb = blocks.get(scanIndex++);
            if (!level.method_8477(wb.pos()) || satisfied(level, wb)) continue;
            complete = false;
            if (wb.course() < cursorCourse) cursorCourse = wb.course();
            damaged = true;
        }
        return damaged;
    }

    /**
     * Marks the wall complete once every course is satisfied. Returns true
     * only when this call completed it; no-op once already complete.
     */
    public boolean recheckCompletion(class_3218 level) {
        // Returns true only on the call that first completes the wall.
        if (complete) return false;
        if (lowestIncompleteCourse(level) >= COURSES) {
            complete = true;
            return true;
        }
        return false;
    }

    /**
     * A copy is stored so later changes to a reused mutable position do not move the scaffold
     * entry.
     */
    public void addScaffold(class_2338 pos) { scaffoldTemp.add(pos.method_10062()); }

    public class_2487 save() {
        class_2487 tag = new class_2487();
        tag.method_10582("gm_dim", brainNode.method_19442().method_29177().toString());
        tag.method_10544("gm_pos", brainNode.method_19446().method_10063());
        tag.method_10556("complete", complete);
        tag.method_10544("startTick", startTick);
        class_2499 list = new class_2499();
        for (int ci = 0; ci < columns.size(); ci++) {
            for (WallBlock wb : columns.get(ci)) {
                class_2487 c = new class_2487();
                c.method_10544("p", wb.pos().method_10063());
                // Type and course are stored as byte ordinals. Reordering BlockType constants
                // changes what saved plans load as.
                c.method_10567("t", (byte) wb.type().ordinal());
                // -1 stands for no facing; load maps any negative value back to null.
                c.method_10567("f", (byte) (wb.facing() == null ? -1 : wb.facing().method_10146()));
                c.method_10556("h", wb.topHalf());
                c.method_10567("c", (byte) wb.course());
                // The column index lets load regroup blocks into the same columns. Within a
                // column, the saved list order is kept.
                c.method_10569("ci", ci);
                list.add(c);
            }
        }
        tag.method_10566("blocks", list);
        long[] scaf = new long[scaffoldTemp.size()];
        for (int i = 0; i < scaf.length; i++) scaf[i] = scaffoldTemp.get(i).method_10063();
        tag.method_10564("scaffold", scaf);
        return tag;
    }

    public static WallPlan load(class_2487 tag) {
        class_5321<class_1937> dim = class_5321.method_29179(
                class_7924.field_41223, new class_2960(tag.method_10558("gm_dim")));
        class_4208 gm = class_4208.method_19443(dim, class_2338.method_10092(tag.method_10537("gm_pos")));
        TreeMap<Integer, List<WallBlock>> byColumn = new TreeMap<>();
        // 10 is the NBT compound tag type.
        class_2499 list = tag.method_10554("blocks", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 c = list.method_10602(i);
            byte f = c.method_10571("f");
            class_2350 facing = f < 0 ? null : class_2350.method_10143(f);
            WallBlock wb = new WallBlock(
                    class_2338.method_10092(c.method_10537("p")),
                    WallBlock.BlockType.values()[c.method_10571("t")],
                    facing, c.method_10577("h"), c.method_10571("c"));
            // TreeMap restores columns in ascending index order, which keeps the ring order that
            // contains() relies on.
            byColumn.computeIfAbsent(c.method_10550("ci"), k -> new ArrayList<>()).add(wb);
        }
        // The constructor rebuilds blocks, course starts, doors and join radius. Cursors and
        // lookups start fresh.
        WallPlan plan = new WallPlan(gm, new ArrayList<>(byColumn.values()));
        // The completion flag is restored without checking the world; scanForDamage finds any
        // later damage.
        plan.complete = tag.method_10577("complete");
        plan.startTick = tag.method_10537("startTick");
        for (long l : tag.method_10565("scaffold")) plan.scaffoldTemp.add(class_2338.method_10092(l));
        return plan;
    }
}
