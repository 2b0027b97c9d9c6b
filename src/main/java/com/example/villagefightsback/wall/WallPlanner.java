/*
 * Plans a defensive wall ring around a group of beds and returns it as a WallPlan of per-column
 * block lists, or null when no acceptable plan exists. Bed x/z points are de-duplicated and cut
 * down to the cluster chained around the bed nearest the brain node. That cluster is drawn onto a
 * padded boolean grid as discs joined by spanning-tree tubes, then hole-filled and, when
 * requested, widened to its convex hull. Boundary cells become columns, ordered by angle around
 * the centroid so doors can be spaced evenly. Each column is grounded on the level's surface and
 * expanded into stacked blocks, with limits on grid area, column count and block count that abort
 * the plan.
 */
package com.example.villagefightsback.wall;

import com.example.villagefightsback.platform.ModRegistries;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_3486;
import net.minecraft.class_4208;
import net.minecraft.class_4538;

public final class WallPlanner {
    /**
     * Fewer distinct bed x/z points than this in the main cluster makes plan return null.
     */
    public static final int MIN_BEDS = 4;
    /**
     * Radius of the disc stamped around each bed and along each tube; the grid is padded by this
     * plus 2, so every disc fits and at least two outside cells ring the footprint.
     */
    private static final int CLEARANCE = 5;
    private static final int FLOAT_GAP = 10;
    /**
     * Grid cell cap (48400); larger bounding boxes return null before any grid is allocated.
     */
    private static final int MAX_GRID = 220 * 220;
    private static final int MAX_COLUMNS = 1000;
    private static final int MAX_BLOCKS = 6500;
    private static final int DOOR_SPACING = 30;
    private static final int MAX_DOORS = 12;
    /**
     * A column whose footing differs from the brain node's Y by more than this is skipped, except
     * for obsidian plans.
     */
    private static final int MAX_WALL_ELEVATION = 10;
    /**
     * Beds within this distance chain into one cluster; the same value is the bucket size of
     * mainCluster's spatial hash.
     */
    private static final int CLUSTER_LINK = 24;

    private WallPlanner() {}

    public static WallPlan plan(class_3218 level, class_4208 brainNode, List<class_2338> beds) {
        return plan(level, brainNode, beds, false);
    }

    /**
     * The first attempt passes obsidian as both the block choice and the convex flag, so obsidian
     * footprints are always convex; a failed cobble attempt is retried once with the convex hull.
     */
    public static WallPlan plan(class_3218 level, class_4208 brainNode, List<class_2338> beds, boolean obsidian) {
        List<int[]> pts = mainCluster(distinctXz(beds), brainNode);
        if (pts.size() < MIN_BEDS) return null;
        WallPlan p = build(level, brainNode, pts, obsidian, obsidian);
        if (p == null && !obsidian) p = build(level, brainNode, pts, false, true);
        return p;
    }

