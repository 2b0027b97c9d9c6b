/*
 * Drinkable item that moves the drinker to Limbo on the server once the drinking animation
 * finishes, then spends one potion and, for players, hands back an empty glass bottle.
 */
package com.example.villagefightsback;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_5328;

/**
 * Drinkable Limbo potion. Sends the drinker into the Limbo dimension via {@link LimboDimension#sendToLimbo}.
 * Drinks in ~1.6s and returns an empty glass bottle.
 */
public class LimboPotionItem extends class_1792 {

    public LimboPotionItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8946; // drinking animation
    }

    @Override
    public int method_7881(class_1799 stack) {
        return 32; // ~1.6 seconds
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // Starts the use so that the finishing method below runs once the use time is up.
        return class_5328.method_29282(level, player, hand);
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 entity) {
        // The dimension move runs only on the server, and the potion is still spent on the client.
        if (!level.method_8608()) {
            LimboDimension.sendToLimbo(entity);
        }
        // Creative players keep the potion and get no bottle. Non-player drinkers lose one potion
        // but get no bottle either.
        boolean creative = entity instanceof class_1657 p && p.method_31549().field_7477;
        if (!creative) {
            stack.method_7934(1);
            class_1799 bottle = new class_1799(class_1802.field_8469);
            if (entity instanceof class_1657 p) {
                // When the last potion is drunk, the bottle replaces the stack in the hand.
                if (stack.method_7960()) return bottle;
                // Otherwise the bottle goes into the inventory, and it is dropped at the player if
                // the inventory is full.
                if (!p.method_31548().method_7394(bottle)) {
                    p.method_7328(bottle, false);
                }
            }
        }
        return stack;
    }
}
