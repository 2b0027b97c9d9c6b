package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingHurtEvent;

import net.minecraft.class_1280;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

/**
 * Mace combat via LivingHurtEvent:
 *  - Breach: a fraction of enemy armor is ignored; damage is rescaled by ratio.
 *  - Smash: above the fall threshold, bonus damage scaled with the fall (plus Density) and
 *    knockback to nearby mobs.
 *  - Wind Burst: an upward launch of the attacker on a smash.
 */
public final class MaceCombatEvents {
    private MaceCombatEvents() {}

    /**
     * Falls of 1.5 or less get no smash bonus, knockback or launch.
     */
    private static final float SMASH_FALL_THRESHOLD = 1.5F;
    private static final double KB_RADIUS = 3.5D;
    private static final double KB_UP = 0.7D;

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        class_1309 victim = event.getEntity();
        // Runs on the server only; client-side hurts are ignored.
        if (victim.method_37908().method_8608()) return;
        // Only living attackers apply. Any other source leaves the damage untouched.
        if (!(event.getSource().method_5529() instanceof class_1309 attacker)) return;

        class_1799 weapon = attacker.method_6047();
        if (!MaceItem.isMace(weapon)) return;
        // Alien Smasher is a mace too, so every rule below also applies to it.
        boolean smasher = weapon.method_7909() instanceof AlienSmasherItem;

        // Breach: damage is scaled by how much less the reduced armor would absorb.
        float breach = ModEnchantments.getBreachFraction(weapon);
        if (breach > 0f) {
            float amount = event.getAmount();
            float arm = victim.method_6096();
            float tough = (float) victim.method_26825(class_5134.field_23725);
            float throughFullArmor = class_1280.method_5496(amount, arm, tough);
            float throughReducedArmor = class_1280.method_5496(amount, arm * (1f - breach), tough);
            // The damage is scaled by the ratio of damage through reduced armor to damage through
            // full armor. If full armor lets 10 through and reduced lets 12, the damage is
            // multiplied by 1.2. A zero ratio base leaves the damage unchanged.
            if (throughFullArmor > 0f) event.setAmount(amount * (throughReducedArmor / throughFullArmor));
        }

        // Alien Smasher sets the victim on fire for 8 seconds.
        if (smasher) victim.method_5639(8);

        // Breach and fire have already applied by this point, even when no smash follows.
        float fall = attacker.field_6017;
        if (fall <= SMASH_FALL_THRESHOLD || attacker.method_6128()) {
            return;
        }

        // Smash bonus: piecewise-linear in the fall distance, plus Density per block fallen.
        float damagePerFall = ModEnchantments.getDensityBonusPerFall(weapon);
        if (smasher) damagePerFall = Math.max(damagePerFall, 1.5f); // Alien Smasher gets at least 1.5 per block
        float fallDamage;
        // The pieces meet at the joins: a fall of 3 gives 12, 8 gives 22, and 10 gives 24. Density
        // at 1.5 per block on a fall of 10 adds 15, for 39 in total.
        if (fall <= 3f) fallDamage = 4f * fall;                // ~4 damage/block to 3 blocks
        else if (fall <= 8f) fallDamage = 12f + 2f * (fall - 3f); // 2 damage/block to 8
        else fallDamage = 22f + 1f * (fall - 8f);              // 1 damage/block beyond
        fallDamage += damagePerFall * fall;                    // explicit Density levels stack on top
        // Added after the breach scaling, so breach never scales the smash bonus.
        event.setAmount(event.getAmount() + fallDamage);
        // Drops over 5 blocks get double knockback and the heavy sound and particles.
        boolean heavy = fall > 5f;
        // Cleared so the same stored fall cannot smash again on the next hit.
        attacker.field_6017 = 0f;

        if (victim.method_37908() instanceof class_3218 sl) {
            class_238 box = victim.method_5829().method_1014(KB_RADIUS);
            class_243 origin = attacker.method_19538();
            for (class_1309 e : sl.method_8390(class_1309.class, box, class_1309::method_5805)) {
                // Skips the attacker, the victim, method_7325 entities, and any entity for which
                // method_5722 is true.
                if (e == attacker || e == victim || e.method_7325() || attacker.method_5722(e)) continue;
                double dist = Math.sqrt(e.method_5649(origin.field_1352, origin.field_1351, origin.field_1350));
                // The box is centred on the victim, but distance is measured from the attacker,
                // which trims the box to a sphere.
                if (dist > KB_RADIUS) continue;
                double resist = e.method_26825(class_5134.field_23718);
                // Push falls linearly to zero at the radius. At distance 1.5 it is (3.5 - 1.5) *
                // 0.7 = 1.4, or 2.8 when heavy. A resistance of 1 removes the horizontal push, but
                // the upward 0.7 still applies.
                double str = (KB_RADIUS - dist) * KB_UP * (heavy ? 2.0D : 1.0D) * (1.0D - resist);
                class_243 out = e.method_19538().method_1020(origin);
                double len = Math.sqrt(out.field_1352 * out.field_1352 + out.field_1350 * out.field_1350);
                double dx = len > 0.0001D ? out.field_1352 / len : 0.0D;
                // An entity at the same x and z gets no horizontal push, which avoids dividing by
                // zero.
                double dz = len > 0.0001D ? out.field_1350 / len : 0.0D;
                e.method_5762(dx * str, KB_UP, dz * str);
                e.field_6037 = true;
            }
            // Wind Burst launches the attacker upward; Alien Smasher at least 2.2.
            double burst = ModEnchantments.getWindBurstLaunch(weapon);
            if (smasher) burst = Math.max(burst, 2.2D);
            if (burst > 0.0D) {
                class_243 m = attacker.method_18798();
                // Only the vertical speed is replaced; horizontal motion is kept.
                attacker.method_18800(m.field_1352, burst, m.field_1350);
                attacker.field_6007 = true;
                attacker.field_6037 = true;
                attacker.field_6017 = 0f;
            }
            sl.method_43128(null, victim.method_23317(), victim.method_23318(), victim.method_23321(),
                    heavy ? class_3417.field_15152 : class_3417.field_14833,
                    class_3419.field_15248, heavy ? 1.0F : 0.8F, heavy ? 0.6F : 0.9F);
            sl.method_14199(class_2398.field_11236, victim.method_23317(), victim.method_23318(), victim.method_23321(),
                    heavy ? 2 : 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

}
