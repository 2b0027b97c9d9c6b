package com.example.villagefightsback.infection;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_7045;
import net.minecraft.class_7924;

/**
 * Reads a village structure start back out of the saved structure data and turns each
 * building piece's bounding box into a {@link StructureZones} box.
 */
public final class VillageBuildings {
    /** Pieces shorter than this are not counted as buildings. */
    private static final int MIN_BUILDING_HEIGHT = 4;

    private VillageBuildings() {
    }

    /**
     * Finds the village start at {@code pos} (or, failing that, a valid village start referenced
     * by its chunk) and registers every piece at least {@link #MIN_BUILDING_HEIGHT} tall as a
     * zone box. Returns how many pieces were claimed (0 when no village is found).
     */
    public static int protectVillageAt(class_3218 level, class_2338 pos) {
        // Falls back to the chunk's references when no start is found at the position or the found
        // start is not valid.
        class_3449 start = level.method_27056().method_41413(pos, class_7045.field_37045);
        if (start == null || !start.method_16657()) {
            start = fromChunk(level, pos);
            if (start == null) {
                return 0;
            }
        }
        StructureZones zones = StructureZones.get(level);
        int claimed = 0;
        for (class_3443 piece : start.method_14963()) {
            class_3341 b = piece.method_14935();
            // Pieces lower than four blocks are skipped and not counted.
            if (b.method_35419() - b.method_35416() + 1 < MIN_BUILDING_HEIGHT) {
                continue;
            }
            // A piece already registered is a no-op in addBox but still adds to the returned
            // count.
            zones.addBox(b.method_35415(), b.method_35416(), b.method_35417(), b.method_35418(), b.method_35419(),
                    b.method_35420());
            claimed++;
        }
        return claimed;
    }

    /** First valid village start referenced by the chunk containing {@code pos}, or null. */
    private static class_3449 fromChunk(class_3218 level, class_2338 pos) {
        class_1923 chunk = new class_1923(pos);
        class_2378<class_3195> registry = level.method_30349().method_30530(class_7924.field_41246);
        // Keeps only structures in the village tag, and returns the first of those whose start is
        // valid.
        for (class_3449 s : level.method_27056().method_41035(chunk, structure ->
                registry.method_47983(structure).method_40220(class_7045.field_37045))) {
            if (s.method_16657()) {
                return s;
            }
        }
        return null;
    }
}
