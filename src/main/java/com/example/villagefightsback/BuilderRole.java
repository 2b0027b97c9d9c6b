package com.example.villagefightsback;

import com.example.villagefightsback.platform.PersistentData;

import net.minecraft.class_1646;
import net.minecraft.class_2561;

/**
 * Builder role data stored in a villager's persistent NBT: the builder flag, the door of its
 * assigned house and a re-promotion cooldown. The Limbo Sage is never branded.
 */
public final class BuilderRole {

    public static final int BUILDER_COUNT = 12;

    private static final String NBT_BUILDER = "vgun_builder";      // assigned as a builder
    private static final String NBT_DOOR = "vgun_builder_door";    // door of its house
    private static final String NBT_COOLDOWN = "vgun_builder_cd";  // re-promotion allowed after this tick

    /** The cooldown a demotion earns (5 s). */
    private static final long DEMOTE_COOLDOWN = 100;
    private static final String BUILDER_NAME = "builder";

    private BuilderRole() {}

    public static boolean isBuilder(class_1646 v) {
        return PersistentData.of(v).method_10577(NBT_BUILDER);
    }

    /** The stored door value, or 0 when none is set. */
    public static int door(class_1646 v) {
        return PersistentData.of(v).method_10550(NBT_DOOR);
    }

    /** Brand {@code v} a builder bound to {@code door}. Never the sage or a hunting villager. */
    public static void promote(class_1646 v, int door) {
        // promote() does not check eligible(). It only refuses the sage and hunting villagers, and
        // it overwrites any existing door.
        if (isLimboSage(v)) return;
        if (NightmareRaid.isHunting(v)) return;
        PersistentData.of(v).method_10556(NBT_BUILDER, true);
        PersistentData.of(v).method_10569(NBT_DOOR, door);
        v.method_5665(class_2561.method_43470(BUILDER_NAME));
        v.method_5880(true);
    }

    /** Strip the brand and arm the cooldown. */
    public static void demote(class_1646 v) {
        if (!isBuilder(v)) return;
        PersistentData.of(v).method_10556(NBT_BUILDER, false);
        // The cooldown is absolute: the current game time plus DEMOTE_COOLDOWN.
        PersistentData.of(v).method_10544(NBT_COOLDOWN, v.method_37908().method_8510() + DEMOTE_COOLDOWN);
        // clear the custom name only while it is still our tag — a player rename must survive
        if (v.method_5797() != null && BUILDER_NAME.equals(v.method_5797().getString())) {
            v.method_5665(null);
            v.method_5880(false);
        }
    }

    /** May {@code v} be promoted? Not an Emeraldger, not the sage, not already a builder, and off cooldown. */
    public static boolean eligible(class_1646 v) {
        return !(v instanceof EmeraldgerEntity)
                && !isLimboSage(v)
                && !isBuilder(v)
                && v.method_37908().method_8510() >= PersistentData.of(v).method_10537(NBT_COOLDOWN);
    }

    /** Is this villager a Limbo Sage? */
    static boolean isLimboSage(class_1646 v) {
        return v.method_7231().method_16924() == ModVillagers.LIMBO_SAGE.get();
    }
}
