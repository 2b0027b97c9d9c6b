/*
 * Item that fires a rocket when released after being held like a bow. Use refuses to start while
 * on cooldown or, outside creative, when no rocket is among the main inventory stacks, playing a
 * click in that case. Release on the server takes one rocket and fires along the look direction,
 * then the cooldown and the use statistic are set.
 */
package com.example.villagefightsback;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_5328;

/**
 * Rocket Launcher. Hold to aim, release to fire a rocket along your look
 * vector. No rocket in the inventory, no shot; creative doesn't need one.
 * 40-tick cooldown.
 */
public class RocketLauncherItem extends class_1792 {

    private static final int COOLDOWN = 40;

    public RocketLauncherItem(class_1792.class_1793 props) {
        super(props);
    }

    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8953; // bow pose while held
    }

    public int method_7881(class_1799 stack) {
        // 72000 ticks is how long use can be held before it ends by itself, so in practice firing
        // waits for the release.
        return 72000;
    }

    public class_1271<class_1799> method_7836(
            class_1937 level, class_1657 player, class_1268 hand
    ) {
        class_1799 launcher = player.method_5998(hand);
        if (player.method_7357().method_7904(this)) {
            return class_1271.method_22431(launcher);
        }
        // This only looks for a rocket; the rocket is taken on release.
        if (!player.method_31549().field_7477 && !hasRocket(player)) {
            level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14701, class_3419.field_15248, 0.7f, 1.0f);
            return class_1271.method_22431(launcher);
        }
        return class_5328.method_29282(level, player, hand);
    }

    public void method_7840(class_1799 stack, class_1937 level, class_1309 entity, int timeLeft) {
        if (!(entity instanceof class_1657 player)) return;
        if (player.method_7357().method_7904(this)) return;

        if (!level.field_9236) {
            // Only the server consumes and fires; if no rocket is left by release it returns
            // before the cooldown is set. The client skips this block and goes straight to
            // cooldown and statistic.
            if (!player.method_31549().field_7477 && !consumeRocket(player)) return;
            RocketEntity.fireFromLook(player);
        }
        player.method_7357().method_7906(this, COOLDOWN);
        player.method_7259(class_3468.field_15372.method_14956(this));
    }

    private static boolean hasRocket(class_1657 player) {
        // Scans only field_7547, the same list consumeRocket uses, and stops at the first match.
        for (class_1799 slot : player.method_31548().field_7547) {
            if (slot.method_31574(ModItems.ROCKET.get())) return true;
        }
        return false;
    }

    private static boolean consumeRocket(class_1657 player) {
        for (class_1799 slot : player.method_31548().field_7547) {
            if (slot.method_31574(ModItems.ROCKET.get())) {
                // Shrinks the first matching stack by one; later stacks are left alone.
                slot.method_7934(1);
                return true;
            }
        }
        return false;
    }
}
