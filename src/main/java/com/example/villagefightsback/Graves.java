package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCATombstones;
import com.example.villagefightsback.platform.EventPriority;
import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingDeathEvent;

import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

/**
 * Burial of fallen village-faction mobs in Memorial Stones, plus the MCA tombstone link. The mob's
 * full NBT is stored on the stone so it can be spawned back from it.
 */
public final class Graves {
    private Graves() {}

    /** Buries {@code deceased} in a fresh Memorial Stone; false if no clear surface spot was found. */
    public static boolean bury(class_3218 level, class_1309 deceased, class_2561 epitaph) {
        class_2338 spot = findGraveSpot(level, deceased.method_24515());
        if (spot == null) return false;
        return buryInMemorial(level, spot, deceased, epitaph);
    }

    /** Places the Memorial Stone at {@code spot} storing {@code deceased}'s full NBT. */
    private static boolean buryInMemorial(class_3218 level, class_2338 spot, class_1309 deceased, class_2561 epitaph) {
        // The stone faces opposite to the mob's horizontal facing.
        class_2680 stone = ModBlocks.MEMORIAL.get().method_9564()
                .method_11657(MemorialBlock.FACING, deceased.method_5735().method_10153());
        level.method_8652(spot, stone, 3);
        // Without a memorial block entity the stone is removed again, so no empty stone is left
        // behind.
        if (level.method_8321(spot) instanceof MemorialBlockEntity grave) {
            class_2487 snapshot = new class_2487();
            deceased.method_5647(snapshot); // full mob NBT
            class_2960 type = ModRegistries.ENTITY_TYPES.getKey(deceased.method_5864());
            // A type with no registry key could never be spawned back, so the stone is removed and
            // burial fails.
            if (type == null) { level.method_8650(spot, false); return false; }
            // The saved mob NBT carries no "id", and spawnFromNbt needs it to pick the entity
            // type.
            snapshot.method_10582("id", type.toString());
            grave.bury(snapshot, epitaph.getString());
            MCATombstones.registerGrave(level, spot);
            return true;
        }
        level.method_8650(spot, false);
        return false;
    }

    /** Searches rings up to 3 blocks out from {@code around}, from one block above down to two
     *  below, for a loaded, replaceable block resting on a sturdy top face. */
    public static class_2338 findGraveSpot(class_3218 level, class_2338 around) {
        // r = 0 checks the mob's own column first, so nearer rings always win.
        for (int r = 0; r <= 3; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r) continue; // ring border only
                    // from one above down to two below
                    for (int dy = 1; dy >= -2; dy--) {
                        class_2338 p = around.method_10069(dx, dy, dz);
                        // Unloaded positions and blocks that can't be replaced are skipped.
                        if (!level.method_8477(p) || !level.method_8320(p).method_45474()) continue;
                        class_2338 below = p.method_10074();
                        // The block below must offer a full sturdy top face.
                        if (level.method_8320(below).method_26206(level, below, class_2350.field_11036)) {
                            return p;
                        }
                    }
                }
            }
        }
        return null;
    }

    /** Spawns the stored mob at the stone with a new UUID. The mob's saved Pos/rotation is ignored. */
    public static boolean spawnFromNbt(class_3218 level, class_2338 at, class_2487 nbt) {
        // An unknown type or unreadable NBT yields an empty result, and the method returns false.
        return class_1299.method_5892(nbt, level).map(e -> {
            // A fresh UUID keeps a respawned mob from clashing with any entity that still holds
            // the saved one.
            e.method_5826(java.util.UUID.randomUUID());
            // Centred on the stone, one block above it, with a random yaw and zero pitch.
            e.method_5808(at.method_10263() + 0.5, at.method_10264() + 1.0, at.method_10260() + 0.5, level.method_8409().method_43057() * 360F, 0F);
            if (e instanceof class_1309 le) le.method_6033(le.method_6063()); // came back whole
            // False if the level refuses the spawn.
            return level.method_8649(e);
        }).orElse(false);
    }

    /** Runs at lowest priority; buries General Darius and defenders that earned a grave. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent event) {
        class_1309 dead = event.getEntity();
        // Deaths outside a server level are ignored.
        if (!(dead.method_37908() instanceof class_3218 level)) return;
        // Darius is buried without the defender checks; a failed burial is ignored.
        if (dead instanceof GeneralDariusEntity) {
            bury(level, dead, class_2561.method_43470("General Darius, champion of the village"));
            return;
        }
        // Only defenders that earned a grave are buried
        if (!VillagerKills.isDefender(dead)) return;
        if (!VillagerKills.earnedGrave(dead)) return;
        bury(level, dead, VillagerKills.epitaph(dead));
    }

    /** Removes the first Darius grave (MCA tombstone or Memorial Stone) found near {@code around}. */
    public static void clearDariusGrave(class_3218 level, class_2338 around, int radius) {
        // The scan covers radius blocks sideways and 4 up and down; only the first match is
        // removed.
        for (class_2338 p : class_2338.method_10097(around.method_10069(-radius, -4, -radius), around.method_10069(radius, 4, radius))) {
            if (!level.method_8477(p)) continue;
            boolean mcaGrave = com.example.villagefightsback.compat.MCATombstones.isTombstone(level, p)
                    && com.example.villagefightsback.compat.MCATombstones.holdsDarius(level, p);
            boolean ourGrave = level.method_8321(p) instanceof MemorialBlockEntity m
                    && m.hasOccupant() && isDariusNbt(m.peekOccupant());
            if (mcaGrave || ourGrave) {
                // The position from the iterator is copied before use; the block is destroyed
                // without drops.
                level.method_22352(p.method_10062(), false);
                return;
            }
        }
    }

    public static boolean isDariusNbt(class_2487 nbt) {
        // Matches only when the stored id equals Darius's registered type id.
        String id = nbt.method_10558("id");
        return id.equals(ModRegistries.ENTITY_TYPES.getKey(ModEntities.GENERAL_DARIUS.get()).toString());
    }

}
