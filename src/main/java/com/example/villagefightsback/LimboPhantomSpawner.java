package com.example.villagefightsback;

import com.example.villagefightsback.platform.ServerRef;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

/**
 * Sends Limbo Phantoms after players in the Limbo dimension. Every 10 seconds, each player in Limbo
 * has a chance to get 1-2 Phantoms spawned 20-40 blocks away and above them in open air, unless
 * enough Phantoms are already nearby.
 */
public final class LimboPhantomSpawner {

    private static final int INTERVAL_TICKS = 20 * 10;   // spawn attempts every 10s
    private static final double SCAN_RADIUS = 64.0;      // cap only counts Phantoms near the player
    private static final int MAX_PHANTOMS_NEAR_PLAYER = 5;
    private static final float CHANCE = 0.6F;            // chance per player per attempt

    private LimboPhantomSpawner() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts; otherwise the interval check below would fire twice in one
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerRef.getCurrentServer();
        // Spawn attempts run only on every 200th server tick.
        if (server == null || server.method_3780() % INTERVAL_TICKS != 0) return;
        class_3218 limbo = server.method_3847(LimboDimension.LIMBO);
        if (limbo == null || limbo.method_18456().isEmpty()) return;
        long profileStart = ModProfiler.now();

        class_5819 random = limbo.field_9229;
        for (class_3222 player : limbo.method_18456()) {
            // Passes when the roll is 0.6 or below, so about 60% of Limbo players get a group per
            // attempt.
            if (random.method_43057() > CHANCE) continue;
            class_238 near = player.method_5829().method_1014(SCAN_RADIUS);
            // The count covers a box grown by 64 on each side of the player. It is taken once
            // before the group, so 4 nearby plus 2 new can reach 6.
            if (limbo.method_18467(LimboPhantomEntity.class, near).size() >= MAX_PHANTOMS_NEAR_PLAYER) continue;
            // A small group, not just one. The cap is only checked once per player.
            int toSpawn = 1 + random.method_43048(2); // 1-2 Phantoms per attempt
            for (int i = 0; i < toSpawn; i++) {
                trySpawn(limbo, player, random);
            }
        }
        ModProfiler.add("limbo.phantomspawn", profileStart);
    }

    private static void trySpawn(class_3218 limbo, class_3222 player, class_5819 random) {
        double angle = random.method_43058() * Math.PI * 2;
        // 20-40 blocks from the player horizontally.
        double dist = 20.0 + random.method_43058() * 20.0;
        int x = (int) (player.method_23317() + Math.cos(angle) * dist);
        int z = (int) (player.method_23321() + Math.sin(angle) * dist);
        int y = (int) (player.method_23318() + 6 + random.method_43048(18)); // 6-23 blocks above the player
        class_2338 pos = new class_2338(x, y, z);
        // Any failed check drops only this one Phantom, with no retry, so a group can come out
        // smaller or empty.
        if (!limbo.method_8477(pos)) return;                         // chunk not loaded
        if (!limbo.method_8320(pos).method_26215()) return;          // needs open space
        // The block above must be air too, giving two open blocks.
        if (!limbo.method_8320(pos.method_10084()).method_26215()) return;
        LimboPhantomEntity phantom = ModEntities.LIMBO_PHANTOM.get().method_5883(limbo);
        if (phantom == null) return;
        // Centred on the block, with a random yaw.
        phantom.method_5808(x + 0.5, y, z + 0.5, random.method_43057() * 360.0F, 0.0F);
        // Initialize as a natural spawn.
        phantom.method_5943(limbo, limbo.method_8404(pos), class_3730.field_16459, null, null);
        // The entity is added to the world only after initialisation.
        limbo.method_8649(phantom);
    }
}
