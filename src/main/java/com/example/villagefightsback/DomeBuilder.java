package com.example.villagefightsback;

import com.example.villagefightsback.wall.WallBlock;
import com.example.villagefightsback.wall.WallPlan;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/**
 * Roofs a finished fortification with a DOME of reinforced glass that rises to a peak over
 * the Brain Node.
 *
 * Every wall column is first raised to the highest wall top. An interior flood-fill from the
 * Brain Node then finds every column the roof owns (bounded by the plan's wall columns); each
 * column gets a height above the highest wall top that falls off quadratically with distance
 * from the Brain Node, and is filled down to its lowest roof neighbour (never below the wall
 * top) so the dome has no gaps.
 * <ul>
 *   <li><b>Rise</b> grows with the span (clamped).</li>
 *   <li><b>Edge tie-in</b>: roof columns next to the wall are filled down to
 *       {@code maxWallTop}, so the roof meets the rim without a gap.</li>
 *   <li><b>Gates stay open</b>: blocks in the 3x3 columns above each plan gate are left out.</li>
 *   <li><b>Quality of life</b>: placements are y-ordered and submitted through
 *       {@link HouseBuildManager#submit}.</li>
 * </ul>
 */
public final class DomeBuilder {
    /** Max roof flood fill size so a broken wall can't explode into a huge roof. */
    private static final int MAX_INTERIOR = 14_000;
    /** Dome rise as a fraction of the dome radius, clamped to [RISE_MIN, RISE_MAX]. */
    private static final double RISE_FACTOR = 0.22;
    private static final int RISE_MIN = 2;
    private static final int RISE_MAX = 10;

    private DomeBuilder() {}

    private static long key(int x, int z) {
        // The low 32 bits hold x, masked so a negative x does not sign-extend into z's half. The
        // high 32 bits hold z. For example, key(-1, 2) is 0x00000002FFFFFFFF. kx reads the low
        // half back and kz shifts the high half down, so both signs survive.
        return (x & 0xFFFFFFFFL) | ((long) z << 32);
    }

    private static int kx(long k) {
        return (int) k;
    }

    private static int kz(long k) {
        return (int) (k >> 32);
    }

