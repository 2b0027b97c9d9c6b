package com.example.villagefightsback;

import com.example.villagefightsback.platform.DimensionTravel;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Routes any entity (player or mob) to the matching Limbo-portal destination by portal type.
 * <ul>
 *   <li>Limbo portal outside Limbo &rarr; enter Limbo; the arrival point is derived from the
 *       <em>source world's own</em> coordinates, so the same crossing always places you in the
 *       same Limbo cell.</li>
 *   <li>Limbo portal <em>inside</em> Limbo &rarr; the {@link LimboDrift} type of the Limbo chunk
 *       picks the destination (Overworld at the same position / Nether / Overworld scaled up by 16).</li>
 * </ul>
 * Arrival always lands on / builds a Limbo Portal at the far end.
 */
public final class LimboPortalForcer {

    private static final int SEARCH_RADIUS = 24;

    /** Landing height in Limbo when the destination is not over the cube. */
    private static final int FLOAT_Y = 128;
    private static final int CUBE_MIN = -11, CUBE_MAX = 10; // footprint of the cube around (0,0)
    private static final int ABOVE_CUBE_Y = 83;

    private LimboPortalForcer() {}

    /** Teleport {@code entity} (standing in {@code from}) to the destination chosen by portal type. */
    public static void teleport(class_1297 entity, class_3218 from) {
        MinecraftServer server = from.method_8503();
        // Without a server there is no destination to look up, so the entity is left where it is.
        if (server == null) return;
        long seed = from.method_8412();
        boolean inLimbo = LimboDimension.LIMBO.equals(from.method_27983());

        // Captured before the branches because only entry into Limbo uses the fixed cube/float
        // heights; every exit uses terrain height.
        boolean destIsLimbo = !inLimbo;
        int ex = entity.method_24515().method_10263(), ez = entity.method_24515().method_10260();
        class_3218 dest;
        int tx, tz;
        boolean driftDest;
        if (!inLimbo) {
            // Source world -> enter Limbo. Overworld columns of the OVERWORLD drift type keep their
            // exact position; everything else maps to a 1/16 cell offset.
            dest = server.method_3847(LimboDimension.LIMBO);
            // The shift floors for negative coordinates too, so ex = -1 gives chunk -1 rather than
            // 0, the same chunk the drift lookup uses on the way back.
            int cx = ex >> 4, cz = ez >> 4;
            driftDest = false;
            if (class_1937.field_25179.equals(from.method_27983())
                    && LimboDrift.type(seed, cx, cz) == LimboDrift.Type.OVERWORLD) {
                tx = ex; tz = ez; // exact position
                driftDest = true;
            } else {
                // floorDiv rounds toward negative infinity, so ex = -17 maps to cell -2 and ex =
                // 31 to cell 1; plain division would fold -15..15 all into cell 0.
                tx = Math.floorDiv(ex, 16); tz = Math.floorDiv(ez, 16); // cell offset
            }
        } else {
            // Limbo source -> destination picked by this Limbo chunk's drift type.
            int cx = ex >> 4, cz = ez >> 4;
            LimboDrift.Type t = LimboDrift.type(seed, cx, cz);
            if (t == LimboDrift.Type.OVERWORLD) {
                dest = server.method_3847(class_1937.field_25179); tx = ex; tz = ez; // same position
            } else if (t == LimboDrift.Type.NETHER) {
                // Nether: the chunk index is divided by 8 and turned back into block units,
                // keeping the offset inside the chunk. ex = 200 gives cx = 12, (12 >> 3) << 4 =
                // 16, plus 200 & 15 = 8, so tx = 24. ex = -1 gives -16 + 15 = -1.
                dest = server.method_3847(class_1937.field_25180); tx = (cx >> 3 << 4) + (ex & 15); tz = (cz >> 3 << 4) + (ez & 15);
            } else {
                // ex = 10 lands at tx = 160. Large Limbo coordinates multiply into much larger
                // destination ones.
                dest = server.method_3847(class_1937.field_25179); tx = ex * 16; tz = ez * 16; // scaled up by 16
            }
            driftDest = false;
        }
        // If the server returns no world for the chosen key, nothing is moved or built.
        if (dest == null) return;

        // The returned position is the bottom interior block of a portal, whether it was found or
        // freshly built.
        class_2338 stand = findOrBuildPortal(dest, tx, tz, destIsLimbo, driftDest);

        // The +0.5 centres the entity in the block column. Y is the block's bottom, so the feet
        // stand in the lowest portal block.
        double x = stand.method_10263() + 0.5, y = stand.method_10264(), z = stand.method_10260() + 0.5;
        if (entity instanceof class_3222 player) {
            player.method_14251(dest, x, y, z, player.method_36454(), player.method_36455());
            player.method_30229();
        } else {
            // The move may hand back a different entity object, so the follow-up call goes to the
            // returned one and is skipped when it is null.
            class_1297 moved = DimensionTravel.teleport(entity, dest, x, y, z);
            if (moved != null) moved.method_30229();
        }
    }

