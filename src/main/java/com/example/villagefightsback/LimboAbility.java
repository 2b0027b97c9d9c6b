package com.example.villagefightsback;

import com.example.villagefightsback.network.LimboCooldownPacket;
import com.example.villagefightsback.network.ModNetwork;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3222;

/**
 * Server-side cooldown gate for the Limbo beam. Each use costs a flat {@link #COOLDOWN_TICKS};
 * the remaining cooldown is synced to the client.
 */
public final class LimboAbility {
    private LimboAbility() {}

    /** Flat cooldown, server ticks (30s at 20 tps). */
    public static final int COOLDOWN_TICKS = 600;

    /** Remaining cooldown ticks per player (absent/0 = ready). */
    private static final Map<UUID, Integer> COOLDOWN = new ConcurrentHashMap<>();

    /** Called once per server tick per player -- counts this player's cooldown down and syncs 0 once it is over. */
    public static void tick(class_3222 player) {
        Integer cd = COOLDOWN.get(player.method_5667());
        // Nothing is sent on ordinary ticks; the client only hears when the cooldown starts, ends
        // or the set is equipped.
        if (cd == null || cd <= 0) return;
        int next = cd - 1;
        // A fresh 600 counts down to 0 after 600 calls, then the entry is removed and 0 is synced.
        if (next <= 0) {
            COOLDOWN.remove(player.method_5667());
            sync(player, 0);
        } else {
            COOLDOWN.put(player.method_5667(), next);
        }
    }

    /**
     * Fires only if the full Limbo set is worn and the cooldown is clear. On success: fires
     * {@link LimboBeam#fire}, starts the cooldown and syncs it to the client.
     */
    public static boolean tryFire(class_3222 player) {
        if (!LimboGear.hasFullSet(player)) return false;
        // A player without the full set is refused before the cooldown is consulted.
        if (COOLDOWN.getOrDefault(player.method_5667(), 0) > 0) return false;

        LimboBeam.fire(player);
        // The cooldown starts after fire returns, whatever the beam hit.
        COOLDOWN.put(player.method_5667(), COOLDOWN_TICKS);
        sync(player, COOLDOWN_TICKS);
        return true;
    }

    /** Remaining cooldown ticks for a player. */
    public static int getCooldown(UUID id) { return COOLDOWN.getOrDefault(id, 0); }

    /**
     * Removes without syncing, so the client keeps showing its last value.
     */
    public static void clear(UUID id) { COOLDOWN.remove(id); }

    private static void sync(class_3222 player, int ticks) {
        ModNetwork.sendTo(player, new LimboCooldownPacket(ticks));
    }

    /** Pushes this player's current cooldown down to their client when they equip the set. */
    public static void syncOnEquip(class_3222 player) {
        // A player with no entry is sent 0.
        sync(player, getCooldown(player.method_5667()));
    }
}