    private static WallPlan build(class_3218 level, class_4208 brainNode, List<int[]> pts,
                                  boolean obsidian, boolean convex) {
        // The centroid is only used later to order boundary cells by angle.
        double[] centroid = centroid(pts);
        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, minZ = Integer.MAX_VALUE, maxZ = Integer.MIN_VALUE;
        for (int[] p : pts) {
            minX = Math.min(minX, p[0]); maxX = Math.max(maxX, p[0]);
            minZ = Math.min(minZ, p[1]); maxZ = Math.max(maxZ, p[1]);
        }
        // Example: beds spanning x 100..140 give ox = 93 and W = 147 - 93 + 1 = 55.
        int pad = CLEARANCE + 2;
        int ox = minX - pad, oz = minZ - pad;
        int W = maxX + pad - ox + 1, H = maxZ + pad - oz + 1;
        // The product is taken as long so huge spans cannot overflow into a small value that
        // passes the check.
        if ((long) W * H > MAX_GRID) return null;

        boolean[] interior = new boolean[W * H];
        for (int[] p : pts) markDisc(interior, W, H, p[0] - ox, p[1] - oz);
        for (int[] e : spanningEdges(pts)) {
            int[] a = pts.get(e[0]);
            int[] b = pts.get(e[1]);
            rasterizeTube(interior, W, H, a[0] - ox, a[1] - oz, b[0] - ox, b[1] - oz);
        }
        // Hole filling runs before convexify, so courtyards enclosed by tubes become interior and
        // never produce inner walls.
        fillEnclosed(interior, W, H);
        if (convex) convexify(interior, W, H);

        List<Col> cells = new ArrayList<>();
        for (int gz = 0; gz < H; gz++) {
            for (int gx = 0; gx < W; gx++) {
                if (!interior[gz * W + gx]) continue;
                // cell reports false past the grid edge, so edge cells would count as bordering
                // outside; the padding keeps the footprint away from the edge anyway.
                boolean wN = !cell(interior, W, H, gx, gz - 1);
                boolean wS = !cell(interior, W, H, gx, gz + 1);
                boolean wE = !cell(interior, W, H, gx + 1, gz);
                boolean wW = !cell(interior, W, H, gx - 1, gz);
                int cnt = (wN ? 1 : 0) + (wS ? 1 : 0) + (wE ? 1 : 0) + (wW ? 1 : 0);
                // Cells surrounded by interior on all four sides are inside the wall and produce
                // no column.
                if (cnt == 0) continue;
                // Two or more open sides mark a corner or spur, given a null outward side and
                // later built as a plain solid column; one open side gives that side's direction.
                class_2350 o = cnt >= 2 ? null : wN ? class_2350.field_11043
                        : wS ? class_2350.field_11035 : wE ? class_2350.field_11034 : class_2350.field_11039;
                cells.add(new Col(ox + gx, oz + gz, o));
            }
        }
        if (cells.isEmpty() || cells.size() > MAX_COLUMNS) return null;
        // pickDoors spaces doors by index in this angular order, so sorting must happen first.
        cells.sort(Comparator.comparingDouble(c -> Math.atan2(c.z - centroid[1], c.x - centroid[0])));
        // Example: 300 cells give round(10.0) = 10 doors; 14 cells round to 0 and are raised to 1;
        // 500 cells give 17, capped at 12.
        int doorCount = Math.max(1, Math.min(MAX_DOORS, Math.round(cells.size() / (float) DOOR_SPACING)));
        Set<Long> doors = pickDoors(cells, doorCount);

        int minY = level.method_31607();
        int n = cells.size();
        int[] surf = new int[n];
        int[] foot = new int[n]; // solid ground under water; the plug fills from here up to surf
        boolean[] skip = new boolean[n];
        for (int i = 0; i < n; i++) {
            Col col = cells.get(i);
            // The check runs on chunk coordinates (x >> 4, z >> 4); columns that fail it are
            // skipped before any block lookups.
            if (!level.method_8393(col.x >> 4, col.z >> 4)) { skip[i] = true; continue; }
            int sy = surfaceY(level, col.x, col.z, minY);
            surf[i] = sy;
            foot[i] = sy;
            // surfaceY returns minY when it finds no surface, so the column has no footing.
            if (sy <= minY) { skip[i] = true; continue; }
            class_2680 ground = level.method_8320(new class_2338(col.x, sy, col.z));
            // A non-solid surface block is a fluid here, because surfaceY only stops on solid or
            // fluid blocks.
            if (!ground.method_51366()) {
                if (ground.method_26227().method_15767(class_3486.field_15518)) {
                    skip[i] = true; // lava: no wall
                    continue;
                } else if (ground.method_26227().method_15767(class_3486.field_15517)) {
                    // Under water the footing drops to the first solid block below; foot + 1 up to
                    // the surface is later filled as a plug.
                    int bed = solidUnder(level, col.x, sy, col.z, minY);
                    if (bed <= minY) { skip[i] = true; continue; }
                    foot[i] = bed;
                }
            }
            // The elevation test uses the footing, not the water surface, so a deep lake bed can
            // exclude a column.
            if (!obsidian && Math.abs(foot[i] - brainNode.method_19446().method_10264()) > MAX_WALL_ELEVATION)
                skip[i] = true;
        }

        List<List<WallBlock>> columns = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < n; i++) {
            if (skip[i]) continue;
            Col col = cells.get(i);
            List<WallBlock> colBlocks = new ArrayList<>();
            // Dry land has foot == surf, so plugFromY is surf + 1 and no plug blocks are added.
            expandColumn(col, surf[i], foot[i] + 1, colBlocks, doors.contains(pack(col.x, col.z)), obsidian);
            if (!colBlocks.isEmpty()) {
                columns.add(colBlocks);
                total += colBlocks.size();
            }
            // Checked after every column so an oversized plan stops as soon as it passes the cap
            // instead of after building all columns.
            if (total > MAX_BLOCKS) return null;
        }
        if (columns.isEmpty()) return null;
        return new WallPlan(brainNode, columns);
    }

    private static List<int[]> mainCluster(List<int[]> pts, class_4208 brainNode) {
        int n = pts.size();
        // Zero or one point is returned as given, letting plan's MIN_BEDS check reject it.
        if (n <= 1) return pts;
        java.util.Map<Long, List<Integer>> buckets = new java.util.HashMap<>();
        for (int i = 0; i < n; i++)
            buckets.computeIfAbsent(bucketKey(pts.get(i)[0], pts.get(i)[1]), k -> new ArrayList<>()).add(i);
        // The seed is the bed horizontally nearest the brain node, so the kept cluster is always
        // the one around it.
        int seed = 0;
        long bestD = Long.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            long dx = pts.get(i)[0] - brainNode.method_19446().method_10263();
            long dz = pts.get(i)[1] - brainNode.method_19446().method_10260();
            long d = dx * dx + dz * dz;
            if (d < bestD) { bestD = d; seed = i; }
        }
        long link2 = (long) CLUSTER_LINK * CLUSTER_LINK;
        boolean[] seen = new boolean[n];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        seen[seed] = true; queue.add(seed);
        List<int[]> out = new ArrayList<>();
        while (!queue.isEmpty()) {
            int[] a = pts.get(queue.poll());
            out.add(a);
            // Because buckets are as wide as the link distance, any point within range lies in the
            // 3×3 block of buckets around a's bucket.
            long cx = Math.floorDiv(a[0], CLUSTER_LINK), cz = Math.floorDiv(a[1], CLUSTER_LINK);
            for (long gx = cx - 1; gx <= cx + 1; gx++) {
                for (long gz = cz - 1; gz <= cz + 1; gz++) {
                    // Same key layout as bucketKey, built here from bucket coordinates directly.
                    List<Integer> bucket = buckets.get(((gx << 32) ^ (gz & 0xffffffffL)));
                    if (bucket == null) continue;
                    for (int j : bucket) {
                        if (seen[j]) continue;
                        int[] b = pts.get(j);
                        long dx = a[0] - b[0];
                        long dz = a[1] - b[1];
                        if (dx * dx + dz * dz <= link2) { seen[j] = true; queue.add(j); }
                    }
                }
            }
        }
        // The result is in breadth-first order from the seed, not sorted; callers only rely on its
        // contents.
        return out;
    }

    private static long bucketKey(int x, int z) {
        // floorDiv keeps negatives in the right bucket: x = -1 maps to bucket -1, not 0 as plain
        // division would give.
        long gx = Math.floorDiv(x, CLUSTER_LINK), gz = Math.floorDiv(z, CLUSTER_LINK);
        return (gx << 32) ^ (gz & 0xffffffffL);
    }

    /**
     * Non-interior cells reachable from the grid border through non-interior cells are outside;
     * the rest are enclosed holes and are switched to interior.
     */
    private static void fillEnclosed(boolean[] interior, int W, int H) {
        boolean[] outside = new boolean[W * H];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int gx = 0; gx < W; gx++) {
            flood(interior, outside, queue, W, H, gx, 0);
            flood(interior, outside, queue, W, H, gx, H - 1);
        }
        for (int gz = 0; gz < H; gz++) {
            flood(interior, outside, queue, W, H, 0, gz);
            flood(interior, outside, queue, W, H, W - 1, gz);
        }
        while (!queue.isEmpty()) {
            int idx = queue.poll();
            int gx = idx % W, gz = idx / W;
            flood(interior, outside, queue, W, H, gx + 1, gz);
            flood(interior, outside, queue, W, H, gx - 1, gz);
            flood(interior, outside, queue, W, H, gx, gz + 1);
            flood(interior, outside, queue, W, H, gx, gz - 1);
        }
        for (int i = 0; i < interior.length; i++) if (!interior[i] && !outside[i]) interior[i] = true;
    }

    /**
     * Ignores off-grid cells, interior cells and cells already reached, so each outside cell is
     * queued at most once.
     */
    private static void flood(boolean[] interior, boolean[] outside, ArrayDeque<Integer> queue, int W, int H, int gx, int gz) {
        if (gx < 0 || gz < 0 || gx >= W || gz >= H) return;
        int idx = gz * W + gx;
        if (interior[idx] || outside[idx]) return;
        outside[idx] = true;
        queue.add(idx);
    }

    /**
     * Courses count 0 to 3 from base, one above the surface; plug blocks below base are all tagged
     * course 0.
     */
    private static void expandColumn(Col col, int surfaceY, int plugFromY, List<WallBlock> out, boolean isDoor, boolean obsidian) {
        int base = surfaceY + 1;
        for (int y = plugFromY; y <= surfaceY; y++) out.add(solid(col.x, y, col.z, 0, obsidian));
        // Corner columns get four solid courses and never host doors, loopholes, ladders or
        // torches.
        if (col.outward == null) {
            for (int c = 0; c <= 3; c++) out.add(solid(col.x, base + c, col.z, c, obsidian));
            return;
        }
        class_2350 o = col.outward;
        class_2350 in = o.method_10153();
        // A door is three fake gate blocks under a solid lintel, with a standing torch on top at
        // base + 4.
        if (isDoor) {
            out.add(fakeGate(col.x, base, col.z, 0, obsidian));
            out.add(fakeGate(col.x, base + 1, col.z, 1, obsidian));
            out.add(fakeGate(col.x, base + 2, col.z, 2, obsidian));
            out.add(solid(col.x, base + 3, col.z, 3, obsidian));
            out.add(new WallBlock(new class_2338(col.x, base + 4, col.z), WallBlock.BlockType.STANDING_TORCH, null, false, 3));
        } else {
            // Picks the coordinate that changes along the wall line, so the patterns below repeat
            // evenly along each straight run.
            int coord = (o == class_2350.field_11034 || o == class_2350.field_11039) ? col.z : col.x;
            // Example: coord 12 gives 12 mod 5 = 2, a loophole, with no ladder and no torch (12
            // mod 6 = 0); coord 15 gives a ladder, and its torch (15 mod 6 = 3) is suppressed by
            // the ladder.
            boolean loophole = Math.floorMod(coord, 5) == 2;
            boolean ladder = Math.floorMod(coord, 15) == 0;
            boolean torch = Math.floorMod(coord, 6) == 3 && !ladder;
            // A loophole is a bottom-half stair on course 1 and a top-half stair on course 2, both
            // facing the outward direction rotated by method_10170.
            class_2350 stairFacing = o.method_10170();
            out.add(solid(col.x, base, col.z, 0, obsidian));
            out.add(loophole ? stair(col.x, base + 1, col.z, 1, stairFacing, false, obsidian) : solid(col.x, base + 1, col.z, 1, obsidian));
            out.add(loophole ? stair(col.x, base + 2, col.z, 2, stairFacing, true, obsidian) : solid(col.x, base + 2, col.z, 2, obsidian));
            out.add(solid(col.x, base + 3, col.z, 3, obsidian));
            if (ladder) {
                class_2338 wall = new class_2338(col.x, base, col.z);
                for (int c = 0; c <= 3; c++) {
                    // Ladders go one block toward the inward side, from base up through base + 3,
                    // facing inward.
                    class_2338 lp = wall.method_10093(in).method_10086(c);
                    out.add(new WallBlock(lp, WallBlock.BlockType.LADDER, in, false, c));
                }
            }
            if (torch) {
                // Torches hang on the inward face at the top course.
                class_2338 tp = new class_2338(col.x, base + 3, col.z).method_10093(in);
                out.add(new WallBlock(tp, WallBlock.BlockType.TORCH, in, false, 3));
            }
        }
    }

    private static WallBlock solid(int x, int y, int z, int course, boolean obsidian) {
        return new WallBlock(new class_2338(x, y, z),
                obsidian ? WallBlock.BlockType.OBSIDIAN : WallBlock.BlockType.COBBLE, null, false, course);
    }

    private static WallBlock fakeGate(int x, int y, int z, int course, boolean obsidian) {
        return new WallBlock(new class_2338(x, y, z),
                obsidian ? WallBlock.BlockType.FAKE_OBSIDIAN : WallBlock.BlockType.FAKE_COBBLE, null, false, course);
    }

    private static WallBlock stair(int x, int y, int z, int course, class_2350 facing, boolean topHalf, boolean obsidian) {
        return new WallBlock(new class_2338(x, y, z),
                obsidian ? WallBlock.BlockType.OBSIDIAN_STAIR : WallBlock.BlockType.STAIR, facing, topHalf, course);
    }

    /**
     * Scans down from just below fromY and stops above minY; returning minY means no solid block,
     * which build treats as no footing.
     */
    private static int solidUnder(class_4538 level, int x, int fromY, int z, int minY) {
        for (int y = fromY - 1; y > minY; y--)
            if (level.method_8320(new class_2338(x, y, z)).method_51366()) return y;
        return minY;
    }

    private static int surfaceY(class_4538 level, int x, int z, int minY) {
        // Highest surface block (solid or fluid) below the height map.
        int y = level.method_8624(class_2902.class_2903.field_13203, x, z) - 1;
        while (y > minY) {
            if (isSurface(level, x, y, z)) {
                // A surface with at least FLOAT_GAP empty blocks beneath it is floating:
                // drop down to the next surface instead.
                int yy = y - 1;
                int gap = 0;
                while (yy > minY && !isSurface(level, x, yy, z)) { yy--; gap++; }
                // Example: a surface at y 80 with the next surface at y 65 has a gap of 14 (79
                // down to 66), so the search drops to 65 and checks it again; a gap under 10, or
                // reaching minY, keeps y.
                if (gap < FLOAT_GAP || yy <= minY) return y;
                y = yy;
                continue;
            }
            y--;
        }
        // Reaching minY without an accepted surface returns minY, which build treats as no
        // footing.
        return y;
    }

    private static boolean isSurface(class_4538 level, int x, int y, int z) {
        class_2680 s = level.method_8320(new class_2338(x, y, z));
        // Blocks in the two tags and the mod's own foliage are passed over, so walls stand on the
        // ground beneath them.
        if (s.method_26164(class_3481.field_15475) || s.method_26164(class_3481.field_15503) || isFertileFoliage(s)) return false;
        return s.method_51366() || !s.method_26227().method_15769();
    }

    private static boolean isFertileFoliage(class_2680 s) {
        class_2960 id = ModRegistries.BLOCKS.getKey(s.method_26204());
        // Only blocks registered under the mod's namespace can match; an unregistered block gives
        // a null key and false.
        if (id == null || !id.method_12836().equals("thevillagefightsback")) return false;
        String p = id.method_12832();
        return p.endsWith("_log") || p.endsWith("_leaves") || p.equals("fertile_grass");
    }

    private static List<int[]> distinctXz(List<class_2338> beds) {
        List<int[]> pts = new ArrayList<>(beds.size());
        for (class_2338 b : beds) pts.add(new int[]{b.method_10263(), b.method_10260()});
        // Sorting by x then z puts equal points next to each other, so one pass can drop repeats;
        // stacked beds count once toward MIN_BEDS.
        pts.sort(Comparator.<int[]>comparingInt(a -> a[0]).thenComparingInt(a -> a[1]));
        List<int[]> out = new ArrayList<>(pts.size());
        for (int[] p : pts)
            if (out.isEmpty() || out.get(out.size() - 1)[0] != p[0] || out.get(out.size() - 1)[1] != p[1]) out.add(p);
        return out;
    }

    private static double[] centroid(List<int[]> pts) {
        double cx = 0, cz = 0;
        for (int[] p : pts) { cx += p[0]; cz += p[1]; }
        // Mean of the cluster in world coordinates; the caller guarantees the list is not empty.
        return new double[]{cx / pts.size(), cz / pts.size()};
    }

    private static void markDisc(boolean[] grid, int W, int H, int cx, int cz) {
        for (int dz = -CLEARANCE; dz <= CLEARANCE; dz++) {
            int z = cz + dz;
            if (z < 0 || z >= H) continue;
            for (int dx = -CLEARANCE; dx <= CLEARANCE; dx++) {
                int x = cx + dx;
                if (x < 0 || x >= W) continue;
                // Euclidean test makes a round disc of radius 5, 11 cells across, clipped to the
                // grid.
                if (dx * dx + dz * dz <= CLEARANCE * CLEARANCE) grid[z * W + x] = true;
            }
        }
    }

    private static void rasterizeTube(boolean[] grid, int W, int H, int x0, int z0, int x1, int z1) {
        // Samples max(|dx|, |dz|) + 1 evenly spaced points so consecutive discs overlap, giving a
        // solid 11-wide band; steps == 0 avoids dividing by zero.
        int steps = Math.max(Math.abs(x1 - x0), Math.abs(z1 - z0));
        for (int i = 0; i <= steps; i++) {
            int x = steps == 0 ? x0 : Math.round(x0 + (float) (x1 - x0) * i / steps);
            int z = steps == 0 ? z0 : Math.round(z0 + (float) (z1 - z0) * i / steps);
            markDisc(grid, W, H, x, z);
        }
    }

    /**
     * Replaces the footprint with every grid cell inside or on the hull of its interior cells;
     * under three cells or a degenerate hull leaves it unchanged.
     */
    private static void convexify(boolean[] grid, int W, int H) {
        List<int[]> pts = new ArrayList<>();
        for (int gz = 0; gz < H; gz++)
            for (int gx = 0; gx < W; gx++)
                if (grid[gz * W + gx]) pts.add(new int[]{gx, gz});
        if (pts.size() < 3) return;
        int[][] hull = convexHull(pts);
        if (hull.length < 3) return;
        for (int gz = 0; gz < H; gz++)
            for (int gx = 0; gx < W; gx++)
                grid[gz * W + gx] = inConvex(hull, gx, gz);
    }

    /**
     * Monotone chain: builds the lower then the upper hull over points sorted by x then z; popping
     * on cross <= 0 drops collinear points.
     */
    private static int[][] convexHull(List<int[]> pts) {
        int n = pts.size();
        List<int[]> p = new ArrayList<>(pts);
        p.sort((a, b) -> a[0] != b[0] ? Integer.compare(a[0], b[0]) : Integer.compare(a[1], b[1]));
        int[][] hull = new int[2 * n][];
        int k = 0;
        for (int i = 0; i < n; i++) {
            int[] pi = p.get(i);
            while (k >= 2 && cross(hull[k - 2], hull[k - 1], pi) <= 0) k--;
            hull[k++] = pi;
        }
        // lower guards the upper-hull pass from popping points of the finished lower hull.
        int lower = k + 1;
        for (int i = n - 2; i >= 0; i--) {
            int[] pi = p.get(i);
            while (k >= lower && cross(hull[k - 2], hull[k - 1], pi) <= 0) k--;
            hull[k++] = pi;
        }
        // The last point pushed repeats the first, so k - 1 vertices are kept, in
        // counter-clockwise order.
        return Arrays.copyOf(hull, k - 1);
    }

    private static long cross(int[] o, int[] a, int[] b) {
        // Long arithmetic avoids int overflow; the sign gives the turn direction from o to a to b.
        return (long) (a[0] - o[0]) * (b[1] - o[1]) - (long) (a[1] - o[1]) * (b[0] - o[0]);
    }

    private static boolean inConvex(int[][] hull, int x, int z) {
        int[] p = {x, z};
        int m = hull.length;
        for (int i = 0; i < m; i++)
            if (cross(hull[i], hull[(i + 1) % m], p) < 0) return false;
        return true;
    }

    /**
     * Prim's algorithm in O(n²), started at point 0; best[j] is the squared distance from j to the
     * tree, and from[j] is the tree point achieving it.
     */
    private static List<int[]> spanningEdges(List<int[]> pts) {
        int n = pts.size();
        List<int[]> edges = new ArrayList<>();
        if (n < 2) return edges;
        boolean[] in = new boolean[n];
        long[] best = new long[n];
        int[] from = new int[n];
        Arrays.fill(best, Long.MAX_VALUE);
        in[0] = true;
        for (int j = 1; j < n; j++) { best[j] = distSq(pts.get(0), pts.get(j)); from[j] = 0; }
        for (int k = 1; k < n; k++) {
            int u = -1;
            long bd = Long.MAX_VALUE;
            for (int j = 0; j < n; j++) if (!in[j] && best[j] < bd) { bd = best[j]; u = j; }
            if (u < 0) break;
            in[u] = true;
            // Each edge joins the new point to its nearest tree point, giving n - 1 edges for n
            // points.
            edges.add(new int[]{from[u], u});
            for (int j = 0; j < n; j++) {
                if (in[j]) continue;
                long d = distSq(pts.get(u), pts.get(j));
                if (d < best[j]) { best[j] = d; from[j] = u; }
            }
        }
        return edges;
    }

    private static long distSq(int[] a, int[] b) {
        long dx = a[0] - b[0], dz = a[1] - b[1];
        return dx * dx + dz * dz;
    }

    private static boolean cell(boolean[] grid, int W, int H, int gx, int gz) {
        return gx >= 0 && gx < W && gz >= 0 && gz < H && grid[gz * W + gx];
    }

    private static Set<Long> pickDoors(List<Col> cells, int doorCount) {
        Set<Long> doors = new HashSet<>();
        int n = cells.size();
        if (n == 0 || doorCount <= 0) return doors;
        Map<Long, Col> byPos = new HashMap<>();
        for (Col c : cells) byPos.put(pack(c.x, c.z), c);
        for (int j = 0; j < doorCount; j++) {
            // Targets fall evenly by index: n = 300 and 10 doors give 0, 30, …, 270.
            int target = (int) ((long) j * n / doorCount);
            for (int k = 0; k < n; k++) {
                Col c = cells.get((target + k) % n);
                // The search moves forward, wrapping around, to the first straight cell not yet a
                // door, so corners are never chosen.
                if (c.outward == null || doors.contains(pack(c.x, c.z))) continue;
                markDoor(doors, byPos, c);
                break;
            }
        }
        return doors;
    }

    private static void markDoor(Set<Long> doors, Map<Long, Col> byPos, Col c) {
        if (c == null) return;
        doors.add(pack(c.x, c.z));
        int nx = c.x, nz = c.z;
        // A north/south-facing wall runs along x, so the partner cell is at x + 1; otherwise it is
        // at z + 1.
        if (c.outward == class_2350.field_11043 || c.outward == class_2350.field_11035) nx++;
        else nz++;
        Col nb = byPos.get(pack(nx, nz));
        // The partner is added only when it faces the same way, making most doors two cells wide.
        if (nb != null && nb.outward == c.outward) doors.add(pack(nx, nz));
    }

    private static long pack(int x, int z) {
        // z is masked to its low 32 bits so a negative z cannot overwrite the x bits.
        return ((long) x << 32) | (z & 0xffffffffL);
    }

    private static final class Col {
        final int x, z;
        /**
         * Null for corner cells, otherwise the single side that borders outside.
         */
        final class_2350 outward;

        Col(int x, int z, class_2350 outward) {
            this.x = x;
            this.z = z;
            this.outward = outward;
        }
    }
}
