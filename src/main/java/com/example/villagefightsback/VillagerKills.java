package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.compat.VillagerRoleTags;
import com.example.villagefightsback.platform.PersistentData;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingDeathEvent;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_2561;

/**
 * Counts village threats killed by villagers and guards. A defender with at least one kill earns
 * a grave with an epitaph. The count is kept server-side in the entity's persistent data and
 * mirrored by {@link VillagerRoleTags}.
 */
public final class VillagerKills {

    /**
     * Key inside persistent data. Renaming it drops every existing count.
     */
    private static final String NBT_KILLS = "vgun_kills";

    private VillagerKills() {}

    public static int get(class_1297 e) {
        return PersistentData.of(e).method_10550(NBT_KILLS);
    }

    /** True if this entity has a confirmed kill. */
    public static boolean earnedGrave(class_1297 e) {
        return get(e) > 0;
    }

    /** True if this entity is a villager or guard that is neither infected, emerald nor a hostile villager. */
    public static boolean isDefender(class_1297 e) {
        // Faction exclusions are checked before type, so an infected or hostile villager never
        // counts.
        if (Factions.isInfected(e) || Factions.isEmerald(e)) return false;
        if (MCACompat.isHostileVillager(e)) return false;
        return e instanceof class_1646 || Factions.isGuard(e);
    }

    /** The epitaph engraved on a defender's memorial, e.g. "Defended the village: killed 7 hostile mobs". */
    public static class_2561 epitaph(class_1309 villager) {
        int kills = get(villager);
        return class_2561
                .method_43470("Defended the village: killed " + kills + (kills == 1 ? " hostile mob" : " hostile mobs"))
                .method_27692(class_124.field_1068);
    }

    @SubscribeEvent
    public static void onKill(LivingDeathEvent event) {
        if (!Factions.isVillageThreat(event.getEntity())) return;
        class_1297 src = event.getSource().method_5529();
        // The instanceof test also rejects a missing source entity. Only living defenders are
        // credited.
        if (!(src instanceof class_1309 killer) || !isDefender(killer)) return;
        // Per the class comment, the count is kept server-side only, so it is never written from
        // the other side.
        if (killer.method_37908().method_8608()) return;

        // Read, increment, write: a stored 3 becomes 4.
        int now = get(killer) + 1;
        PersistentData.of(killer).method_10569(NBT_KILLS, now);
        // Mirror the new count onto the villager's role tags.
        VillagerRoleTags.mirror(killer);
    }
}
