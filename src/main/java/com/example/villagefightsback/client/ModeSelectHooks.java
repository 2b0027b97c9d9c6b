package com.example.villagefightsback.client;

import net.minecraft.class_310;

/**
 * Opens the mode select screen unless it is already showing.
 */
public final class ModeSelectHooks {

    private ModeSelectHooks() {}

    public static void open() {
        class_310 mc = class_310.method_1551();
        // Opening a second copy would reset its answered flag and allow another mode packet.
        if (mc.field_1755 instanceof ModeSelectScreen) {
            return;
        }
        mc.method_1507(new ModeSelectScreen());
    }
}
