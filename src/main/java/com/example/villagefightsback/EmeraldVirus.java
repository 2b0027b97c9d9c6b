package com.example.villagefightsback;

import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.PersistentData;

import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1473;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_4208;
import net.minecraft.server.MinecraftServer;

/**
 * The Emerald Virus: infection helpers around the {@link EmeraldVirusEffect} status effect. A mob can be
 * infected only once; the infection leaves a persisted progress value ({@link #progress}) that drives the tint.
 *
 * <p>Immune: players, villagers, iron and snow golems, vindictive guards, player companions, emerald-faction
 * units and guardvillagers' guard.
 */
public final class EmeraldVirus {

    /** How long a fresh infection lasts, ticks (60s). */
    public static final int DURATION_TICKS = 1200;
    /** How long brushing against infected flesh leaves the virus (shorter than a fresh infection). */
    public static final int CONTACT_TICKS = 400;

    /** Once-per-mob guard: a mob that already caught the virus cannot be re-infected. */
    private static final String NBT_EVER = "emerald_virus_ever";
    /** Persisted progress (0..1): the monotonic record of how far the infection has come, used as the tint. */
    private static final String NBT_PROGRESS = "emerald_virus_tint";

    private EmeraldVirus() {}

    /**
     * Matching by id works whether or not that mod is present. With it absent, no entity type has
     * this key.
     */
    private static final class_2960 GUARD_ID = new class_2960("guardvillagers", "guard");

    /**
     * The mobs the virus cannot touch at all. Matched by {@code instanceof} for the live classes and by the
     * mod's namespaced id for guardvillagers' guard, so no hard compile dependency on it.
     */
    public static boolean isNaturallyImmune(class_1309 e) {
        return e instanceof class_1657                  // players
                || e instanceof class_1646              // villagers
                || e instanceof class_1439              // iron golem
                || e instanceof class_1473              // snow golem
                || e instanceof VindictiveGuardEntity
                || EmeraldMobs.isPlayerCompanion(e)
                || Factions.isEmerald(e)
                || GUARD_ID.equals(ModRegistries.ENTITY_TYPES.getKey(e.method_5864())); // guardvillagers' guard
    }

    /** Has this mob EVER been infected (sticky — survives the effect expiring)? */
    public static boolean everInfected(class_1309 e) {
        // A missing key reads as false, so untouched mobs count as never infected.
        return PersistentData.of(e).method_10577(NBT_EVER);
    }

    /** Is this mob a legal new target for the virus right now? */
    public static boolean canInfect(class_1309 e) {
        return e.method_5805()
                && !isNaturallyImmune(e)
                && !everInfected(e);
    }

    /** Is the virus effect currently active on this mob? */
    public static boolean isActive(class_1309 e) {
        return e.method_6059(ModEffects.EMERALD_VIRUS.get());
    }

    /** The mob's virus progress (0..1); the tint factor. */
    public static float progress(class_1309 e) {
        // A missing key reads as 0, meaning untinted.
        return PersistentData.of(e).method_10583(NBT_PROGRESS);
    }

    /** Sets the mob's progress, monotonically (never lowers it) and capped at 1. */
    public static void setProgress(class_1309 e, float p) {
        // With stored 0.4, setProgress(e, 0.2) keeps 0.4 and setProgress(e, 1.5) stores 1.0.
        PersistentData.of(e).method_10548(NBT_PROGRESS, Math.max(progress(e), Math.min(1f, p)));
    }

    /**
     * Infects {@code e}, applying a fresh full-{@link #DURATION_TICKS} effect at {@code amplifier} (the virus
     * tier: 0 = base, 1 = evolved) and marking the once-per-mob guard. No-op if the mob can't be infected
     * or was already infected before.
     *
     * @return true if the mob was infected, false if no-op (immune / already had it).
     */
    public static boolean infect(class_1309 e) {
        return infect(e, 0);
    }

    public static boolean infect(class_1309 e, int amplifier) {
        return infect(e, amplifier, DURATION_TICKS);
    }

    public static boolean infect(class_1309 e, int amplifier, int durationTicks) {
        if (!canInfect(e)) {
            return false;
        }
        // Nothing here clears the guard, so a second infect call returns false even after the
        // effect has expired.
        PersistentData.of(e).method_10556(NBT_EVER, true);
        // Not ambient and no particles, but the icon is shown.
        e.method_6092(new class_1293(ModEffects.EMERALD_VIRUS.get(), durationTicks, amplifier, false, false, true));
        // This only lifts progress up to 0.05. Higher existing progress is left alone.
        if (progress(e) < 0.05f) {
            setProgress(e, 0.05f); // first contact registers a visible tint immediately
        }
        return true;
    }

    /**
     * Contact exposure: a brief base-tier infection lasting {@link #CONTACT_TICKS}. Server side only.
     */
    public static void touch(class_1309 e) {
        if (e.method_37908().method_8608()) {
            return;
        }
        // Contact also sets the once-per-mob guard, so a mob touched once can never later receive
        // a full-length infection through infect.
        infect(e, 0, CONTACT_TICKS);
    }

    /** True if the entity is living and carries any virus progress, so it should be drawn tinted. */
    public static boolean isTinted(class_1297 e) {
        // Non-living entities are never tinted.
        return e instanceof class_1309 le && progress(le) > 0f;
    }

    /** The highest brain-node evolution stage among the server's registered nodes (0 = none). */
    public static int maxBrainNodeStage(MinecraftServer server) {
        if (server == null) {
            return 0;
        }
        BrainNodeData data = BrainNodeData.get(server);
        int max = 0;
        // With no registered nodes the loop does nothing and the result is 0.
        for (class_4208 gp : data.blocks()) {
            max = Math.max(max, data.econ(gp).getLevel());
        }
        return max;
    }

    /** Any brain node at stage 4 or higher means the virus is evolved. */
    public static boolean isEvolved(MinecraftServer server) {
        // A null server yields stage 0, so the virus is never evolved without a server.
        return maxBrainNodeStage(server) >= 4;
    }
}
