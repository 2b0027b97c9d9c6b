package com.example.villagefightsback.compat;

import com.example.villagefightsback.Config;
import com.example.villagefightsback.Factions;
import com.example.villagefightsback.platform.ModRegistries;

import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3852;
import net.minecraft.class_4095;
import net.minecraft.class_4140;
import net.minecraft.class_4141;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

/**
 * Gates the integration with <em>Minecraft Comes Alive (Reborn)</em>. Presence is tested with
 * {@link #present()}, which caches nothing and costs a registry lookup, and MCA entities are
 * recognised by their registry ids, so no MCA class is ever touched here.
 */
public final class MCACompat {
    private MCACompat() {}

    public static final String MODID = "mca";

    /**
     * Both ids are matched exactly against registry keys. They are never resolved to MCA classes.
     */
    public static final class_2960 MALE_VILLAGER = new class_2960(MODID, "male_villager");
    public static final class_2960 FEMALE_VILLAGER = new class_2960(MODID, "female_villager");

    /** The two entity ids MCA registers its villagers under. */
    public static final class_2960[] VILLAGER_IDS = new class_2960[] {MALE_VILLAGER, FEMALE_VILLAGER};

    /** True iff the MCA villager types exist — i.e. the mod is installed at all. */
    public static boolean present() { return ModRegistries.ENTITY_TYPES.containsKey(MALE_VILLAGER); }

    /** The compat gate: MCA installed <em>and</em> the operator has it switched on. */
    public static boolean enabled() { return present() && Config.MCA_COMPAT.get(); }

    /**
     * The entity type to spawn for "a villager": one of the two MCA villager types, picked by
     * {@code rng}, when the compat gate is open; the vanilla villager type otherwise, or when the
     * picked MCA type is missing.
     */
    public static class_1299<?> villagerType(class_5819 rng) {
        // When the gate is closed, no MCA registry lookup is made at all.
        if (!enabled()) return class_1299.field_6077;
        // present() checks only the male id, so the picked id can still be unregistered. The null
        // check below falls back to vanilla.
        class_1299<?> type = ModRegistries.ENTITY_TYPES.getValue(rng.method_43056() ? MALE_VILLAGER : FEMALE_VILLAGER);
        return type == null ? class_1299.field_6077 : type;
    }

    /**
     * Creates a villager entity: an MCA villager when the compat gate is open and the created
     * entity is a villager, a plain vanilla villager otherwise.
     */
    public static class_1646 createVillager(class_1937 level) {
        if (enabled()) {
            class_1299<?> type = villagerType(level.method_8409());
            // A created entity that is not a villager fails the instanceof test below and falls
            // through to vanilla. The test also rejects a null result.
            class_1297 e = type.method_5883(level);
            if (e instanceof class_1646 v) return v;
        }
        return class_1299.field_6077.method_5883(level);
    }

    /** MCA's guard-able professions, as a plain list of ids; a villager whose profession isn't
     *  listed is not treated as a guard. */
    private static final Set<class_2960> GUARD_PROFESSIONS = Set.of(
            new class_2960(MODID, "guard"),
            new class_2960(MODID, "archer"));

    /** Is {@code e} a villager of one of MCA's guard-able professions? */
    public static boolean isMcaGuard(class_1297 e) {
        if (!(e instanceof class_1646 v)) return false;
        // A profession with no registry key gives null, which the next line treats as not a guard.
        class_2960 prof = ModRegistries.VILLAGER_PROFESSIONS.getKey(v.method_7231().method_16924());
        return prof != null && GUARD_PROFESSIONS.contains(prof);
    }

    /** GuardVillagers' guard entity — registered only when that mod is installed. */
    private static final class_2960 GUARD_VILLAGERS_GUARD = new class_2960("guardvillagers", "guard");

    /** The type a guard is spawned as: one of MCA's gendered villager bodies when the compat gate
     *  is open, a GuardVillagers guard otherwise. */
    public static class_1299<?> guardType(class_5819 rng) {
        // If the gate is open but the picked MCA type is missing, this falls through to
        // GuardVillagers, not to vanilla. Callers must handle a null result.
        if (enabled()) {
            class_1299<?> t = ModRegistries.ENTITY_TYPES.getValue(rng.method_43056() ? MALE_VILLAGER : FEMALE_VILLAGER);
            if (t != null) return t;
        }
        return ModRegistries.ENTITY_TYPES.getValue(GUARD_VILLAGERS_GUARD);  // null when neither mod is here
    }

