package com.example.villagefightsback.compat;

import com.example.villagefightsback.platform.PersistentData;

import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_2487;

/**
 * Mirrors the mod's villager progression, kept in persistent NBT keys, into entity scoreboard
 * tags prefixed {@code tvfb.}, and restores missing NBT keys from those tags. Booleans travel as
 * presence-only tags, numbers as value-bearing "key.value" tags.
 *
 * Everything here is a no-op when MCA is absent or the entity is not a villager.
 */
public final class VillagerRoleTags {
    private VillagerRoleTags() {}

    private static final String PREFIX = "tvfb.";

    /** Booleans that travel as presence-only tags. */
    private static final String[] BOOL_KEYS = {
            "vgun_upgraded", "vgun_stage2", "vgun_stage4", "vgun_expansion",
            "vgun_founding", "vgun_settled", "vgun_miner", "vgun_builder"};

    /** Numbers that travel as value-bearing tags ("key.value"). */
    private static final String[] INT_KEYS = {"vgun_exp_tnt", "vgun_builder_door", "vgun_kills"};
    private static final String[] LONG_KEYS = {"vgun_exp_gm"};

    /** Push a villager's gameplay NBT into its entity tags. */
    public static void mirror(class_1297 e) {
        if (!(e instanceof class_1646) || !MCACompat.present()) return;
        class_2487 nbt = PersistentData.of(e);
        // Only true values are mirrored. A false value never removes an existing tag, so a boolean
        // tag, once set, stays.
        for (String k : BOOL_KEYS) if (nbt.method_10577(k)) e.method_5780(PREFIX + k);
        for (String k : INT_KEYS) if (nbt.method_10545(k)) writeNumber(e, k, nbt.method_10550(k));
        for (String k : LONG_KEYS) if (nbt.method_10545(k)) writeNumber(e, k, nbt.method_10537(k));
    }

    /** The reverse direction: copy tagged values into the villager's NBT where the key is missing
     *  (or, for booleans, not yet true). */
    public static void restore(class_1297 e) {
        if (!(e instanceof class_1646) || !MCACompat.present()) return;
        if (e.method_5752().isEmpty()) return;   // untagged: nothing to restore
        class_2487 nbt = PersistentData.of(e);
        // Restoring never overwrites an existing NBT key. Booleans are only raised to true.
        for (String k : BOOL_KEYS) if (!nbt.method_10577(k) && e.method_5752().contains(PREFIX + k)) nbt.method_10556(k, true);
        for (String k : INT_KEYS) if (!nbt.method_10545(k)) {
            long v = readNumber(e, k);
            // The cast truncates any tag value outside int range. Values written by mirror from
            // int keys always fit.
            if (v != Long.MIN_VALUE) nbt.method_10569(k, (int) v);
        }
        for (String k : LONG_KEYS) if (!nbt.method_10545(k)) {
            long v = readNumber(e, k);
            if (v != Long.MIN_VALUE) nbt.method_10544(k, v);
        }
    }

    /** One "key.value" tag per key: stale ones from an earlier value are swapped out, not piled up. */
    private static void writeNumber(class_1297 e, String k, long value) {
        String prefix = PREFIX + k + ".";
        // For example, vgun_kills of 5 gives the tag "tvfb.vgun_kills.5".
        String tag = prefix + value;
        // An unchanged value returns early, without touching the tags.
        if (e.method_5752().contains(tag)) return;
        // Iterates over a copy, because tags are removed from the live set inside the loop.
        for (String other : e.method_5752().toArray(new String[0])) {
            if (other.startsWith(prefix)) e.method_5738(other);
        }
        e.method_5780(tag);
    }

    /** The value the first number-tag for {@code k} carries, or MIN_VALUE (the no-tag sentinel)
     *  when there is none or it doesn't parse. */
    private static long readNumber(class_1297 e, String k) {
        String prefix = PREFIX + k + ".";
        for (String t : e.method_5752()) {
            if (!t.startsWith(prefix)) continue;
            // The first matching tag decides. A malformed one yields the sentinel without looking
            // further, and a stored Long.MIN_VALUE also reads as missing.
            try { return Long.parseLong(t.substring(prefix.length())); } catch (NumberFormatException malformed) { return Long.MIN_VALUE; }
        }
        return Long.MIN_VALUE;
    }

}
