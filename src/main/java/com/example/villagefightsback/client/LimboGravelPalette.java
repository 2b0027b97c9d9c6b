package com.example.villagefightsback.client;

import com.example.villagefightsback.platform.ModRegistries;

import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1011;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1826;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_897;
import net.minecraft.class_922;

/** Colour source for the Limbo-Gravel "instability" particles — one hue per mob type id. Priority: spawn
 *  egg → average sampled from the mob's entity texture → a neutral fallback. Results are cached per type id. */
public final class LimboGravelPalette {
    private LimboGravelPalette() {}

    /** 0x6A5A7A — neutral fallback colour. */
    private static final int NEUTRAL = 0x6A5A7A;

    /**
     * Entries are never removed, so a cached colour lasts as long as the class does. The map is
     * concurrent so callers on different threads can share it.
     */
    private static final Map<String, Integer> CACHE = new ConcurrentHashMap<>();

    /**
     * Returns a 0xRRGGBB colour with no alpha byte. A null or empty id gets the neutral colour and
     * never touches the cache.
     */
    public static int colorFor(String typeId) {
        if (typeId == null || typeId.isEmpty()) return NEUTRAL;
        Integer cached = CACHE.get(typeId);
        if (cached != null) return cached;
        int v = compute(typeId);
        // Neutral results are only memoized once a world exists (the texture fallback needs one); before
        // that keep recomputing so the type isn't pinned to the neutral fallback forever.
        if (v != NEUTRAL || class_310.method_1551().field_1687 != null) CACHE.put(typeId, v);
        return v;
    }

    /**
     * Every Throwable, including one from building the id, becomes the neutral colour, so no
     * failure reaches the caller.
     */
    private static int compute(String typeId) {
        try {
            class_1299<?> type = ModRegistries.ENTITY_TYPES.getValue(new class_2960(typeId));
            if (type == null) return NEUTRAL;
            class_1826 egg = class_1826.method_8019(type);
            // The mask keeps only the low 24 bits, the same 0xRRGGBB form the other sources
            // return.
            if (egg != null) return egg.method_8016(0) & 0xFFFFFF;
            Integer sampled = sampleTexture(type);
            return sampled != null ? sampled : NEUTRAL;
        } catch (Throwable t) {
            return NEUTRAL;
        }
    }

    /** Spawn a short-lived throwaway instance of {@code type}, resolve its renderer's texture, and average
     *  its opaque pixels down to one colour. */
    private static Integer sampleTexture(class_1299<?> type) {
        class_310 mc = class_310.method_1551();
        // Without a world no throwaway instance can be made. Null here sends colorFor to the
        // neutral colour and keeps it uncached.
        if (mc.field_1687 == null) return null;
        class_1297 dummy = null;
        try {
            dummy = type.method_5883(mc.field_1687);
            if (!(dummy instanceof class_1309 living)) return null;
            class_897<?> renderer = mc.method_1561().method_3953(living);
            if (!(renderer instanceof class_922 livingRenderer)) return null;
            class_2960 tex = livingRenderer.method_3931(living);
            if (tex == null) return null;
            Optional<class_3298> res = mc.method_1478().method_14486(tex);
            if (res.isEmpty()) return null;
            try (InputStream in = res.get().method_14482(); class_1011 img = class_1011.method_4309(in)) {
                return averageColor(img);
            }
        } catch (Throwable t) {
            return null;
        } finally {
            // This runs on every exit after creation, including early returns and exceptions, so
            // the throwaway instance never outlives this call.
            if (dummy != null) dummy.method_31472();
        }
    }

    private static Integer averageColor(class_1011 img) {
        // Sums are long so that 255 per channel per pixel cannot overflow on large textures.
        long r = 0, g = 0, b = 0;
        int n = 0;
        for (int y = 0; y < img.method_4323(); y++) {
            for (int x = 0; x < img.method_4307(); x++) {
                int abgr = img.method_4315(x, y); // packed ABGR (R in the low byte)
                // Pixels with alpha below 128 are skipped, so transparent areas don't pull the
                // average.
                if (((abgr >> 24) & 0xFF) < 128) continue;
                r += abgr & 0xFF;
                g += (abgr >> 8) & 0xFF;
                b += (abgr >> 16) & 0xFF;
                n++;
            }
        }
        // An image with no opaque pixels yields null, never a division by zero.
        if (n == 0) return null;
        // Per-channel means are repacked from ABGR into 0xRRGGBB. For example, sums r=300, g=150,
        // b=60 over n=3 give 100, 50 and 20, which is 0x643214.
        return (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
    }
}