    /** Gives an MCA villager MCA's guard profession; does nothing for any other entity. */
    public static void makeGuard(class_1297 e) {
        // The entity's type id decides, not its class. A vanilla villager keeps its profession
        // even when MCA is installed.
        if (!(e instanceof class_1646 v) || !isMcaVillager(v)) return;
        class_3852 guard = ModRegistries.VILLAGER_PROFESSIONS.getValue(new class_2960(MODID, "guard"));
        if (guard == null) return;   // MCA present but its guard profession missing — give up quietly
        // Rebuilds the villager's data from its current data, with only the profession replaced.
        v.method_7195(v.method_7231().method_16921(guard));
    }

    /**
     * True only for the two MCA villager ids. A type with no registry key gives null, which
     * matches neither.
     */
    public static boolean isMcaVillager(class_1297 e) {
        class_2960 id = ModRegistries.ENTITY_TYPES.getKey(e.method_5864());
        return MALE_VILLAGER.equals(id) || FEMALE_VILLAGER.equals(id);
    }

    private static final class_2960 GUARD_ENEMY_MEMORY = new class_2960(MODID, "nearest_guard_enemy");
    private static final double HURT_BROADCAST_RADIUS = 32.0;
    public static final int TOWN_CENTER_MARGIN = 8;

    /** Whether the town center should be preserved; true whenever the compat gate is open. */
    public static boolean preserveTownCenter() { return enabled(); }

    /**
     * Forgets an emerald remembered as the villager's attacker, both in the vanilla hurt-by memory
     * and in MCA's guard-enemy memory when that memory type is registered.
     */
    public static void forgetEmeraldTarget(class_1309 villager) {
        class_4095<?> brain = villager.method_18868();
        // The vanilla hurt-by memory is checked on every call, with or without MCA.
        eraseIfEmerald(brain, class_4140.field_22355);
        // The memory type is looked up by id on each call, so this is a no-op without MCA. The
        // unchecked cast is harmless because eraseIfEmerald only tests the stored value with
        // instanceof.
        class_7923.field_41129.method_17966(GUARD_ENEMY_MEMORY)
                .ifPresent(memory -> {
                    @SuppressWarnings("unchecked")
                    class_4140<class_1309> typed = (class_4140<class_1309>) memory;
                    eraseIfEmerald(brain, typed);
                });
    }

    private static <U> void eraseIfEmerald(class_4095<?> brain, class_4140<U> memory) {
        // Only a memory that currently holds a value is read. A non-entity or non-emerald attacker
        // is left in place.
        if (!brain.method_18876(memory, class_4141.field_18458)) return;
        brain.method_18904(memory)
                .filter(attacker -> attacker instanceof class_1297 entity
                        && Factions.isEmerald(entity))
                .ifPresent(attacker -> brain.method_18875(memory));
    }

    /**
     * Makes every villager within {@link #HURT_BROADCAST_RADIUS} blocks of {@code victim} forget
     * an emerald attacker. Does nothing when MCA is absent.
     */
    public static void recallGuardsHurtBy(class_1309 victim) {
        // Gated on present() only, not enabled(), so this runs even when the operator has switched
        // compat off.
        if (!present()) return;
        // Every villager in the box is included, vanilla or MCA. The class filter does not check
        // the entity id.
        for (class_1646 v : victim.method_37908().method_18467(
                class_1646.class,
                new class_238(victim.method_24515())
                        .method_1014(HURT_BROADCAST_RADIUS))) {
            forgetEmeraldTarget(v);
        }
    }

    /**
     * False for every non-MCA entity, including vanilla villagers.
     */
    public static boolean isFemale(class_1297 e) {
        return FEMALE_VILLAGER.equals(ModRegistries.ENTITY_TYPES.getKey(e.method_5864()));
    }

    private static final Set<class_2960> HOSTILE_PROFESSIONS = Set.of(
            new class_2960(MODID, "outlaw"),
            new class_2960(MODID, "cultist"));

    /**
     * Same lookup as isMcaGuard. An unkeyed profession counts as not hostile.
     */
    public static boolean isHostileVillager(class_1297 e) {
        if (!(e instanceof class_1646 v)) return false;
        class_2960 prof = ModRegistries.VILLAGER_PROFESSIONS.getKey(v.method_7231().method_16924());
        return prof != null && HOSTILE_PROFESSIONS.contains(prof);
    }
}
