package com.example.villagefightsback.client;

import com.example.villagefightsback.MaceItem;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1743;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1829;
import net.minecraft.class_1835;
import net.minecraft.class_310;

/**
 * Shared client-side "is this entity in combat?" state read by both
 * {@link AngryVillagerFaceLayer} and {@link AngryGuardFaceLayer}.
 */
@Environment(EnvType.CLIENT)
public final class AngryFaceClient {

    private AngryFaceClient() {}

    /**
     * Ticks to keep the angry face visible after the last hostile act.
     */
    private static final long ANGRY_TICKS = 60L;

    // ---- Per-entity angry state ----
    // Keyed by entity ID; stores the level game-time at which anger expires.
    private static final Map<Integer, Long> ANGRY_UNTIL = new ConcurrentHashMap<>();

    /** Game-time of the last completed cleanup sweep. */
    private static long lastCleanup = Long.MIN_VALUE;

    /**
     * Returns whether this entity should show the angry (scowling) face.
     * A visible swing or an active item use with a combat item starts or
     * refreshes the anger.
     */
    public static boolean isAngry(class_1309 entity) {
        if (entity == null) return false;
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return false;
        // Expiry times are in this level's game time. ANGRY_TICKS of 60 is three seconds at 20
        // ticks per second.
        long now = mc.field_1687.method_8510();

        // Visible swing OR in-flight ranged-weapon hold -> start / refresh anger.
        if ((isSwinging(entity) || isDrawingRanged(entity)) && isCombatItem(entity)) {
            // Each qualifying frame pushes the expiry further out, so the face lasts until 60
            // ticks after the last swing or draw.
            ANGRY_UNTIL.put(entity.method_5628(), now + ANGRY_TICKS);
        }

        // Runs after the refresh. A refreshed entry lies in the future and survives the sweep.
        maybeCleanup(now);
        Long until = ANGRY_UNTIL.get(entity.method_5628());
        // The comparison is strict, so the face is gone on the tick equal to the stored expiry.
        return until != null && until > now;
    }

    /**
     * True when the entity is currently playing a melee swing animation.
     */
    private static boolean isSwinging(class_1309 entity) {
        return entity.field_6252 || entity.field_6279 > 0;
    }

    /**
     * True when the entity has an active item-use (bow draw or crossbow charge).
     */
    private static boolean isDrawingRanged(class_1309 entity) {
        return entity.method_6115();
    }

    /**
     * True when the entity's main-hand item is a "combat item": a sword, axe,
     * trident, crossbow, bow, or mace.
     */
    private static boolean isCombatItem(class_1309 entity) {
        class_1792 item = entity.method_6047().method_7909();
        return item instanceof class_1829              // sword
                || item instanceof class_1743          // axe
                || item instanceof class_1835          // trident
                || item instanceof class_1764          // crossbow
                || item instanceof class_1753          // bow
                || item instanceof MaceItem;           // mace
    }

    /**
     * Prunes entries whose expiry has passed or lies further ahead than a
     * fresh refresh could set. Runs at most once per
     * {@link #ANGRY_TICKS} so the map never accumulates stale IDs without
     * repeating the work every render frame.
     */
    private static void maybeCleanup(long now) {
        // Skips the sweep unless it is the first one, game time has gone backwards, or 60 ticks
        // have passed since the last sweep.
        if (lastCleanup != Long.MIN_VALUE && now >= lastCleanup && now - lastCleanup < ANGRY_TICKS) return;
        lastCleanup = now;
        // Removing through the iterator is allowed on a ConcurrentHashMap even while other calls
        // read or write the map.
        Iterator<Map.Entry<Integer, Long>> it = ANGRY_UNTIL.entrySet().iterator();
        while (it.hasNext()) {
            Long until = it.next().getValue();
            if (until == null || until <= now || until > now + ANGRY_TICKS) {
                it.remove();
            }
        }
    }
}
