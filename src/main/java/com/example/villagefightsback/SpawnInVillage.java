package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.ServerStartedEvent;

import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_7045;

/**
 * With {@code playerSpawnInVillage}, point the whole server (world spawn, which every new and respawned
 * player uses) at a village: this finds the nearest village to the world spawn and moves spawn there.
 */
public final class SpawnInVillage {
    private SpawnInVillage() {}

    /**
     * 100 chunks is a radius of 1600 blocks. When no village is near, the whole radius is searched
     * during server start.
     */
    private static final int SEARCH_CHUNKS = 100; // search radius, in chunks

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        if (!Config.playerSpawnInVillage()) return;
        class_3218 overworld = event.getServer().method_30002();
        class_2338 from = overworld.method_43126();
        // The search starts from the current world spawn. Each server start with the option on can
        // move spawn again from where it was last set.
        class_2338 village = overworld.method_8487(class_7045.field_37045, from, SEARCH_CHUNKS, false);
        if (village == null) {
            TheVillageFightsBack.LOGGER.info("[The Village Fights Back] no village within {} chunks of spawn; leaving spawn as-is.", SEARCH_CHUNKS);
            return;
        }
        // Only the village's x and z are kept, and y comes from the heightmap at that column.
        int y = overworld.method_8624(class_2902.class_2903.field_13203, village.method_10263(), village.method_10260());
        class_2338 spawn = new class_2338(village.method_10263(), y, village.method_10260());
        overworld.method_8554(spawn, 0.0F);
        TheVillageFightsBack.LOGGER.info("[The Village Fights Back] world spawn set to village at {}.", spawn);
    }
}
