package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.EntityJoinLevelEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

/**
 * Tracks dropped Limbo Soul Gravel items that carry a token. An item is freed
 * once it has lain for {@link #FREE_DELAY} ticks. If it is destroyed first, it
 * is freed only when no one still carries the same token.
 */
public final class LimboGravelItemEvents {

    /** Item age, in ticks, after which a dropped soul gravel item is freed. */
    private static final int FREE_DELAY = 60;

    private LimboGravelItemEvents() {}

    private record Tracked(class_1542 item, UUID token) {}

    /** Entity UUID -> tracked item; liveness is read off the entity itself. */
    private static final Map<UUID, Tracked> TRACKED = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onJoin(final EntityJoinLevelEvent event) {
        // Client-side levels return here, so only the server's item entities are ever tracked.
        if (event.getLevel().method_8608()) return;

        if (!(event.getEntity() instanceof class_1542 item)
                || !LimboSoulGravelItem.isSoulGravel(item.method_6983())) {
            return;
        }

        // Items without a token have nothing to free.
        final UUID token = LimboSoulGravelItem.token(item.method_6983());
        if (token != null) {
            // Keyed by entity UUID, so the same entity joining again replaces its entry instead of
            // adding a second one.
            TRACKED.put(item.method_5667(), new Tracked(item, token));
        }
    }

    @SubscribeEvent
    public static void onServerTick(final TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || TRACKED.isEmpty()) return;

        // The concurrent map lets entries be removed through the iterator mid-loop; items joining
        // during the loop may be seen this tick or the next.
        final Iterator<Map.Entry<UUID, Tracked>> it = TRACKED.entrySet().iterator();
        while (it.hasNext()) {
            final Tracked tracked = it.next().getValue();
            final class_1542 item = tracked.item();

            // The entity is gone: stop tracking it, and free its token only if it was
            // destroyed and nobody still carries the token.
            if (item.method_31481()) {
                // The entry is dropped before the check, so a removed item is never examined
                // twice, freed or not.
                it.remove();
                final class_1297.class_5529 reason = item.method_35049();
                // A null reason or a removal that does not destroy the item leaves the token
                // unfreed.
                if (reason != null && reason.method_31486()
                        && item.method_37908() instanceof class_3218 level
                        && !LimboManager.isTokenCarried(level.method_8503(), tracked.token())) {
                    freeAt(level, item, tracked.token());
                }
                continue;
            }

            // At 20 ticks per second, 60 ticks is three seconds.
            if (item.method_6985() >= FREE_DELAY) {
                if (item.method_37908() instanceof class_3218 level) {
                    freeAt(level, item, tracked.token());
                }
                item.method_31472();
                it.remove();
            }
        }
    }

    /**
     * Frees the token's soul gravel at the item's position, using the heightmap
     * surface when the item is below the bottom of the world.
     */
    private static void freeAt(final class_3218 level, final class_1542 item,
                               final UUID token) {
        double freeX = item.method_23317();
        double freeZ = item.method_23321();
        double freeY = item.method_23318();
        // With a bottom of -64, any Y below -63 moves to the column's heightmap surface.
        if (freeY < level.method_31607() + 1) {
            freeY = level.method_8624(class_2902.class_2903.field_13197,
                    class_3532.method_15357(freeX), class_3532.method_15357(freeZ));
        }
        LimboManager.freeSoulGravel(level, freeX, freeY, freeZ, token);
    }
}
