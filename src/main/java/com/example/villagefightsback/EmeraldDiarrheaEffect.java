package com.example.villagefightsback;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_161;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4081;

/**
 * "Emerald Diarrhea" — applied once, on the effect's last tick: the player loses 6 hunger
 * points, drops an emerald, hears a sound and is granted the emerald_diarrhea advancement.
 */
public class EmeraldDiarrheaEffect extends class_1291 {

    public EmeraldDiarrheaEffect() {
        super(class_4081.field_18272, 0x3FA34D);
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        // True only on the final tick, so the drain, drop, sound and grant happen once per
        // application, whatever the amplifier.
        return duration == 1; // single application moment
    }

    @Override
    public void method_5572(class_1309 entity, int amplifier) {
        // Only server players are handled; any other entity carrying the effect gets nothing.
        if (!(entity instanceof class_3222 player)) return;
        // drain 6 hunger points, never below zero
        int foodLevel = player.method_7344().method_7586();
        // Example: food 4 becomes 0, not -2; food 20 becomes 14.
        player.method_7344().method_7580(Math.max(0, foodLevel - 6));
        player.method_7328(new class_1799(class_1802.field_8687), true);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14789, class_3419.field_15248, 1.0f, 0.6f);
        class_161 diarrhea = player.field_13995.method_3851().method_12896(new class_2960("thevillagefightsback", "emerald_diarrhea"));
        // The lookup gives null when the advancement isn't loaded, and the grant is then skipped.
        if (diarrhea != null) {
            player.method_14236().method_12878(diarrhea, "got_it");
        }
    }
}
