package com.example.villagefightsback;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2464;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Our own Limbo portal.
 * <p>A thin X- or Z-aligned pane. Survival players must stand in it for 2 seconds before
 * {@link LimboPortalForcer} moves them; every other entity is moved on contact.
 */
public class LimboPortalBlock extends class_2248 {
    /** X/Z axis, like vanilla nether portal blocks. */
    public static final class_2754<class_2350.class_2351> AXIS = class_2741.field_12529;

    /**
     * Each pane is 4 pixels thick (6 to 10) through the middle of the block.
     */
    protected static final class_265 X_SHAPE =
            class_2248.method_9541(0.0D, 0.0D, 6.0D, 16.0D, 16.0D, 10.0D);
    protected static final class_265 Z_SHAPE =
            class_2248.method_9541(6.0D, 0.0D, 0.0D, 10.0D, 16.0D, 16.0D);

    /** Players sit inside the portal for 40 ticks (~2s) before the jump fires.
     *  Non-players transfer instantly. Keyed by entity UUID, value {server tick, consecutive ticks}. */
    private static final java.util.Map<java.util.UUID, long[]> DWELL = new java.util.concurrent.ConcurrentHashMap<>();

    public LimboPortalBlock(class_4970.class_2251 properties) {
        super(properties);
        this.method_9590(this.field_10647.method_11664().method_11657(AXIS, class_2350.class_2351.field_11048));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(AXIS);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Any axis other than the Z value gets the X-aligned pane.
        return state.method_11654(AXIS) == class_2350.class_2351.field_11051 ? Z_SHAPE : X_SHAPE;
    }

    @Override
    public void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
        if (level.method_8608() || !(level instanceof class_3218 serverLevel)) return;
        // Entities that fail any of these checks are never moved and leave no dwell record.
        if (entity.method_5765() || entity.method_5782() || !entity.method_5822()) return;

        // Returns before DWELL is touched, so time spent on cooldown never counts toward the 40
        // ticks.
        if (entity.method_30230()) {
            // already on portal cooldown: keep it topped up, no dwell stacking
            entity.method_30229();
            return;
        }

        // Dwell: only consecutive-tick presence counts. This callback can run more than once per
        // tick, so track by server tick and credit each tick at most once.
        long now = serverLevel.method_8510();
        java.util.UUID id = entity.method_5667();
        long[] e = DWELL.get(id);
        // A gap of even one tick restarts the count at 1.
        long count = (e != null && e[0] == now - 1) ? e[1] + 1 : 1;
        // Returning before the put keeps the first credit for this tick unchanged.
        if (e != null && e[0] == now) return; // already credited this tick: ignore re-entrant call
        // Pruning runs only above 128 entries and drops records older than 100 ticks. A record
        // left by an entity that walked out stays until then.
        if (DWELL.size() > 128) DWELL.values().removeIf(v -> now - v[0] > 100); // prune stale
        DWELL.put(id, new long[]{now, count});

        // Creative players need 1 tick, like non-players. Only survival players wait 40
        // consecutive ticks.
        int needed = entity instanceof class_1657 player && !player.method_31549().field_7477 ? 40 : 1;
        if (count >= needed) {
            // Removed before the teleport, so the next trip starts counting from zero.
            DWELL.remove(id);
            entity.method_30229(); // portal cooldown before any further transfer
            LimboPortalForcer.teleport(entity, serverLevel);
        }
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, net.minecraft.class_5819 random) {
        // Four drifting particles per tick, of two kinds chosen at random; the second kind moves slower.
        for (int i = 0; i < 4; ++i) {
            double x = pos.method_10263() + random.method_43058();
            double y = pos.method_10264() + random.method_43058();
            double z = pos.method_10260() + random.method_43058();
            double vx = (random.method_43057() - 0.5D) * 0.5D;
            double vy = (random.method_43057() - 0.5D) * 0.5D;
            double vz = (random.method_43057() - 0.5D) * 0.5D;
            if (random.method_43056()) {
                level.method_8406(class_2398.field_11214, x, y, z, vx, vy, vz);
            } else {
                level.method_8406(class_2398.field_11211, x, y, z, vx * 0.2D, vy * 0.2D, vz * 0.2D);
            }
        }
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }
}
