/*
 * Server-wide register of creatures sent to Limbo that keeps each Entry in three indexes: all
 * entries by token, entries grouped per creature UUID, and, only for entries not held as items, a
 * gravel key built from dimension and position. Mutators mark the data dirty whenever they change
 * something, and load rebuilds the same three indexes from the saved entries list. Entry fields
 * that make up the gravel key must be changed through markHeld, markPlaced or moveGravel, which
 * drop the old key first; setting them directly leaves the gravel index pointing at a stale key.
 */
package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Limbo's register: every creature sent to Limbo gets an entry with a token, stored in the overworld's
 * saved data for the whole server. Entries are indexed by token, by gravel position and by creature.
 */
public class LimboData extends class_18 {

    private static final String NAME = "thevillagefightsback_limbo";

    /**
     * HP threshold for unstable Limbo gravel. {@link Entry#unstable()} reads the live config option
     * {@code unstableLimboGravelHpThreshold} instead.
     */
    public static final float UNSTABLE_HP = 150.0F;

    /**
     * The token identifies an entry; one creature can have several entries. Old entries without a
     * token get a fresh one on load.
     */
    public static final class Entry {
        /**
         * Entry does not override equals or hashCode, so the per-creature sets add and remove
         * entries by identity.
         */
        public final UUID token;
        public final UUID creature;                  // the creature's UUID
        /**
         * originDim and gravelPos make up the gravel key, so change them only through the
         * register's methods.
         */
        public class_5321<class_1937> originDim;
        public class_2338 gravelPos;                // where its gravel lies
        public final long entryTime;                // time of entry
        public final String name;
        public UUID marker;                         // marker entity, if present
        public final String typeId;                 // entity type id
        public final float maxHealth;
        public final boolean stormPart;             // part of a Wither Storm
        public boolean held;                        // carried as an item (no gravel then)
        /**
         * Reset to 0 when the entry is marked held and set again when it is placed.
         */
        public long unstableUntil;                  // end of the unstable period

        public Entry(UUID token, UUID creature,
                     class_5321<class_1937> originDim,
                     class_2338 gravelPos, long entryTime, String name, UUID marker,
                     String typeId, float maxHealth, boolean stormPart, boolean held,
                     long unstableUntil) {
            this.token = token;
            this.creature = creature;
            this.originDim = originDim;
            this.gravelPos = gravelPos;
            this.entryTime = entryTime;
            this.name = name;
            this.marker = marker;
            // A null type id is stored as empty text, so saving never writes a null string.
            this.typeId = typeId == null ? "" : typeId;
            this.maxHealth = maxHealth;
            this.stormPart = stormPart;
            this.held = held;
            this.unstableUntil = unstableUntil;
        }

        /** Unstable Limbo gravel: max health above the configured threshold. */
        public boolean unstable() {
            // Strictly greater: with a threshold of 150, a 150 HP creature is stable and one with
            // 150.5 is unstable.
            return maxHealth > Config.unstableLimboGravelHpThreshold();
        }
    }

    private final Map<UUID, Entry> byToken = new HashMap<>();
    /**
     * Holds only entries lying as gravel; held entries keep their last position but have no key
     * here.
     */
    private final Map<String, Entry> byGravel = new HashMap<>(); // "dim@pos" → entry
    /**
     * A creature's set is removed once it is empty, so creatureCount counts creatures with at
     * least one entry.
     */
    private final Map<UUID, Set<Entry>> byCreature = new HashMap<>();

    public static LimboData get(MinecraftServer server) {
        // One register for the whole server, loaded with load or created empty under NAME.
        return server.method_30002().method_17983().method_17924(
                LimboData::load,
                LimboData::new,
                NAME);
    }

    private static String gravelKey(
            class_5321<class_1937> dim, class_2338 pos) {
        // The key is the dimension id, an @ and the position packed into a long, so the same
        // position in two dimensions gives two keys.
        return dim.method_29177() + "@" + pos.method_10063();
    }

    public int creatureCount() {
        return byCreature.size();
    }

    public Entry getByToken(UUID token) {
        return byToken.get(token);
    }

    public Entry getByGravel(
            class_5321<class_1937> dim, class_2338 pos) {
        return byGravel.get(gravelKey(dim, pos));
    }

    public boolean hasGravelAt(
            class_5321<class_1937> dim, class_2338 pos) {
        return byGravel.containsKey(gravelKey(dim, pos));
    }

    public Set<Entry> getByCreature(UUID uuid) {
        Set<Entry> set = byCreature.get(uuid);
        // Returns a copy or an immutable empty set, so callers cannot change the index through it.
        return set == null ? java.util.Set.of() : new HashSet<>(set);
    }

    public boolean isCreatureRegistered(UUID uuid) {
        Set<Entry> set = byCreature.get(uuid);
        return set != null && !set.isEmpty();
    }

    /** Snapshot of all stored entries. */
    public List<Entry> entries() {
        return new ArrayList<>(byToken.values());
    }

    public void add(Entry entry) {
        byToken.put(entry.token, entry);
        byCreature.computeIfAbsent(entry.creature, k -> new HashSet<>()).add(entry);
        // Only entries lying as gravel get a gravel key.
        if (!entry.held) {
            byGravel.put(gravelKey(entry.originDim, entry.gravelPos), entry);
        }
        method_80();
    }

