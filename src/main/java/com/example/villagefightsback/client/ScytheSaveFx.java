package com.example.villagefightsback.client;

import com.example.villagefightsback.ModItems;

import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/** Client feedback for the scythe's death-save: particles, a sound and a floating scythe item. */
public final class ScytheSaveFx {
    private ScytheSaveFx() {}

    /** Plays the local save feedback. */
    public static void play() {
        class_310 mc = class_310.method_1551();
        // Without both a player and a level nothing plays, for example before a world is joined.
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        // Particle burst around the player.
        mc.field_1713.method_3051(mc.field_1724, class_2398.field_11220, 30);
        // The sound plays at the player's current coordinates.
        mc.field_1687.method_8486(mc.field_1724.method_23317(), mc.field_1724.method_23318(), mc.field_1724.method_23321(),
                class_3417.field_14931, class_3419.field_15248, 1.0F, 1.0F, false);
        // Floating item animation showing the scythe.
        mc.field_1773.method_3189(new class_1799(ModItems.LIMBO_SCYTHE.get()));
    }
}
