package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingAttackEvent;
import com.example.villagefightsback.platform.event.MobEffectEvent;
import com.example.villagefightsback.platform.event.VillagerTradesEvent;

import java.lang.reflect.Method;

import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1914;
import net.minecraft.class_3222;
import net.minecraft.class_3852;
import net.minecraft.class_3853;
import net.minecraft.class_4081;
import net.minecraft.server.MinecraftServer;

/**
 * While a living entity has the Darius special effect, harm aimed at it is turned back on whoever caused it.
 *
 * <p>An attack by another living entity is cancelled and its damage is dealt to the attacker instead. A Wither
 * Storm, or any part of one, is killed outright with its death animation.
 *
 * <p>A harmful effect applied by another living entity is given to that entity and removed from the bearer.
 *
 * <p>Master clerics also sell the Darius special effect potion.
 */
public final class DariusSpecialEffectEvents {
    private static Method dieMethod;

    private DariusSpecialEffectEvents() {
    }

    // ========================= ATTACKS ARE REFLECTED ONTO THE ATTACKER =========================

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        class_1309 victim = event.getEntity();
        // Only the server reflects attacks; on the client this handler does nothing.
        if (victim.method_37908().method_8608()) return;
        if (!victim.method_6059(ModEffects.DARIUS_SPECIAL_EFFECT.get())) return;

        class_1282 source = event.getSource();
        // Self-inflicted damage is let through. This also stops the reflected hit from bouncing
        // back and forth when the attacker bears the effect too, because that hit's causing entity
        // is the attacker itself.
        if (!(source.method_5529() instanceof class_1309 attacker) || attacker == victim) {
            return;
        }

        // The amount is read before cancelling, since it is what gets passed on to the attacker.
        float amount = event.getAmount();
        // The victim takes nothing
        event.setCanceled(true);

        // Nothing to reflect
        if (amount <= 0) {
            return;
        }

        if (victim instanceof class_3222 player) {
            Achievements.award(player, "darius_special_effect/no_u");
        }

        // A Wither Storm or any part of one dies outright instead of taking the amount.
        if (Factions.isWitherStorm(attacker) || Factions.isWitherStormPart(attacker)) {
            killWithDeathAnimation(attacker, source);
        } else {
            // Cleared so the attacker's damage cooldown cannot swallow the reflected hit.
            attacker.field_6008 = 0;
            attacker.method_5643(source, amount);
        }
    }

    // ===================== HARMFUL EFFECTS ARE REFLECTED ONTO THE DEALER ======================

    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        class_1309 target = event.getEntity();
        if (target.method_37908().method_8608()) return;

        class_1293 instance = event.getEffectInstance();
        class_1291 effect = instance.method_5579();

        // The Darius effect itself is never reflected
        if (effect == ModEffects.DARIUS_SPECIAL_EFFECT.get()) {
            if (target instanceof class_3222 player) {
                Achievements.award(player, "darius_special_effect/root");
            }
            return;
        }
        if (!target.method_6059(ModEffects.DARIUS_SPECIAL_EFFECT.get())) {
            return;
        }

        // Reflect only harmful effects back to the dealer, and only if the dealer is
        // a living entity (otherwise the effect stays on the target).
        if (effect.method_18792() != class_4081.field_18272) {
            return;
        }

        class_1297 source = event.getEffectSource();
        // A missing source fails the instanceof check, so the effect stays on the target.
        if (!(source instanceof class_1309 dealer) || dealer == target) {
            return;
        }

        // A new instance with the same settings goes to the dealer; the original instance stays
        // with the event.
        class_1293 reflected = new class_1293(
                effect,
                instance.method_5584(),
                instance.method_5578(),
                instance.method_5591(),
                instance.method_5581(),
                instance.method_5592());
        dealer.method_6092(reflected);
        target.method_6016(effect);

        // Remove it again on a later server task in case it gets applied after this event
        MinecraftServer server = target.method_37908().method_8503();
        if (server != null) {
            server.execute(() -> {
                target.method_6016(effect);
            });
        }

        if (target instanceof class_3222 player) {
            Achievements.award(player, "darius_special_effect/own_medicine");
        }
    }

    // ========================= MASTER CLERICS SELL THE POTION ==========================

    @SubscribeEvent
    public static void onClericTrades(VillagerTradesEvent event) {
        if (event.getType() != class_3852.field_17055) return;

        // Built once per event and copied for each offer, so offers never share one stack.
        class_1799 potion = class_1844.method_8061(new class_1799(class_1802.field_8574),
                ModPotions.DARIUS_SPECIAL_EFFECT.get());

        // 18 of the item buys one potion; the offer allows 3 uses, gives 30 experience and has a
        // 0.05 price multiplier.
        class_3853.class_1652 listing = (trader, rand) -> new class_1914(
                new class_1799(class_1802.field_8687, 18),
                potion.method_7972(),
                3, 30, 0.05F);

        // Key 5 is the master level; the map must already hold a list for it.
        event.getTrades().get(5).add(listing);
    }

    // ========================== KILL WITH THE DEATH ANIMATION ===========================

    private static void killWithDeathAnimation(class_1309 entity, class_1282 source) {
        try {
            // If dying throws, the entity is still killed, only without the death animation.
            entity.method_6033(0.0F); // set health to 0
            entity.method_6078(source); // make them die
        } catch (Throwable t) {
            entity.method_5768();
        }
    }
}