    /** Item form: the entry leaves the gravel index. */
    public void markHeld(Entry entry) {
        // Only a placed entry has a key to drop; calling this on an entry already held just sets
        // the flags again.
        if (!entry.held) {
            byGravel.remove(gravelKey(entry.originDim, entry.gravelPos));
        }
        entry.held = true;
        entry.unstableUntil = 0L;
        method_80();
    }

    /** Puts the entry's gravel at a new place, with a marker and an unstable period, and indexes it again. */
    public void markPlaced(Entry entry, class_5321<class_1937> dim,
                           class_2338 pos, UUID marker, long unstableUntil) {
        // The old key is removed before the dimension and position change, because the key is
        // built from them.
        if (!entry.held) {
            byGravel.remove(gravelKey(entry.originDim, entry.gravelPos));
        }
        entry.held = false;
        entry.originDim = dim;
        entry.gravelPos = pos;
        entry.marker = marker;
        entry.unstableUntil = unstableUntil;
        byGravel.put(gravelKey(dim, pos), entry);
        method_80();
    }

    /** Moves the entry's gravel within its dimension. */
    public void moveGravel(Entry entry, class_2338 newPos) {
        if (!entry.held) {
            byGravel.remove(gravelKey(entry.originDim, entry.gravelPos));
        }
        entry.gravelPos = newPos;
        byGravel.put(gravelKey(entry.originDim, newPos), entry);
        method_80();
    }

    public Entry removeByToken(UUID token) {
        Entry entry = byToken.remove(token);
        if (entry != null) {
            // detach clears the gravel and creature indexes and marks the data dirty; an unknown
            // token changes nothing and returns null.
            detach(entry);
        }
        return entry;
    }

    public Entry removeByGravel(
            class_5321<class_1937> dim, class_2338 pos) {
        // The entry is looked up first because its token is needed to remove it from the token
        // index.
        Entry entry = byGravel.get(gravelKey(dim, pos));
        if (entry != null) {
            byToken.remove(entry.token);
            detach(entry);
        }
        return entry;
    }

    public Set<Entry> removeByCreature(UUID uuid) {
        // The creature's whole set is removed at once, so no per-entry detach is needed; the set
        // returned is the removed one.
        Set<Entry> set = byCreature.remove(uuid);
        if (set == null) {
            return java.util.Set.of();
        }
        for (Entry entry : set) {
            byToken.remove(entry.token);
            if (!entry.held) {
                byGravel.remove(gravelKey(entry.originDim, entry.gravelPos));
            }
        }
        method_80();
        return set;
    }

    private void detach(Entry entry) {
        if (!entry.held) {
            byGravel.remove(gravelKey(entry.originDim, entry.gravelPos));
        }
        Set<Entry> set = byCreature.get(entry.creature);
        if (set != null) {
            set.remove(entry);
            // Dropping the empty set keeps isCreatureRegistered and creatureCount in line with the
            // stored entries.
            if (set.isEmpty()) {
                byCreature.remove(entry.creature);
            }
        }
        method_80();
    }

    public static LimboData load(class_2487 tag) {
        LimboData data = new LimboData();
        // Type 10 is the NBT compound type, so only compound elements of the entries list are
        // read.
        class_2499 list = tag.method_10554("entries", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 t = list.method_10602(i);
            // old entries without a token get a fresh one
            UUID token = t.method_25928("token") ? t.method_25926("token") : UUID.randomUUID();
            // A token generated just above is written back on the next save and stays fixed from
            // then on.
            UUID creature = t.method_25926("uuid");
            var dim = class_5321.method_29179(
                    class_7924.field_41223,
                    new class_2960(t.method_10558("dim")));
            class_2338 pos = class_2338.method_10092(t.method_10537("pos"));
            // A missing marker tag loads as null, matching the save, which writes marker only when
            // it is set.
            UUID marker = t.method_25928("marker") ? t.method_25926("marker") : null;
            Entry entry = new Entry(token, creature, dim, pos, t.method_10537("time"), t.method_10558("name"),
                    marker, t.method_10558("type"),
                    t.method_10583("maxhp"), t.method_10577("storm"), t.method_10577("held"),
                    t.method_10537("unstable"));
            // The indexes are filled the same way add fills them, but the freshly loaded data is
            // not marked dirty.
            data.byToken.put(token, entry);
            data.byCreature.computeIfAbsent(creature, k -> new HashSet<>()).add(entry);
            if (!entry.held) {
                data.byGravel.put(gravelKey(dim, pos), entry);
            }
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        class_2499 list = new class_2499();
        for (Entry entry : byToken.values()) {
            class_2487 t = new class_2487();
            t.method_25927("token", entry.token);
            t.method_25927("uuid", entry.creature);
            t.method_10582("dim", entry.originDim.method_29177().toString());
            // Held entries still save their last dimension and position; load leaves them out of
            // the gravel index.
            t.method_10544("pos", entry.gravelPos.method_10063());
            t.method_10544("time", entry.entryTime);
            t.method_10582("name", entry.name == null ? "" : entry.name);
            if (entry.marker != null) {
                t.method_25927("marker", entry.marker);
            }
            t.method_10582("type", entry.typeId);
            t.method_10548("maxhp", entry.maxHealth);
            t.method_10556("storm", entry.stormPart);
            t.method_10556("held", entry.held);
            t.method_10544("unstable", entry.unstableUntil);
            list.add(t);
        }
        tag.method_10566("entries", list);
        return tag;
    }
}
