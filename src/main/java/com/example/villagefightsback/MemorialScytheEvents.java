package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCATombstones;
import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.PlayerInteractEvent;

import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Right-clicking a {@link MemorialBlock} with the MCA scythe extracts the stored NBT snapshot
 * and respawns the villager on the memorial's own tile. The event never damages the scythe.
 */
public final class MemorialScytheEvents {
    private MemorialScytheEvents() {}

    /** Scythe registered by MCA under ID {@code mca:scythe}. */
    private static final class_2960 MCA_SCYTHE = new class_2960("mca", "scythe");

    @SubscribeEvent
    public static void onScytheOnMemorial(PlayerInteractEvent.RightClickBlock event) {
        // Only server levels act; client-side clicks fall through.
        if (!(event.getLevel() instanceof class_3218 level)) return;
        class_1799 held = event.getItemStack();
        // Matches the scythe by registry key, so no class from the other mod is referenced.
        if (!MCA_SCYTHE.equals(ModRegistries.ITEMS.getKey(held.method_7909()))) return;

        class_2338 pos = event.getPos();
        if (!(level.method_8321(pos) instanceof MemorialBlockEntity grave)) return;
        if (!grave.hasOccupant()) return;

        class_2487 occupant = grave.peekOccupant();
        if (occupant == null) return;
        // The grave is emptied, and cleanup and effects run, only after a successful spawn.
        if (!Graves.spawnFromNbt(level, pos, occupant)) return;
        grave.takeOccupant();

        // Clean up — unregister the grave and remove the block
        MCATombstones.unregisterGrave(level, pos);
        // false removes the block without drops.
        level.method_22352(pos, false);

        // Forty particles centred on x and z at the top face of the block.
        level.method_14199(class_2398.field_23114,
            pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5,
            40, 0.4, 0.8, 0.4, 0.02);
        level.method_8396(null, pos, class_3417.field_14703, class_3419.field_15245, 1.0F, 1.4F);

        // Cancelled only on success; every earlier return leaves normal interaction running.
        event.setCanceled(true);
        event.setCancellationResult(class_1269.field_21466);
    }
}
