package com.example.villagefightsback;

import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.ReversedGravityPacket;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.PlayerEvent;
import com.example.villagefightsback.platform.event.ServerStoppingEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1665;
import net.minecraft.class_1682;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

/**
 * Reversed gravity, per dimension, for {@link #DURATION} ticks: living
 * entities get Levitation, other entities with gravity are pushed upwards,
 * and entities launched by {@link #trigger} that ended up below the world
 * are put back on the surface once the window closes.
 *
 * <p>Not serialized — a restart mid-trigger simply ends it.
 */
public final class ReversedGravity {

    private ReversedGravity() {}

    /** Length of the reversed-gravity window, in ticks. */
    public static final int DURATION = 100;

    /** Levitation amplifier given to living entities. */
    private static final int RISE_AMP = 85;

    /** Upward speed cap for non-living entities, as a multiple of their gravity. */
    private static final double RISE_TERMINAL = 49.0;

    /** Bounds of the upward speed given to the triggering entity. */
    private static final double MIN_KICK = 1.2;
    private static final double MAX_KICK = 3.92;

    /** Game time at which the window ends, per dimension. */
    private static final Map<class_5321<class_1937>, Long> ACTIVE = new HashMap<>();

    /** Entities launched by a trigger — put back on the surface when the window ends. */
    private record Rescued(class_5321<class_1937> dim, UUID id) {}

    /**
     * Shared by all dimensions; an entry leaves only when its own dimension's window closes or the
     * server stops.
     */
    private static final List<Rescued> RESCUED = new ArrayList<>();

    /**
     * Living entities still lacking Levitation, collected during the entity
     * walk and given the effect afterwards. Reused and cleared each tick.
     */
    private static final List<class_1309> SCRATCH = new ArrayList<>();