    /** Lays a glass dome over the walls, raising the wall rim to its highest top first. */
    public static void build(class_3218 level, WallPlan plan, class_2338 brainNode) {
        class_2680 glass = ModBlocks.REINFORCED_GLASS.get().method_9564();

        // wall columns: (x,z) -> highest wall block at that column
        Map<Long, Integer> wallTop = new HashMap<>();
        // The bounds cover wall blocks only. The flood fill is clamped to this box, so a wall with
        // a gap can fill at most the box and never the open world.
        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, minZ = Integer.MAX_VALUE, maxZ = Integer.MIN_VALUE;
        int maxWallTop = Integer.MIN_VALUE;
        for (WallBlock wb : plan.blocks()) {
            class_2338 p = wb.pos();
            long k = key(p.method_10263(), p.method_10260());
            Integer cur = wallTop.get(k);
            if (cur == null || p.method_10264() > cur) wallTop.put(k, p.method_10264());
            minX = Math.min(minX, p.method_10263());
            maxX = Math.max(maxX, p.method_10263());
            minZ = Math.min(minZ, p.method_10260());
            maxZ = Math.max(maxZ, p.method_10260());
        }
        // With no wall blocks there is nothing to roof, and maxWallTop would stay at
        // Integer.MIN_VALUE.
        if (wallTop.isEmpty()) return;
        for (int v : wallTop.values()) {
            maxWallTop = Math.max(maxWallTop, v);
        }

        List<HouseBuildManager.Placement> order = new ArrayList<>();
        // Raise every wall column up to the highest wall top with the same reinforced glass.
        for (Map.Entry<Long, Integer> e : wallTop.entrySet()) {
            int x = kx(e.getKey()), z = kz(e.getKey());
            // Each column starts one block above its own top, so a column already at maxWallTop
            // queues nothing.
            for (int y = e.getValue() + 1; y <= maxWallTop; y++) {
                order.add(place(x, y, z, glass));
            }
        }

        // interior enclosed by the plan's wall columns, within the wall's bounding box
        int cx = brainNode.method_10263(), cz = brainNode.method_10260();
        // Wall columns are never in the interior, so wall and roof columns are disjoint and no
        // position is queued twice.
        Set<Long> interior = floodInterior(cx, cz, wallTop.keySet(), minX, maxX, minZ, maxZ);
        if (!interior.isEmpty()) {
            // single dome radius: distance from the brain node to the farthest wall column
            double maxRadius = 1.0;
            for (long k : wallTop.keySet())
                maxRadius = Math.max(maxRadius, Math.hypot(kx(k) - cx, kz(k) - cz));
            // For a radius of 20, round(4.4) gives 4. A radius of 5 gives 1, which is clamped up
            // to 2. A radius of 50 gives 11, which is clamped down to 10.
            int rise = Math.max(RISE_MIN, Math.min(RISE_MAX, (int) Math.round(maxRadius * RISE_FACTOR)));
            // dome top per interior column, falling off quadratically to the wall top at the radius
            Map<Long, Integer> top = new HashMap<>(interior.size() * 2);
            for (long k : interior) {
                int x = kx(k), z = kz(k);
                double d = Math.hypot(x - cx, z - cz);
                // Columns at or beyond maxRadius get 0 and sit exactly at maxWallTop. For rise 4
                // at half the radius, 1 - 0.25 = 0.75, which adds 3.
                double falloff = Math.max(0.0, 1.0 - (d * d) / (maxRadius * maxRadius));
                top.put(k, maxWallTop + (int) Math.round(rise * falloff));
            }

            int[][] dirs = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
            // fill each column down to its lowest neighbour so steps leave no gaps
            for (long k : interior) {
                int x = kx(k), z = kz(k);
                int yTop = top.get(k);
                int floorY = yTop;
                boolean touchesWall = false;
                for (int[] d : dirs) {
                    long nk = key(x + d[0], z + d[1]);
                    Integer n = top.get(nk);
                    if (n != null) {
                        floorY = Math.min(floorY, n);
                    } else if (wallTop.containsKey(nk)) {
                        touchesWall = true;
                    }
                }
                // An edge column is filled over its whole height down to the rim. Any other column
                // goes down to its lowest roof neighbour. For a top of rim+5 with a neighbour at
                // rim+3, blocks rim+3 through rim+5 are placed.
                if (touchesWall) floorY = maxWallTop; // tie into the wall rim, no lip/gap
                if (floorY < maxWallTop) floorY = maxWallTop; // floor of the dome sits at wall-top
                for (int y = floorY; y <= yTop; y++) {
                    order.add(place(x, y, z, glass));
                }
            }
        }

        // Keep the gates open: drop any dome/rim block in the 3x3 columns around a gate,
        // from sc - 1 to sc + 2 blocks above it.
        List<class_2338> gates = plan.gates();
        if (!gates.isEmpty()) {
            // With sc = 4, layers gate+3 through gate+6 are dropped: four layers across the 3x3
            // columns.
            int sc = 4;
            // This filter also removes rim-raising blocks, not only dome blocks.
            order.removeIf(placement -> {
                class_2338 q = placement.pos();
                for (class_2338 g : gates) {
                    if (Math.abs(q.method_10263() - g.method_10263()) <= 1 && Math.abs(q.method_10260() - g.method_10260()) <= 1
                            && q.method_10264() >= g.method_10264() + sc - 1 && q.method_10264() <= g.method_10264() + sc + 2) {
                        return true;
                    }
                }
                return false;
            });
        }
        if (order.isEmpty()) return;

        // place bottom-up
        order.sort(Comparator.comparingInt(placement -> placement.pos().method_10264()));
        HouseBuildManager.submit(level, order, null, List.of());
    }

    private static HouseBuildManager.Placement place(int x, int y, int z, class_2680 state) {
        return new HouseBuildManager.Placement(new class_2338(x, y, z), state, null, false);
    }

    private static Set<Long> floodInterior(int cx, int cz, Set<Long> wall, int minX, int maxX, int minZ, int maxZ) {
        Set<Long> seen = new HashSet<>();
        long start = key(cx, cz);
        // If the Brain Node stands on a wall column, the interior is empty and only the rim is
        // raised.
        if (wall.contains(start)) return seen;
        ArrayDeque<Long> q = new ArrayDeque<>();
        q.add(start);
        seen.add(start);
        // The cap is checked once per polled column, so up to three more columns can be added
        // after it, giving MAX_INTERIOR + 3 at most.
        while (!q.isEmpty() && seen.size() < MAX_INTERIOR) {
            long c = q.poll();
            int x = kx(c), z = kz(c);
            for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                int nx = x + d[0], nz = z + d[1];
                if (nx < minX || nx > maxX || nz < minZ || nz > maxZ) continue;
                long nk = key(nx, nz);
                if (wall.contains(nk) || seen.contains(nk)) continue;
                seen.add(nk);
                q.add(nk);
            }
        }
        return seen;
    }
}
