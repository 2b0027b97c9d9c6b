package com.example.villagefightsback;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;

/** Chunk portal block: a player who stands in it for enough consecutive ticks is handed to
 *  {@link ChunkPortalManager#crossPlayer}. */
public class ChunkPortalBlock extends LimboPortalBlock {
    /** Dwell counter: player UUID -> {lastTick, consecutiveTicks}. */
    private static final Map<UUID, long[]> DWELL =
            new ConcurrentHashMap<>();

    public ChunkPortalBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
        // Server levels only.
        if (level.method_8608() || !(level instanceof class_3218 sl)) return;

        if (entity instanceof class_1657 player) {
            if (entity.method_5765() || entity.method_5782() || !entity.method_5822()) return;
            // Still on portal cooldown: refresh it and do nothing.
            if (entity.method_30230()) {
                entity.method_30229();
                return;
            }
            // Players must stand in the portal for consecutive ticks; creative players cross at once.
            int needed = player.method_31549().field_7477 ? 1 : 40;
            long now = sl.method_8510();
            UUID id = entity.method_5667();
            long[] d = DWELL.get(id);
            // Several portal blocks can touch a player in one tick; only the first touch counts.
            if (d != null && d[0] == now) return; // already counted this tick
            // The count grows only if the player was seen exactly one tick earlier; any gap
            // restarts it at 1.
            long count = d != null && d[0] == now - 1 ? d[1] + 1 : 1;
            // Once more than 128 players are tracked, entries older than 100 ticks are pruned to
            // bound the map.
            if (DWELL.size() > 128) DWELL.values().removeIf(e -> now - e[0] > 100);
            DWELL.put(id, new long[]{now, count});
            if (count >= needed) {
                // Removing the entry makes the next crossing start counting from zero.
                DWELL.remove(id);
                // Cooldown is set before crossing, so the checks above stop an immediate re-entry.
                entity.method_30229();
                ChunkPortalManager.crossPlayer(player, sl, pos);
            }
        }
    }
}
