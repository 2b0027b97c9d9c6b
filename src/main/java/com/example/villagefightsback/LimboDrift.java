package com.example.villagefightsback;

import java.util.Map;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2672;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_2841;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_6880;

/**
 * 'Terrain drift': a small share of limbo chunks, chosen deterministically from a hash of the world
 * seed and the chunk coordinates, is linked to a twin chunk in the Overworld or the Nether and gets
 * that twin's blocks, biomes and block entities copied in. All other chunks are left alone.
 *
 * <p>The copy is done a few sections per server tick by {@link LimboDriftEvents}, which also mirrors
 * block breaks and placements between a drift chunk and its twin. A Nether twin is the limbo chunk
 * coordinate divided by 8, so 8×8 limbo chunks share one Nether chunk.
 */
public final class LimboDrift {
    private LimboDrift() {}

    public enum Type { NONE, OVERWORLD, NETHER }

    /** Chance per chunk of drifting from each dimension. */
    public static double overworldChance = 0.02;
    public static double netherChance = 0.01;

    /** Chunks within one chunk of the origin never drift, so the cube's chunks are never overwritten. */
    public static Type type(long seed, int cx, int cz) {
        // Only chunks -1..1 on both axes are excluded. The force-loaded ring at -2 and 1 is not
        // covered by this rule.
        if (Math.abs(cx) <= 1 && Math.abs(cz) <= 1) return Type.NONE;
        // Products and XORs wrap on overflow; the same seed and chunk always give the same type.
        long h = seed ^ 0xD1FF5EED12345678L ^ (cx * 0x9E3779B97F4A7C15L) ^ (cz * 0xC2B2AE3D27D4EB4FL);
        h ^= h >>> 30; h *= 0xBF58476D1CE4E5B9L;
        h ^= h >>> 27; h *= 0x94D049BB133111EBL;
        h ^= h >>> 31;
        // The top 53 bits become a double in [0, 1). The largest value, 2^53 - 1, maps just under
        // 1.
        double r = (h >>> 11) * 0x1.0p-53;
        // With the default chances, r < 0.02 drifts from the Overworld and 0.02 <= r < 0.03 from
        // the Nether. The two chances together should not exceed 1.
        if (r < overworldChance) return Type.OVERWORLD;
        if (r < overworldChance + netherChance) return Type.NETHER;
        return Type.NONE;
    }

    public static class_5321<class_1937> twinDimension(Type t) {
        return t == Type.NETHER ? class_1937.field_25180 : class_1937.field_25179;
    }

    /** The twin chunk backing a cube chunk: 1:1 for the Overworld, shrunk 8× for the Nether. */
    public static class_1923 twinChunk(Type t, int cx, int cz) {
        // >> 3 rounds down for negatives too: limbo chunks 8..15 map to Nether chunk 1, and -8..-1
        // map to -1.
        return t == Type.NETHER ? new class_1923(cx >> 3, cz >> 3) : new class_1923(cx, cz);
    }

    // ----- the copy engine ----------------------------------------------------------------------------

