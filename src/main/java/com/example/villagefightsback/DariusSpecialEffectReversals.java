/*
 * Cancels environmental damage to any bearer of the Darius special effect on the server and then
 * reverses its cause. The single handler tests the damage source against each kind in a fixed
 * order and stops at the first match, so a source matching several kinds gets only the earliest
 * branch. The helper methods scan block boxes around the bearer, one for each kind of damage, and
 * use the shared constants and the breakable check to decide which blocks may be removed. Matching
 * players are also awarded an achievement through grant.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.EventPriority;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingAttackEvent;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2404;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3486;
import net.minecraft.class_3610;
import net.minecraft.class_8103;
import net.minecraft.class_8111;

/**
 * Environmental damage to a bearer of the Darius special effect is cancelled, and its cause around
 * the bearer is undone instead.
 *
 * <ul>
 * <li><b>Void</b>: {@link ReversedGravity} is triggered.</li>
 *
 * <li><b>Drowning/Lava</b>: the fluid within 2 blocks is removed; drowning also refills the air supply
 * and lava puts out the fire.</li>
 *
 * <li><b>Fire</b>: fire blocks within 2 blocks are removed and the fire is put out.</li>
 *
 * <li><b>Cactus/Suffocation</b>: the touching cactus or suffocating blocks are broken.</li>
 *
 * <li><b>Falls</b>: the responsible entity or blocks are removed; a plain fall shatters the blocks
 * within {@link #FALL_RADIUS} that are softer than obsidian.</li>
 *
 * <li><b>Explosion</b>: cancelled only when it would be lethal and no living entity caused it.</li>
 * </ul>
 *
 * <p>Any other damage is left alone.
 */
public final class DariusSpecialEffectReversals {

    /**
     * Half-width of the cube scanned by clearFluid and clearFire; 2 gives a 5x5x5 cube of 125
     * positions centred on the bearer's block.
     */
    private static final int ZONE = 2;
    /**
     * shatter scans a cube of half-width ceil(3.0) = 3 but keeps only positions within this
     * radius, a rough sphere.
     */
    private static final double FALL_RADIUS = 3.0D;
    /**
     * Blocks at least this hard are never shattered, so obsidian itself stays.
     */
    private static final float OBSIDIAN_HARDNESS = 50.0F;
    /**
     * breakable refuses blocks whose explosion resistance reaches this value, whatever their
     * hardness.
     */
    private static final float RESISTANCE_CEILING = 600.0F;
    /**
     * Chance that each shattered block drops its items.
     */
    private static final float DROP_CHANCE = 0.35F;

    private DariusSpecialEffectReversals() {
    }

