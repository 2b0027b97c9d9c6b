package com.example.villagefightsback;

import com.example.villagefightsback.platform.EventPriority;
import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.EntityJoinLevelEvent;
import com.example.villagefightsback.platform.event.LivingDeathEvent;
import com.example.villagefightsback.platform.event.MobSpawnEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4208;

/**
 * Wires the Obliteration feature into gameplay:
 *
 * <ul>
 *   <li>Hitting a mob with the Obliterator while a furnace burns marks it
 *       with the Obliteration effect.</li>
 *   <li>Killing a marked mob, or killing one with the Obliterator, while a
 *       furnace burns bans its type ({@link ObliterationData}).</li>
 *   <li>Banned types can never spawn: {@link MobSpawnEvent.FinalizeSpawn}
 *       cancels the spawn and {@link EntityJoinLevelEvent} catches fresh
 *       entities added without that event.</li>
 * </ul>
 */
public final class ObliterationEvents {
    private ObliterationEvents() {}

    /** One minute of the Obliteration mark. */
    private static final int MARK_TICKS = 1200;

    /**
     * Called from {@link ObliteratorItem#method_7873} on every hit. Applies
     * the Obliteration mark to non-player targets, but only while a furnace
     * is burning (the nearest in the target's dimension first, else in any).
     */
    public static void onObliteratorHit(class_1309 target, class_1309 attacker) {
        // Non-server levels never get a mark; saved data is only reachable through class_3218.
        if (!(target.method_37908() instanceof class_3218 level)) return;
        // class_1657 targets are never marked, matching the skip in onDeath.
        if (target instanceof class_1657) return;
        ObliterationData data = ObliterationData.get(level.method_8503());
        // A mark needs a burning furnace, in the target's own dimension first, else in any; null
        // means none burns.
        if (data.nearestBurning(level.method_27983(), target.method_24515()) == null) return;
        target.method_6092(new class_1293(
                ModEffects.OBLITERATION.get(), MARK_TICKS, 0,
                /*ambient=*/false, /*visible=*/true, /*icon=*/true));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent event) {
        class_1309 dying = event.getEntity();
        if (dying instanceof class_1657) return;
        if (!(dying.method_37908() instanceof class_3218 level)) return;

        // Either the entity is already Obliterated, or this kill was made
        // with an Obliterator; the kill itself then counts as the mark.
        boolean alreadyMarked = dying.method_6059(ModEffects.OBLITERATION.get());
        // Since this requires !alreadyMarked, at most one of the two flags is true. A living
        // entity with health above zero never counts as an Obliterator kill.
        boolean freshKillByObliterator =
                killedByObliterator(event) && dying.method_6032() <= 0 && !alreadyMarked;
        if (!alreadyMarked && !freshKillByObliterator) return;

        // An entity type with no registry key can't be banned, so the death is ignored.
        class_2960 type = ModRegistries.ENTITY_TYPES.getKey(dying.method_5864());
        if (type == null) return;
        ObliterationData data = ObliterationData.get(level.method_8503());
        // The ban goes to the burning furnace nearest the dying entity, not the one that applied
        // the mark.
        class_4208 furnace = data.nearestBurning(level.method_27983(), dying.method_24515());
        if (furnace == null) return;
        // When obliterate returns false, no trigger fires and no chat message is sent.
        if (!data.obliterate(furnace, type)) return;

        // The trigger needs a class_3222 killer, while the message below goes to any class_1657
        // killer.
        if (event.getSource().method_5529() instanceof class_3222 killer) {
            ModTriggers.OBLITERATED.trigger(killer);
        }
        if (event.getSource().method_5529() instanceof class_1657 p) {
            p.method_7353(class_2561.method_43470(
                    "Obliterated: " + dying.method_5864().method_5897().getString()
                    + ". It cannot spawn while that furnace burns.")
                    .method_27692(class_124.field_1064), false);
        }
    }

    private static boolean killedByObliterator(LivingDeathEvent event) {
        // This checks what the source entity holds when the death is handled, not what made the
        // hit.
        class_1297 src = event.getSource().method_5529();
        return src instanceof class_1309 le
                && le.method_6047().method_31574(ModItems.OBLITERATOR.get());
    }

    @SubscribeEvent
    public static void onSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (!(event.getLevel() instanceof class_3218 level)) return;
        class_2960 type = ModRegistries.ENTITY_TYPES.getKey(event.getEntity().method_5864());
        if (type == null) return;
        // Unlike onEntityJoin, this skips the bansAnything shortcut, so the registry key is looked
        // up on every finalized spawn.
        if (!ObliterationData.get(level.method_8503()).isObliterated(type)) return;
        event.setSpawnCancelled(true);
    }

    /**
     * Net for freshly added entities that didn't pass FinalizeSpawn. Checks
     * {@link ObliterationData#bansAnything} first so nothing more is done
     * while no type is banned.
     */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Entities loaded from saved chunks are kept, so a ban only stops new arrivals.
        if (event.loadedFromDisk()) return;
        if (!(event.getEntity() instanceof class_1309 living)) return;
        if (living instanceof class_1657) return;
        if (!(event.getLevel() instanceof class_3218 level)) return;
        ObliterationData data = ObliterationData.get(level.method_8503());
        // This comes before the registry lookup so nothing more is done while no type is banned.
        if (!data.bansAnything()) return;
        class_2960 type = ModRegistries.ENTITY_TYPES.getKey(living.method_5864());
        if (type == null) return;
        if (!data.isObliterated(type)) return;
        event.setCanceled(true);
    }

    /** Once a second, let the saved data advance its furnaces. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Filtering to END keeps the modulo test from passing twice in one tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.getServer().method_3780() % 20 != 0) return;
        ObliterationData.get(event.getServer()).tickSecond();
    }
}
