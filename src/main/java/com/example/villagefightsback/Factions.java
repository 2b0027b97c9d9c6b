package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.platform.ModRegistries;

import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1569;
import net.minecraft.class_1646;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

/**
 * Faction classification helpers.
 */
public final class Factions {

    private Factions() {}

    // ── Faction sets ──────────────────────────────────────────────────────────

    /** Infected faction. */
    public static boolean isInfected(class_1297 e) {
        return e instanceof UnleashedBrainNodeEntity
                || e instanceof VindictiveGuardEntity
                || e instanceof VindictiveGigachadEntity;
    }

    /** The Village faction's champion. */
    public static boolean isVillageChampion(class_1297 e) {
        return e instanceof GeneralDariusEntity;
    }

    /** Spared by the village: its champion, the brain node and Emerald units. */
    public static boolean isSparedByVillage(class_1297 e) {
        // The brain node counts as infected yet is still spared.
        return isVillageChampion(e) || e instanceof UnleashedBrainNodeEntity || isEmerald(e);
    }

    // ── Wither Storm ──────────────────────────────────────────────────────────

    /** The Wither Storm mob from the WitherStormMod. */
    public static final class_2960 WITHER_STORM_ID =
            new class_2960("witherstormmod", "wither_storm");

    /** Detected by REGISTRY ID — compile-safe without the storm mod present. */
    public static boolean isWitherStorm(class_1297 e) {
        return WITHER_STORM_ID.equals(
                ModRegistries.ENTITY_TYPES.getKey(e.method_5864()));
    }

    /** Storm parts of the WitherStormMod, by registry path. */
    private static final Set<String> WITHER_STORM_PARTS = Set.of(
            "wither_storm", "wither_storm_head", "wither_storm_segment",
            "tentacle", "tentacle_spike");

    public static boolean isWitherStormPart(class_1297 e) {
        class_2960 id =
                ModRegistries.ENTITY_TYPES.getKey(e.method_5864());
        // The namespace is checked too, so a path like "tentacle" from another mod does not match.
        return id != null && "witherstormmod".equals(id.method_12836())
                && WITHER_STORM_PARTS.contains(id.method_12832());
    }

    /**
     * The closest living Wither Storm within {@code radius} of
     * {@code center}, or null.
     */
    public static class_1309 findNearestWitherStorm(
            class_3218 level,
            class_243 center, double radius) {
        // Squared distances are used throughout. A storm exactly at radius is included, and a
        // later one at equal distance replaces the earlier.
        double best = radius * radius;
        class_1309 nearest = null;
        // This walks every entity in the level, so its cost grows with entity count.
        for (class_1297 e : level.method_27909()) {
            if (!(e instanceof class_1309 le) ||
                    !le.method_5805() || !isWitherStorm(le)) continue;
            double d = le.method_5707(center);
            if (d <= best) { best = d; nearest = le; }
        }
        return nearest;
    }

    /** Limbo faction: phantoms and raiders. */
    public static boolean isLimbo(class_1297 e) {
        return e instanceof LimboPhantomEntity || e instanceof LimboRaider;
    }

    private static final class_2960 GUARD_ID =
            new class_2960("guardvillagers", "guard");

    /** Guard Villagers mod guards, or MCA guards. */
    public static boolean isGuard(class_1297 e) {
        return GUARD_ID.equals(
                ModRegistries.ENTITY_TYPES.getKey(e.method_5864()))
                || MCACompat.isMcaGuard(e);
    }

    /**
     * Village faction: villagers, iron golems, wall defenders, General
     * Darius and Guard Villagers guards — never infected, Emerald or hostile
     * villagers.
     */
    public static boolean isVillage(class_1297 e) {
        // Exclusions run first, so an entity that also passes a type test below is still left out.
        if (isInfected(e)) return false;
        if (isEmerald(e)) return false;
        if (MCACompat.isHostileVillager(e)) return false;
        return e instanceof class_1646
                || e instanceof class_1439
                || e instanceof WallDefenderEntity
                || e instanceof GeneralDariusEntity
                || GUARD_ID.equals(ModRegistries.ENTITY_TYPES.getKey(e.method_5864()));
    }

    /** Threats to the village: monsters, the infected and hostile villagers. */
    public static boolean isVillageThreat(class_1297 e) {
        return e instanceof class_1569
                || isInfected(e)
                || MCACompat.isHostileVillager(e);
    }

    // ── Emerald faction ───────────────────────────────────────────────────────

    /** Emerald faction. */
    public static boolean isEmerald(class_1297 e) {
        return e instanceof EmeraldUnit || e instanceof EmeraldgerEntity;
    }

}
