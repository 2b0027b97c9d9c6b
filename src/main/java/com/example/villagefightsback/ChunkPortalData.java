package com.example.villagefightsback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/** Persisted chunk-portal state on the overworld's data storage: the activation flag, the
 *  portal chunk keys and the Limbo-ring chunk keys. */
public class ChunkPortalData extends class_18 {
    private static final String NAME = "thevillagefightsback_chunk_portals";

    private boolean activated = false;
    private final Set<Long> portals = new HashSet<>();
    private final Set<Long> limboRings = new HashSet<>();
    /** Next-spawn values per chunk key; kept in memory only. */
    private final Map<Long, Long> nextSpawn = new HashMap<>();

    /** Get (or lazily create) the persisted state, attached to the OVERWORLD's data storage. */
    public static ChunkPortalData get(MinecraftServer server) {
        class_3218 overworld = server.method_30002();
        // Always stored on the overworld, whichever dimension the caller is in.
        return overworld.method_17983()
                .method_17924(ChunkPortalData::load, ChunkPortalData::new, NAME);
    }

    public boolean isActivated() {
        return this.activated;
    }

    public void setActivated(boolean v) {
        // Marks dirty only on a real change.
        if (this.activated != v) {
            this.activated = v;
            this.method_80();
        }
    }

    /**
     * Returns the live set; adding through it skips the dirty mark, so use addPortal instead.
     */
    public Set<Long> portals() {
        return this.portals;
    }

    public boolean isPortal(long chunkLong) {
        return this.portals.contains(chunkLong);
    }

    public void addPortal(long chunkLong) {
        // A duplicate key leaves the set unchanged and does not mark the data dirty.
        if (this.portals.add(chunkLong)) {
            this.method_80();
        }
    }

    public boolean isLimboRing(long chunkLong) {
        return this.limboRings.contains(chunkLong);
    }

    public void addLimboRing(long chunkLong) {
        if (this.limboRings.add(chunkLong)) {
            this.method_80();
        }
    }

    /** Mutable map; changes do not mark the data dirty and are not saved. */
    public Map<Long, Long> nextSpawn() {
        // The map is empty after every load.
        return this.nextSpawn;
    }

    /** Load persisted state; only activation, the portal set and the Limbo-ring set are saved. */
    public static ChunkPortalData load(class_2487 tag) {
        ChunkPortalData d = new ChunkPortalData();
        // Missing keys read as false and as empty arrays, so new worlds load as inactive with no
        // chunks.
        d.activated = tag.method_10577("activated");
        for (long k : tag.method_10565("portals")) d.portals.add(k);
        for (long k : tag.method_10565("limboRings")) d.limboRings.add(k);
        return d;
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        tag.method_10556("activated", this.activated);
        // The boxed keys are unboxed into a long array for storage.
        tag.method_10564("portals", this.portals.stream().mapToLong(Long::longValue).toArray());
        tag.method_10564("limboRings", this.limboRings.stream().mapToLong(Long::longValue).toArray());
        return tag;
    }
}