    /**
     * Prefer the existing Limbo Portal nearest the landing point; if none is within
     * {@link #SEARCH_RADIUS}, build one fresh.
     */
    private static class_2338 findOrBuildPortal(class_3218 dest, int tx, int tz, boolean destIsLimbo, boolean driftDest) {
        // The height is chosen first so the portal search is centred on the landing height, not
        // only on the column.
        int baseY = chooseBaseY(dest, tx, tz, destIsLimbo, driftDest);
        // Reusing a nearby portal keeps repeated crossings to the same target from stacking new
        // portals.
        class_2338 existing = findNearbyPortal(dest, tx, baseY, tz);
        if (existing != null) return existing;
        return buildPortal(dest, new class_2338(tx, baseY, tz));
    }

    /**
     * Y for the landing portal:
     * <ul>
     *   <li>Limbo destination (not drifted): on top of the cube ({@link #ABOVE_CUBE_Y}) when (tx,tz)
     *       is over it, else {@link #FLOAT_Y}.</li>
     *   <li>Otherwise: one above the terrain heightmap, so the portal rises out of the ground
     *       instead of floating over it, clamped to at least build-floor+2 so it can't clip into
     *       the void.</li>
     * </ul>
     */
    private static int chooseBaseY(class_3218 dest, int tx, int tz, boolean destIsLimbo, boolean driftDest) {
        // driftDest is set only for exact-position Overworld entries into Limbo, so those landings
        // follow terrain like an exit would.
        if (destIsLimbo && !driftDest) {
            // Both bounds are inclusive: -11..10 is 22 blocks on each axis.
            boolean onCube = tx >= CUBE_MIN && tx <= CUBE_MAX && tz >= CUBE_MIN && tz <= CUBE_MAX;
            return onCube ? ABOVE_CUBE_Y : FLOAT_Y;
        }
        // Drifted / Overworld landing: rise out of the terrain.
        int surface = dest.method_8624(class_2902.class_2903.field_13203, tx, tz);
        if (class_1937.field_25180.equals(dest.method_27983())) {
            // The Nether heightmap reports the roof, so walk down through it and the open space
            // below to the first solid block under air; the surface is the block above it.
            class_2338.class_2339 p = new class_2338.class_2339(tx, surface - 1, tz);
            int floorY = dest.method_31607();
            while (p.method_10264() > floorY && !dest.method_8320(p).method_26215()) p.method_10098(class_2350.field_11033);
            while (p.method_10264() > floorY && dest.method_8320(p).method_26215()) p.method_10098(class_2350.field_11033);
            surface = p.method_10264() + 1;
        }
        // If the surface reads 0 on a world whose floor is 0, the result is 2, not 1, leaving room
        // for the platform at baseY - 1.
        return Math.max(dest.method_31607() + 2, surface + 1);
    }

