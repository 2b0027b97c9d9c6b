package com.example.villagefightsback;

import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingDeathEvent;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

public final class GuardDeathExplosionEvents {
    private GuardDeathExplosionEvents() {}

    private static final class_2960 GUARD_ID = new class_2960("guardvillagers", "guard");

    /** Explosion power. */
    private static final float BLAST_RADIUS = 4.0F;

    /** Fire scorch reach, in blocks from ground zero. */
    private static final int FIRE_RADIUS = 4;

    /** When enabled in config, upgraded guards killed by a village threat explode and leave fire. */
    @SubscribeEvent
    public static void onGuardDeath(LivingDeathEvent event) {
        if (!Config.guardsDropFireGrenadeUponDeath()) return;
        class_1309 e = event.getEntity();
        if (!(e.method_37908() instanceof class_3218 level)) return;
        // Only guardvillagers guards qualify; unregistered types never match.
        if (!GUARD_ID.equals(ModRegistries.ENTITY_TYPES.getKey(e.method_5864()))) return;
        if (!UpgradeState.isUpgraded(e)) return;
        // Only when killed by a village threat
        class_1297 killer = event.getSource().method_5529();
        if (!Factions.isVillageThreat(killer)) return;
        // The blast centre is raised half a block from the guard's feet.
        explodeWithFire(level, e.method_23317(), e.method_23318() + 0.5, e.method_23321());
    }

    /** An explosion with fire at the given point, plus fire on the sturdy ground around it. */
    private static void explodeWithFire(class_3218 level, double x, double y, double z) {
        // Power 4 with fire enabled.
        level.method_8537(null, x, y, z, BLAST_RADIUS, true, class_1937.class_7867.field_40891);

        // Fire on every air block within FIRE_RADIUS that sits on sturdy ground.
        class_2338 center = class_2338.method_49637(x, y, z);
        // Bounds are a 9x9x9 cube around the centre.
        for (class_2338 p : class_2338.method_10097(
                center.method_10069(-FIRE_RADIUS, -FIRE_RADIUS, -FIRE_RADIUS),
                center.method_10069(FIRE_RADIUS, FIRE_RADIUS, FIRE_RADIUS))) {
            // Trims the cube to a sphere: squared distance up to 16 is kept.
            if (center.method_10262(p) > FIRE_RADIUS * FIRE_RADIUS) continue;
            // Only air is set alight; no block is ever replaced.
            if (!level.method_8320(p).method_26215()) continue;
            class_2338 below = p.method_10074();
            if (level.method_8320(below).method_26206(level, below, class_2350.field_11036)) {
                level.method_8501(p.method_10062(), class_2246.field_10036.method_9564());
            }
        }
    }
}