    /**
     * Runs at the highest priority so the damage is cancelled before other handlers see it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEnvironmentalDamage(LivingAttackEvent event) {
        class_1309 victim = event.getEntity();
        // Client-side levels return here, so block edits and awards happen only on the server.
        if (!(victim.method_37908() instanceof class_3218 serverLevel)) return;
        if (!victim.method_6059(ModEffects.DARIUS_SPECIAL_EFFECT.get())) return;

        class_1282 source = event.getSource();
        class_2338 origin = victim.method_24515();

        if (source.method_49708(class_8111.field_42347)) {
            event.setCanceled(true);
            ReversedGravity.trigger(serverLevel, victim);
            grant(victim, "darius_special_effect/void");
            return;
        }

        if (source.method_49708(class_8111.field_42342)) {
            event.setCanceled(true);
            clearFluid(serverLevel, origin, false);
            victim.method_5855(victim.method_5748());
            grant(victim, "darius_special_effect/drowning");
            return;
        }

        if (source.method_49708(class_8111.field_42338)) {
            event.setCanceled(true);
            clearFluid(serverLevel, origin, true);
            victim.method_5646();
            grant(victim, "darius_special_effect/lava");
            return;
        }

        // Three separate damage kinds share the fire reversal.
        if (source.method_49708(class_8111.field_42335) || source.method_49708(class_8111.field_42337)
                || source.method_49708(class_8111.field_42339)) {
            event.setCanceled(true);
            clearFire(serverLevel, origin);
            victim.method_5646();
            grant(victim, "darius_special_effect/fire");
            return;
        }

        if (source.method_49708(class_8111.field_42344)) {
            event.setCanceled(true);
            breakTouching(serverLevel, victim, class_2246.field_10029);
            grant(victim, "darius_special_effect/cactus");
            return;
        }

        if (source.method_49708(class_8111.field_42340)) {
            event.setCanceled(true);
            breakSuffocating(serverLevel, victim);
            grant(victim, "darius_special_effect/suffocation");
            return;
        }

        // The entity that dealt the damage directly, if there is one, is removed from the world;
        // no blocks are touched.
        if (source.method_49708(class_8111.field_42357) || source.method_49708(class_8111.field_42358)) {
            event.setCanceled(true);
            if (source.method_5526() != null) source.method_5526().method_31472();
            grant(victim, "darius_special_effect/fall");
            return;
        }

        if (source.method_49708(class_8111.field_42355)) {
            event.setCanceled(true);
            breakTouching(serverLevel, victim, class_2246.field_28048);
            // Zeroing the fall distance stops the fall already built up from hurting the bearer on
            // landing.
            victim.field_6017 = 0.0F;
            grant(victim, "darius_special_effect/fall");
            return;
        }

        // This tag check comes after the single-kind fall branches, so those keep their own
        // reversal.
        if (source.method_48789(class_8103.field_42250)) {
            event.setCanceled(true);
            shatter(serverLevel, origin);
            victim.field_6017 = 0.0F;
            grant(victim, "darius_special_effect/fall");
            return;
        }

        if (source.method_48789(class_8103.field_42249)) {
            // Explosions with a living cause are left to the other handler.
            if (source.method_5529() instanceof class_1309) return;

            // Only lethal blasts are cancelled: 8 damage against 20 health passes through, while
            // 20 against 20 is cancelled.
            if (event.getAmount() < victim.method_6032()) return;

            event.setCanceled(true);
            grant(victim, "darius_special_effect/explosion");
            return;
        }
    }

    private static void clearFluid(class_3218 level, class_2338 origin, boolean lava) {
        for (class_2338 pos : class_2338.method_10097(origin.method_10069(-ZONE, -ZONE, -ZONE),
                origin.method_10069(ZONE, ZONE, ZONE))) {
            class_2680 state = level.method_8320(pos);
            class_3610 fluid = state.method_26227();
            // Skips empty fluids and fluids of the other kind, so the lava branch never drains
            // water and the water branch never touches lava.
            if (fluid.method_15769() || !fluid.method_15767(lava ? class_3486.field_15518 : class_3486.field_15517)) {
                continue;
            }

            // Fluid blocks become air; waterlogged blocks are drained.
            if (state.method_26204() instanceof class_2404) {
                // The iterated position is mutable and reused, so it is copied before use; flag 3
                // updates neighbours and sends the change to clients.
                level.method_8652(pos.method_10062(), class_2246.field_10124.method_9564(), 3);
            } else if (!lava && state.method_28498(class_2741.field_12508)) {
                level.method_8652(pos.method_10062(),
                        state.method_11657(class_2741.field_12508, false),
                        3);
            }
        }
    }

    private static void clearFire(class_3218 level, class_2338 origin) {
        for (class_2338 pos : class_2338.method_10097(origin.method_10069(-ZONE, -ZONE, -ZONE),
                origin.method_10069(ZONE, ZONE, ZONE))) {
            class_2680 state = level.method_8320(pos);
            if (state.method_27852(class_2246.field_10036) || state.method_27852(class_2246.field_22089)) {
                // Removes the block without treating it as moved.
                level.method_8650(pos.method_10062(), false);
            }
        }
    }

    private static void breakTouching(class_3218 level, class_1309 entity, class_2248 block) {
        // Growing the hitbox by 0.35 on each side reaches blocks that touch the entity without
        // overlapping it.
        class_238 box = entity.method_5829().method_1014(0.35);
        for (class_2338 pos : class_2338.method_10097(
                class_2338.method_49637(box.field_1323, box.field_1322, box.field_1321),
                class_2338.method_49637(box.field_1320, box.field_1325, box.field_1324))) {
            class_2680 state = level.method_8320(pos);
            if (!state.method_27852(block)) continue;

            // Broken blocks drop their items.
            level.method_22352(pos.method_10062(), true);
        }
    }

    private static void breakSuffocating(class_3218 level, class_1309 entity) {
        // Shrinking the box by 0.001 keeps blocks that only share a face with the entity out of
        // the scan.
        class_238 box = entity.method_5829().method_1011(0.001D);
        for (class_2338 pos : class_2338.method_10097(
                class_2338.method_49637(box.field_1323, box.field_1322, box.field_1321),
                class_2338.method_49637(box.field_1320, box.field_1325, box.field_1324))) {
            class_2680 state = level.method_8320(pos);
            // Skips air, blocks that do not pass the solid-block check and blocks that breakable
            // rejects.
            if (state.method_26215() || !state.method_26228(level, pos) || !breakable(level, state, pos)) {
                continue;
            }

            level.method_22352(pos.method_10062(), true);
        }
    }

    private static void shatter(class_3218 level, class_2338 origin) {
        int radius = (int) Math.ceil(FALL_RADIUS);
        double radiusSquared = FALL_RADIUS * FALL_RADIUS;
        for (class_2338 pos : class_2338.method_10097(origin.method_10069(-radius, -radius, -radius),
                origin.method_10069(radius, radius, radius))) {
            // Uses squared distance from the centre: an offset of (3,0,0) or (2,2,1) gives 9 and
            // is kept, while (3,1,0) gives 10 and is skipped.
            if (origin.method_10262(pos) > radiusSquared) continue;

            class_2680 state = level.method_8320(pos);
            if (state.method_26215() || !breakable(level, state, pos)) continue;

            // Hardness is read again here because this cutoff is stricter than the one in
            // breakable.
            if (state.method_26214(level, pos) >= OBSIDIAN_HARDNESS) continue;

            level.method_22352(pos.method_10062(), level.field_9229.method_43057() < DROP_CHANCE);
        }
    }

    private static boolean breakable(class_3218 level, class_2680 state, class_2338 pos) {
        float hardness = state.method_26214(level, pos);
        // Negative hardness marks a block as unbreakable, so such blocks are rejected no matter
        // how low their resistance is.
        return hardness >= 0.0F && state.method_26204().method_9520() < RESISTANCE_CEILING;
    }

    private static void grant(class_1309 entity, String id) {
        // Only server players get the achievement; other entities get nothing.
        if (entity instanceof class_3222 player) {
            Achievements.award(player, id);
        }
    }
}