    /**
     * Launches the triggering entity upwards and starts the window in its
     * dimension. A new trigger within 20 ticks of the last start only
     * launches the entity.
     */
    public static void trigger(class_3218 level, class_1309 triggerer) {
        class_243 m = triggerer.method_18798();
        // The kick uses the size of the entity's vertical speed, clamped to 1.2..3.92, so a
        // falling entity is thrown up too. For example, -0.5 gives 1.2, -2.0 gives 2.0 and -5.0
        // gives 3.92.
        double up = Math.min(MAX_KICK, Math.max(MIN_KICK, Math.abs(m.field_1351)));
        triggerer.method_18800(m.field_1352, up, m.field_1350);
        triggerer.method_38785();
        triggerer.field_6037 = true;
        Rescued rescued = new Rescued(level.method_27983(), triggerer.method_5667());
        // Records compare by dimension and id, so an entity that triggers again still has only one
        // entry.
        if (!RESCUED.contains(rescued)) RESCUED.add(rescued);
        long end = level.method_8510() + DURATION;
        Long current = ACTIVE.get(level.method_27983());
        // A trigger whose end falls at most 20 ticks past the current end stops here. The window
        // is not extended, and no effect or packet is sent, but the entity above is still launched
        // and registered. With a window ending at 1100, a trigger at 1015 (end 1115) is ignored,
        // while one at 1021 (end 1121) restarts it.
        if (current != null && end <= current + 20L) return;
        ACTIVE.put(level.method_27983(), end);
        LimboBanishFx.start(triggerer);
        broadcast(level, DURATION);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per tick, on the END phase only.
        if (event.phase != TickEvent.Phase.END || ACTIVE.isEmpty()) return;
        Iterator<Map.Entry<class_5321<class_1937>, Long>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<class_5321<class_1937>, Long> en = it.next();
            class_3218 level = event.getServer().method_3847(en.getKey());
            // The server has no level for this key, so the window is dropped and nobody is landed.
            if (level == null) {
                it.remove();
                continue;
            }
            long remaining = en.getValue() - level.method_8510();
            // Removed through the iterator before landing, so the walk over ACTIVE stays valid.
            if (remaining <= 0L) {
                it.remove();
                land(level);
                continue;
            }
            // The cast stays in range: every end is game time plus DURATION, so remaining is at
            // most 100.
            sweep(level, (int) remaining);
        }
    }

    /** One tick of reversed gravity for everything in the dimension. */
    private static void sweep(class_3218 level, int remaining) {
        double voidTop = level.method_31607() - 32.0;
        for (class_1297 ent : level.method_27909()) {
            if (ent.method_31481() || ent.method_5765()) continue;
            if (ent instanceof class_1309 le) {
                // Only entities without Levitation get it, lasting the remaining ticks, so it ends
                // with the window and is not re-added every tick.
                if (!le.method_6059(class_1294.field_5902)) SCRATCH.add(le);
                continue;
            }
            if (ent.method_5740()) continue; // no gravity, nothing to reverse
            class_243 m = ent.method_18798();
            double vy = m.field_1351;
            // Below voidTop the speed turns upward and grows by 0.2 a tick with no cap: -1.0
            // becomes 1.2, then 1.4.
            if (ent.method_23318() < voidTop) {
                vy = Math.abs(vy) + 0.2; // far below the world — always climb
            } else {
                double g = gravityOf(ent);
                double cap = RISE_TERMINAL * g;
                // Elsewhere the speed rises by 2g a tick up to 49g; with g = 0.04 that is +0.08 a
                // tick up to 1.96. Faster upward motion is left as is.
                if (vy < cap) vy = Math.min(cap, vy + 2 * g);
            }
            if (vy != m.field_1351) ent.method_18800(m.field_1352, vy, m.field_1350);
        }
        // Effects are added after the entity walk, not during it.
        if (!SCRATCH.isEmpty()) {
            for (class_1309 le : SCRATCH) {
                le.method_6092(new class_1293(class_1294.field_5902, remaining, RISE_AMP, false, false, false));
            }
            // SCRATCH is shared by every dimension's sweep, so it must be empty before the next
            // one.
            SCRATCH.clear();
        }
    }

    /**
     * Window closed — launched entities that ended up below the world are put
     * two blocks above the surface, or 8 blocks under the build limit where
     * the column has no surface.
     */
    private static void land(class_3218 level) {
        Iterator<Rescued> it = RESCUED.iterator();
        while (it.hasNext()) {
            Rescued r = it.next();
            // Entries for other dimensions wait for their own window to close.
            if (!r.dim.equals(level.method_27983())) continue;
            // Removed before the lookup, so entities that are gone are never tried again.
            it.remove();
            class_1297 ent = level.method_14190(r.id);
            if (ent == null || ent.method_31481()) continue;
            if (ent.method_23318() >= level.method_31607()) continue; // still inside the world
            int top = level.method_8624(class_2902.class_2903.field_13197, ent.method_31477(), ent.method_31479());
            // A height above the world bottom means the column has a surface; otherwise the entity
            // goes 8 blocks below the build limit.
            double y = top > level.method_31607() ? top + 2.0 : level.method_31600() - 8.0;
            ent.method_5859(ent.method_23317(), y, ent.method_23321());
            ent.method_38785();
            ent.field_6037 = true;
        }
    }

    /** Per-tick gravity of non-living entities. */
    private static double gravityOf(class_1297 e) {
        // Any type not listed falls back to 0.04.
        if (e instanceof class_1303) return 0.03;
        if (e instanceof class_1665) return 0.05;
        if (e instanceof class_1682) return 0.03;
        if (e instanceof class_1542) return 0.04;
        return 0.04;
    }

    private static void broadcast(class_3218 level, int ticks) {
        // Screen-flip packets depend on the config; the physics run either way.
        if (!Config.REVERSED_GRAVITY_FLIPS_SCREEN.get()) return;
        ModNetwork.sendToDimension(level.method_27983(), new ReversedGravityPacket(ticks));
    }

    /** Resync for players entering a dimension mid-window. */
    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof class_3222 player) resync(player, event.getTo());
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof class_3222 player) resync(player, player.method_37908().method_27983());
    }

    private static void resync(class_3222 player, class_5321<class_1937> dim) {
        Long end = ACTIVE.get(dim);
        if (end == null || !(player.method_37908() instanceof class_3218 level)) return;
        int remaining = (int) (end - level.method_8510());
        if (remaining <= 0 || !Config.REVERSED_GRAVITY_FLIPS_SCREEN.get()) return;
        ModNetwork.sendTo(player, new ReversedGravityPacket(remaining));
    }

    /** Server stopping: the timers go with it. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // These collections are static and outlive a stopped server in the same process, so a
        // later server would otherwise inherit stale windows and ids.
        ACTIVE.clear();
        RESCUED.clear();
        SCRATCH.clear();
    }
}
