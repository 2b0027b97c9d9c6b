package com.example.villagefightsback.client;

import com.example.villagefightsback.LimboDimension;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.ViewportEvent;

import net.minecraft.class_310;

/** Client-side sky overrides for the Place of Limbo. */
public final class LimboSkyClient {
    private LimboSkyClient() {}

    /** Tints the fog a flat dark green while the local player is in the Limbo dimension. */
    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        class_310 mc = class_310.method_1551();
        // The player's world is checked on every call, so the tint stops once they leave. With no
        // player, the event's colour is left unchanged.
        if (mc.field_1724 != null && LimboDimension.LIMBO.equals(mc.field_1724.method_37908().method_27983())) {
            // Flat dark green sky/fog.
            event.setRed(0.06F);
            event.setGreen(0.28F);
            event.setBlue(0.13F);
        }
    }
}
