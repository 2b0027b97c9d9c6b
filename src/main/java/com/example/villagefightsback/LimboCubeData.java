/*
 * Saved record, per Limbo level, of the chunks whose cube is already built, kept as a set of chunk
 * keys stored as a long array named built.
 */
package com.example.villagefightsback;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

public class LimboCubeData extends class_18 {

    private static final String NAME = "thevillagefightsback_limbo_cubes";
    private final Set<Long> built = new HashSet<>();

    public static LimboCubeData get(class_3218 limbo) {
        // Loads the record stored under NAME from the level's data storage, or creates an empty
        // one.
        return limbo.method_17983().method_17924(LimboCubeData::load, LimboCubeData::new, NAME);
    }

    /** Mark the chunk. Returns true only the first time (the caller builds the cube then). */
    public boolean markBuilt(long chunkKey) {
        if (built.add(chunkKey)) {
            // Marks the record dirty so the new key gets saved; a repeated key leaves the set
            // unchanged and saves nothing.
            method_80();
            return true;
        }
        return false;
    }

    public static LimboCubeData load(class_2487 tag) {
        LimboCubeData data = new LimboCubeData();
        for (long k : tag.method_10565("built")) {
            data.built.add(k);
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        tag.method_10564("built", built.stream().mapToLong(Long::longValue).toArray());
        return tag;
    }
}
