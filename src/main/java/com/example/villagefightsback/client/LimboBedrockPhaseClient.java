package com.example.villagefightsback.client;

import com.example.villagefightsback.LimboGear;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_310;

/**
 * The local player's half of passing through bedrock in a full Limbo set: the server sets the same
 * flag on its player (LimboGearEvents), and the client moves its own player, so it sets it too.
 */
@Environment(EnvType.CLIENT)
public final class LimboBedrockPhaseClient {
    private LimboBedrockPhaseClient() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        class_1657 player = class_310.method_1551().field_1724;
        if (player == null || player.method_7325()) return;
        player.field_5960 = LimboGear.wornCount(player) >= 4 && LimboGear.touchesBedrock(player);
    }
}
