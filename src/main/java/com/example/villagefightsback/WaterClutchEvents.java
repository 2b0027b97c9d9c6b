/*
 * Cancels fall damage for class_1646 mobs and for entities that Factions counts as guards, then
 * tries to place a block at the entity's feet. Each placement goes into the shared static ACTIVE
 * list with the game time at which it expires. The end-of-tick handler clears due entries,
 * resetting the spot only if it still holds the placed block, and the stopping handler does the
 * same for all entries at once.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingAttackEvent;
import com.example.villagefightsback.platform.event.ServerStoppingEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8103;

/**
 * Water-bucket fall clutch for villagers and guards. Their fall damage is
 * cancelled and, if the spot at their feet is replaceable, a water source is
 * placed there and removed again after {@link #REMOVE_TICKS} ticks.
 */
public final class WaterClutchEvents {
    private WaterClutchEvents() {}

    /**
     * Measured in each level's game time from method_8510: an entry made at time 1000 expires at
     * 1025.
     */
    private static final int REMOVE_TICKS = 25;
    /**
     * Caps outstanding placements. Once 64 are active, further falls are still cancelled, but no
     * block is placed.
     */
    private static final int MAX_ACTIVE = 64;

    /**
     * level is kept so each spot is cleared in the world it was placed in; end is an absolute game
     * time, not a countdown.
     */
    private record Clutch(class_3218 level, class_2338 pos, long end) {}

    private static final List<Clutch> ACTIVE = new ArrayList<>();

    @SubscribeEvent
    public static void onFall(LivingAttackEvent event) {
        if (!event.getSource().method_48789(class_8103.field_42250)) return;
        class_1309 e = event.getEntity();
        if (!(e instanceof class_1646) && !com.example.villagefightsback.Factions.isGuard(e)) return;

        // Cancellation happens before placeClutch and does not depend on whether a block can
        // actually be placed.
        event.setCanceled(true);
        placeClutch(e);
    }

    private static void placeClutch(class_1309 e) {
        if (!(e.method_37908() instanceof class_3218 level)) return;
        if (ACTIVE.size() >= MAX_ACTIVE) return;
        class_2338 feet = e.method_24515();
        // Only a spot whose state passes method_45474 is filled; otherwise nothing is placed or
        // tracked.
        if (!level.method_8320(feet).method_45474()) return;

        level.method_8652(feet, class_2246.field_10382.method_9564(), 3);
        ACTIVE.add(new Clutch(level, feet.method_10062(), level.method_8510() + REMOVE_TICKS));
        e.field_6017 = 0F;
        level.method_43128(null, feet.method_10263() + 0.5, feet.method_10264() + 0.5, feet.method_10260() + 0.5,
                class_3417.field_14834, class_3419.field_15254, 0.6F, 1.2F);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE.isEmpty()) return;

        Iterator<Clutch> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Clutch c = it.next();
            // Entries not yet due are kept, and each entry is checked against its own level's
            // time.
            if (c.level.method_8510() < c.end) continue;
            // Only clear the spot if it is still water.
            if (c.level.method_8320(c.pos).method_27852(class_2246.field_10382)) {
                c.level.method_8652(c.pos, class_2246.field_10124.method_9564(), 3);
            }
            // The entry is dropped whether or not the block was reset, so a spot changed in the
            // meantime is left alone.
            it.remove();
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Clean up any in-flight clutch so the world is left mod-clean on stop.
        for (Clutch c : ACTIVE) {
            if (c.level.method_8320(c.pos).method_27852(class_2246.field_10382)) {
                c.level.method_8652(c.pos, class_2246.field_10124.method_9564(), 3);
            }
        }
        // ACTIVE is static, so clearing it stops entries holding a stopped server's levels from
        // reaching the next server's tick handler.
        ACTIVE.clear();
    }
}