    /** Nearest existing Limbo Portal within {@link #SEARCH_RADIUS}, returned as the bottom-most portal block of its column. */
    private static class_2338 findNearbyPortal(class_3218 level, int cx, int cy, int cz) {
        class_2338.class_2339 cursor = new class_2338.class_2339();
        class_2338 best = null;
        int bestD = Integer.MAX_VALUE;
        // The scan covers 49 x 49 x 49 = 117,649 positions per call. Widening SEARCH_RADIUS grows
        // this cubically.
        for (int dx = -SEARCH_RADIUS; dx <= SEARCH_RADIUS; dx++) {
            for (int dz = -SEARCH_RADIUS; dz <= SEARCH_RADIUS; dz++) {
                for (int dy = -SEARCH_RADIUS; dy <= SEARCH_RADIUS; dy++) {
                    cursor.method_10103(cx + dx, cy + dy, cz + dz);
                    if (!level.method_8477(cursor)) continue;
                    if (level.method_8320(cursor).method_27852(ModBlocks.LIMBO_PORTAL.get())) {
                        // Walk to the frame-interior base (bottom-most portal block in this column).
                        class_2338.class_2339 base = cursor.method_25503();
                        // This walk can leave the search cube, so the returned base may lie
                        // further from the centre than SEARCH_RADIUS.
                        while (level.method_8320(base.method_10074()).method_27852(ModBlocks.LIMBO_PORTAL.get())) {
                            base.method_10098(class_2350.field_11033);
                        }
                        // The distance is measured to the block that was hit, not to the
                        // walked-down base. Ties keep the first hit because the comparison is
                        // strict.
                        int distSq = dx * dx + dy * dy + dz * dz;
                        if (distSq < bestD) {
                            bestD = distSq;
                            best = base.method_10062();
                        }
                    }
                }
            }
        }
        return best;
    }

    /**
     * Builds a 2x3 Limbo Portal with its frame and a platform beneath it, with the interior's
     * bottom-left block at {@code interiorBase}.
     */
    private static class_2338 buildPortal(class_3218 level, class_2338 interiorBase) {
        int bx = interiorBase.method_10263(), by = interiorBase.method_10264(), bz = interiorBase.method_10260();
        class_2680 frame = class_2246.field_10540.method_9564();
        class_2680 floor = class_2246.field_10540.method_9564(); // solid platform under the portal
        // Portal interior spans world X.
        class_2680 portal = ModBlocks.LIMBO_PORTAL.get().method_9564()
                .method_11657(LimboPortalBlock.AXIS, class_2350.class_2351.field_11048);

        class_2338.class_2339 cursor = new class_2338.class_2339();
        // 5 x 5 (dx -1..3, dz -2..2) solid platform, one below the interior.
        for (int dx = -1; dx <= 3; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                level.method_8652(cursor.method_10103(bx + dx, by - 1, bz + dz), floor, 3);
            }
        }
        // Interior and frame area cleared first.
        for (int dx = -1; dx <= 2; dx++) {
            for (int dy = -1; dy <= 3; dy++) {
                level.method_8652(cursor.method_10103(bx + dx, by + dy, bz), class_2246.field_10124.method_9564(), 3);
            }
        }
        // Frame: 4 wide (dx -1..2) x 5 tall (dy -1..3).
        for (int dx = -1; dx <= 2; dx++) {
            level.method_8652(cursor.method_10103(bx + dx, by - 1, bz), frame, 3);
            level.method_8652(cursor.method_10103(bx + dx, by + 3, bz), frame, 3);
        }
        for (int dy = 0; dy <= 2; dy++) {
            level.method_8652(cursor.method_10103(bx - 1, by + dy, bz), frame, 3);
            level.method_8652(cursor.method_10103(bx + 2, by + dy, bz), frame, 3);
        }
        // Interior portal: 2 wide (dx 0..1) x 3 tall (dy 0..2).
        for (int dx = 0; dx <= 1; dx++) {
            for (int dy = 0; dy <= 2; dy++) {
                level.method_8652(cursor.method_10103(bx + dx, by + dy, bz), portal, 3);
            }
        }
        // Same position as interiorBase; callers place the entity on it.
        return new class_2338(bx, by, bz);
    }
}
