package com.example.villagefightsback.infection;

import com.example.villagefightsback.EmeraldgerEntity;
import com.example.villagefightsback.ModVillagers;
import com.example.villagefightsback.NightmareRaid;
import com.example.villagefightsback.platform.PersistentData;

import net.minecraft.class_1646;
import net.minecraft.class_2561;

/** The MINER villager role: a PersistentData flag plus a visible "miner" nameplate.
 *  <p>Emeraldgers and Limbo Sages are never eligible. A demote stamps a cooldown before the villager may
 *  become a miner again. */
public final class MinerRole {
    private MinerRole() {}

    private static final String NBT_MINER = "vgun_miner";
    /** Game time from which the villager may regain Miner (cooldown after a demote). Stored in the villager's
     *  persistent data so it survives restarts. */
    private static final String NBT_COOLDOWN = "vgun_miner_cd";
    private static final long DEMOTE_COOLDOWN = 100L; // ~5s at 20tps
    private static final String MINER_NAME = "miner";

    public static boolean isMiner(class_1646 v) {
        return PersistentData.of(v).method_10577(NBT_MINER);
    }

    /** Promote to Miner: set the flag and show a "miner" nameplate. GUARDED: will NOT promote a Limbo Sage or
     *  a hunting villager. Callers pick candidates via {@link #eligible}. */
    public static void promote(class_1646 v) {
        if (isLimboSage(v)) return; // never turn a Limbo Sage into a miner
        // promote() does not check Emeraldger, existing miner status or the cooldown; only
        // eligible() does.
        if (NightmareRaid.isHunting(v)) return; // never while hunting
        PersistentData.of(v).method_10556(NBT_MINER, true);
        v.method_5665(class_2561.method_43470(MINER_NAME));
        v.method_5880(true);
    }

    /** Clear the Miner flag, start the promote cooldown and remove the "miner" nameplate. */
    public static void demote(class_1646 v) {
        if (!isMiner(v)) return; // idempotent
        PersistentData.of(v).method_10556(NBT_MINER, false);
        // The cooldown is an absolute game time: demoting at tick 2000 allows re-promotion from
        // tick 2100.
        PersistentData.of(v).method_10544(NBT_COOLDOWN, v.method_37908().method_8510() + DEMOTE_COOLDOWN);
        // only clear a nameplate WE set ("miner…") — don't strip a player-named villager.
        if (v.method_5797() != null && v.method_5797().getString().startsWith(MINER_NAME)) {
            v.method_5665(null); v.method_5880(false);
        }
    }

    /** Eligible to become a miner: not an Emeraldger, not a Limbo Sage, not already a miner, and past its
     *  demote cooldown. */
    public static boolean eligible(class_1646 v) {
        return !(v instanceof EmeraldgerEntity) && !isLimboSage(v) && !isMiner(v)
                && v.method_37908().method_8510() >= PersistentData.of(v).method_10537(NBT_COOLDOWN);
    }

    /** True if this villager's profession is LIMBO_SAGE. Shared with the promotion guard so the
     *  "a sage is never conscripted" rule is one definition. */
    static boolean isLimboSage(class_1646 v) {
        // Compares profession identity against the registered LIMBO_SAGE entry.
        return v.method_7231().method_16924() == ModVillagers.LIMBO_SAGE.get();
    }
}
