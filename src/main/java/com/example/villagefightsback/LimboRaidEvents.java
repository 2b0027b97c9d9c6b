package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.EntityJoinLevelEvent;
import com.example.villagefightsback.platform.event.LivingEvent;
import com.example.villagefightsback.platform.event.LivingHurtEvent;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1634;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_8111;

/**
 * Cross-cutting Limbo combat behavior:
 * <ul>
 *   <li>{@link LimboRaider Limbo raiders} with a target break through the blocks they are pushing
 *       against, except unbreakable and highly blast-resistant ones.</li>
 *   <li>Limbo raiders (except {@link LimboVexEntity} and {@link LimboRavagerEntity}) build a
 *       scaffold beneath themselves when their target is more than two blocks above them.</li>
 *   <li>Damage dealt by Limbo raiders is tripled, and two damage types are cancelled for
 *       raiders.</li>
 *   <li>Vex summoned by Limbo Evokers are replaced by {@link LimboVexEntity}.</li>
 * </ul>
 */
public final class LimboRaidEvents {

    /** Anything at or above this blast resistance is treated as "combat-tough" and is not broken. */
    private static final float TOUGH_RESISTANCE = 1200.0f; // obsidian = 1200

    private LimboRaidEvents() {}

    // ------------------------------------------------------------------
    // Block breaking + scaffold climbing
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Both checks must pass: the entity must be a LimboRaider and also a class_1308, since the
        // code below needs the mob's target.
        if (!(event.getEntity() instanceof LimboRaider) || !(event.getEntity() instanceof class_1308 mob)) {
            return;
        }
        if (mob.method_37908().method_8608()) return;
        // Throttle: one pass every 4 ticks.
        if ((mob.field_6012 & 3) != 0) return;

        class_1309 target = mob.method_5968();
        if (target != null && mob.field_5976) { // has a target and is pushing against a wall
            class_3218 level = (class_3218) mob.method_37908();
            // Growing the box by 0.2 reaches blocks the mob is touching but not overlapping.
            class_238 box = mob.method_5829().method_1014(0.2);
            int feetY = class_3532.method_15357(mob.method_23318());
            class_2338 min = class_2338.method_49637(box.field_1323, box.field_1322, box.field_1321);
            class_2338 max = class_2338.method_49637(box.field_1320, box.field_1325, box.field_1324);
            // The range includes both corners, so the block layer at the box's top edge is checked
            // too.
            for (class_2338 p : class_2338.method_10097(min, max)) {
                if (p.method_10264() < feetY) continue; // never eat the floor we walk on
                class_2680 s = level.method_8320(p);
                if (s.method_26215()) continue;
                if (s.method_26214(level, p) < 0.0f) continue; // unbreakable blocks stay
                if (s.method_26204().method_9520() >= TOUGH_RESISTANCE) continue; // skip blast-resistant blocks
                level.method_22352(p, true); // break through
            }
            // Climbing is attempted only on a pass where the mob has a target and is pressed
            // against something.
            pillarTowardTarget(mob, level); // climb toward a target above
        }
    }

    /**
     * If the mob's target is more than two blocks above it and there are two free blocks of
     * headroom, place a cheap scaffold at its feet and move the mob on top of it.
     * Vex and Ravagers are exempt.
     */
    private static void pillarTowardTarget(class_1308 mob, class_3218 level) {
        if (mob instanceof LimboVexEntity || mob instanceof LimboRavagerEntity) return;
        class_1309 target = mob.method_5968();
        if (target == null) return;
        // The rise must be strictly greater than 2.0; a target exactly two blocks up does not
        // trigger a scaffold.
        if (target.method_23318() - mob.method_23318() <= 2.0) return; // not meaningfully above us
        class_2338 feet = mob.method_24515();
        // Need two free headroom blocks so the mob has room to stand one level up.
        if (isSolid(level, feet.method_10084()) || isSolid(level, feet.method_10086(2))) return;
        // Place scaffold at the feet only if the block there can be replaced (or is already scaffold).
        class_2680 at = level.method_8320(feet);
        // Scaffold already standing at the feet still lets the lift happen. Any other
        // non-replaceable block stops it.
        if (at.method_45474()) {
            level.method_8652(feet, ModBlocks.CHEAP_SCAFFOLD.get().method_9564(), 3);
        } else if (!at.method_27852(ModBlocks.CHEAP_SCAFFOLD.get())) {
            return;
        }
        // Move the mob on top of the scaffold.
        mob.method_5814(feet.method_10263() + 0.5, feet.method_10264() + 1, feet.method_10260() + 0.5);
        mob.field_6017 = 0.0f;
    }

    private static boolean isSolid(class_3218 level, class_2338 p) {
        return level.method_8320(p).method_51366();
    }

    // ------------------------------------------------------------------
    // Combat tuning: 3x damage from Limbo raiders, cancelled damage types, vex replacement
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof LimboRaider) {
            // The cancellation returns before the multiplier, so these two damage types never
            // reach a raider, even from another raider.
            if (event.getSource().method_49708(class_8111.field_42340) || event.getSource().method_49708(class_8111.field_42341)) {
                event.setCanceled(true);
                return;
            }
        }
        // Any other damage whose source is a raider is tripled, including raider-on-raider hits: 4
        // becomes 12.
        if (event.getSource().method_5529() instanceof LimboRaider) {
            event.setAmount(event.getAmount() * 3.0f);
        }
    }

    @SubscribeEvent
    public static void onVexSummon(EntityJoinLevelEvent event) {
        if (event.getLevel().method_8608()) return;
        // Skipping LimboVexEntity keeps the replacement spawned below from re-entering this
        // handler.
        if (!(event.getEntity() instanceof class_1634 vex) || vex instanceof LimboVexEntity) return;
        if (!(vex.method_7182() instanceof LimboEvokerEntity evoker)) return;

        // The original vex is cancelled before the replacement is created. If creation returns
        // null, no vex appears at all.
        event.setCanceled(true);
        class_3218 level = (class_3218) event.getLevel();
        LimboVexEntity lv = ModEntities.LIMBO_VEX.get().method_5883(level);
        if (lv == null) return;
        lv.method_5808(vex.method_23317(), vex.method_23318(), vex.method_23321(), vex.method_36454(), vex.method_36455());
        lv.method_7178(evoker);
        lv.method_7188(vex.method_24515());
        lv.method_5943(level, level.method_8404(vex.method_24515()), class_3730.field_16471, null, null);
        // With r as the random roll, the value is 20 * (30 + r): r = 10 gives 800.
        lv.method_7181(20 * (30 + level.method_8409().method_43048(90)));
        level.method_8649(lv);
    }
}
