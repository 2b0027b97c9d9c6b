package com.example.villagefightsback.client;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Runs the village discovery HUD's prompt and hint timers down, one step per client tick. */
@Environment(EnvType.CLIENT)
public final class VillageDiscoveryTicker {
    private VillageDiscoveryTicker() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        VillageDiscoveryHud.tickDown();
    }
}