    /**
     * Copies one 16-block section of the twin chunk into the limbo chunk: every block slot (Nether heights
     * outside 0..255 become air) plus the biomes covering it. Blocks are written straight into the chunk.
     */
    @SuppressWarnings("unchecked")
    public static void copySection(class_3218 limbo, class_2818 limboChunk, class_2818 twinChunk,
                                   Type type, int sectionIndex) {
        // Section 0 starts at the world's minimum Y, and each index adds 16 blocks.
        int baseY = limbo.method_31607() + sectionIndex * 16;
        boolean nether = type == Type.NETHER;
        int minX = limboChunk.method_12004().method_8326(), minZ = limboChunk.method_12004().method_8328();
        class_2680 air = class_2246.field_10124.method_9564();
        class_2338.class_2339 lp = new class_2338.class_2339();
        class_2338.class_2339 tp = new class_2338.class_2339();
        for (int y = 0; y < 16; y++) {
            int wy = baseY + y;
            // For a Nether twin only heights 0..255 are read; every other height is filled with
            // air.
            boolean inTwin = !nether || (wy >= 0 && wy < 256);
            for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
                int wx = minX + x, wz = minZ + z;
                class_2680 st = inTwin ? twinChunk.method_8320(tp.method_10103(wx, wy, wz)) : air;
                limboChunk.method_12010(lp.method_10103(wx, wy, wz), st, false);
            }
        }
        class_2826 lsec = limboChunk.method_38259(sectionIndex);
        // Without a section object the blocks are still written but the biomes are skipped.
        if (lsec == null) return;
        class_2841<class_6880<class_1959>> bio =
                (class_2841<class_6880<class_1959>>) (Object) lsec.method_38294();
        // Shifting by 2 turns block and chunk coordinates into 4-block biome cells. For example,
        // baseY -64 gives qy0 -16.
        int qx0 = twinChunk.method_12004().field_9181 << 2, qz0 = twinChunk.method_12004().field_9180 << 2,
                qy0 = baseY >> 2;
        for (int by = 0; by < 4; by++) {
            // Nether biome samples are clamped to quart heights 0..63.
            int qy = nether ? Math.max(0, Math.min(63, qy0 + by)) : qy0 + by;
            for (int bx = 0; bx < 4; bx++) for (int bz = 0; bz < 4; bz++) {
                class_6880<class_1959> biome = twinChunk.method_16359(qx0 + bx, qy, qz0 + bz);
                bio.method_12328(bx, by, bz, biome);
            }
        }
    }

    /**
     * Loads each twin block entity's data into the limbo block entity at the same column position,
     * when both are of the same type.
     */
    public static void copyBlockEntities(class_3218 limbo, class_2818 limboChunk, class_2818 twinChunk) {
        class_1923 lp = limboChunk.method_12004();
        for (Map.Entry<class_2338, class_2586> e : twinChunk.method_12214().entrySet()) {
            class_2338 tpos = e.getKey();
            class_2586 tbe = e.getValue();
            // & 15 keeps the twin's column inside its chunk and re-bases it onto the limbo chunk,
            // with Y unchanged.
            class_2338 lpos = new class_2338(lp.method_8326() + (tpos.method_10263() & 15), tpos.method_10264(),
                    lp.method_8328() + (tpos.method_10260() & 15));
            class_2586 lbe = limboChunk.method_8321(lpos);
            // Block entities of a different type, or missing on the limbo side, are left as they
            // are.
            if (lbe != null && lbe.method_11017() == tbe.method_11017()) {
                lbe.method_11014(tbe.method_38244());
            }
        }
    }

    /** Column-mapped positions between a twin chunk and its cube chunk (Y identity). */
    public static class_2338 toTwinBlock(class_1923 twinChunkPos, class_2338 limboPos) {
        // For example, limbo x = 37 is column 5, so it maps to the twin chunk's minimum X + 5.
        return new class_2338(twinChunkPos.method_8326() + (limboPos.method_10263() & 15), limboPos.method_10264(),
                twinChunkPos.method_8328() + (limboPos.method_10260() & 15));
    }

    public static class_2338 toLimboBlock(class_1923 limboChunkPos, class_2338 twinPos) {
        return new class_2338(limboChunkPos.method_8326() + (twinPos.method_10263() & 15), twinPos.method_10264(),
                limboChunkPos.method_8328() + (twinPos.method_10260() & 15));
    }

    /**
     * Marks the chunk for saving and sends it to every limbo player within the view distance plus one
     * chunk.
     */
    public static void resend(class_3218 limbo, class_2818 chunk) {
        chunk.method_12008(true);
        class_2672 pkt = new class_2672(chunk, limbo.method_22336(), null, null);
        // One extra chunk so that players right at the edge of the view distance still get the
        // update.
        int viewDist = limbo.method_8503().method_3760().method_14568() + 1;
        class_1923 cp = chunk.method_12004();
        for (class_3222 p : limbo.method_18456()) {
            class_1923 pp = p.method_31476();
            // The distance is the larger of the X and Z chunk offsets, so the area covered is a
            // square.
            if (Math.max(Math.abs(pp.field_9181 - cp.field_9181), Math.abs(pp.field_9180 - cp.field_9180)) <= viewDist) {
                p.field_13987.method_14364(pkt);
            }
        }
    }

    /** Block-space transform from a limbo position to its twin; currently the identity for both kinds. */
    public static class_2338 twinBlock(Type t, class_2338 limboPos) {
        return limboPos;
    }
}
