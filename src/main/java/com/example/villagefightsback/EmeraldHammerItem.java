package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.BlockEvent;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1832;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/**
 * An emerald hammer: mines like a pickaxe, and a block broken with it takes the blocks around it
 * in a 3x3 square facing the player, each that the hammer can harvest.
 */
public class EmeraldHammerItem extends class_1810 {
    public EmeraldHammerItem(class_1832 tier, int attackDamage, float attackSpeed, class_1792.class_1793 properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        class_1657 player = event.getPlayer();
        if (player == null || !(event.getLevel() instanceof class_3218 level)) return;
        class_1799 held = player.method_6047();
        if (!(held.method_7909() instanceof EmeraldHammerItem)) return;
        class_2338 center = event.getPos();
        // Looking steeply up or down mines a flat square, otherwise an upright one.
        boolean flat = Math.abs(player.method_36455()) > 45.0F;
        class_2350.class_2351 axis = player.method_5735().method_10166();
        for (int a = -1; a <= 1; a++) {
            for (int b = -1; b <= 1; b++) {
                if (a == 0 && b == 0) continue;
                class_2338 pos = flat ? center.method_10069(a, 0, b)
                        : axis == class_2350.class_2351.field_11048 ? center.method_10069(0, a, b)
                        : center.method_10069(a, b, 0);
                class_2680 state = level.method_8320(pos);
                if (state.method_26215() || state.method_26214(level, pos) < 0.0F || !held.method_7951(state)) continue;
                level.method_8651(pos, true, player);
                held.method_7956(1, player, p -> p.method_20236(class_1268.field_5808));
                if (held.method_7960()) return;
            }
        }
    }
}
