package com.example.villagefightsback;

/**
 * Centralised spawn placement for the node's defenders: each mob goes somewhere its bounding box actually
 * fits — below the node, on top of it, or the nearest free spot around it.
 */
public final class NodeSpawns {

    private NodeSpawns() {}

    /** Guard Villagers' guard entity id. */
    private static final net.minecraft.class_2960 GUARD_ID = new net.minecraft.class_2960("guardvillagers", "guard");
    /** Max live iron golems within {@link #GOLEM_ZONE_RADIUS} of a node before it stops spawning golems. */
    private static final int GOLEM_CAP = 20;
    /**
     * Not final. The node's one-block box is grown by this on every side, so the default zone is a
     * 201-block cube, not a sphere.
     */
    static double GOLEM_ZONE_RADIUS = 100.0;

    /** Where {@code type} actually fits near {@code node}, or null if nowhere does. An entity's full bounding
     *  box has to clear, not just the foot block. */
    public static net.minecraft.class_2338 spawnSpotFor(net.minecraft.class_3218 level, net.minecraft.class_2338 node,
                                                        net.minecraft.class_1299<?> type) {
        // Try directly under the node (room for the full mob height), then on top of it, then the nearest
        // free spot within 4 blocks.
        int height = net.minecraft.class_3532.method_15386(type.method_17686());
        // Mob height is rounded up to whole blocks. For a height of 2.7 the spot is 3 below, so
        // the mob's top ends just under the node.
        net.minecraft.class_2338 below = node.method_10087(height);
        if (BrainNodeEvents.fitsFreely(level, below, type)) return below;
        net.minecraft.class_2338 above = node.method_10084();
        if (BrainNodeEvents.fitsFreely(level, above, type)) return above;
        // Null when nothing within 4 blocks fits. Callers then spawn nothing.
        return BrainNodeEvents.nearestFit(level, node, type, 4);
    }

    /** The node's golem: vanilla at stages 0–1, Defender at 2–3, Gigachad at 4 and above. Emerald-coated
     *  golems are independent of this — see {@link #spawnGolem}. */
    private static net.minecraft.class_1299<? extends net.minecraft.class_1308> golemType(int stage) {
        if (stage >= 4) return ModEntities.GIGACHAD_GOLEM.get();
        if (stage >= 2) return ModEntities.DEFENDER_GOLEM.get();
        return net.minecraft.class_1299.field_6147;
    }

    /** Drop one golem for a node, respecting the zone cap (neighbouring nodes count each other). */
    public static void spawnGolem(net.minecraft.class_3218 level, net.minecraft.class_2338 node, int stage) {
        net.minecraft.class_238 zone = new net.minecraft.class_238(node).method_1014(GOLEM_ZONE_RADIUS);
        // Only living iron golems count, and the ones near any node in range count, so
        // neighbouring nodes share the cap of 20. The extra emerald golem is not part of this
        // check.
        if (level.method_8390(net.minecraft.class_1439.class, zone, g -> g.method_5805()).size() >= GOLEM_CAP) return;
        net.minecraft.class_2338 spot = spawnSpotFor(level, node, golemType(stage));
        if (spot == null) return;
        // Only the regular golem uses this yaw; the emerald one rolls its own.
        float yaw = level.method_8409().method_43057() * 360.0f;
        // 10% chance of an extra emerald-coated golem alongside the regular one.
        if (com.example.villagefightsback.Config.emeraldMobsEnabled()
                && level.method_8409().method_43057() < 0.1f) {
            net.minecraft.class_1299<? extends net.minecraft.class_1308> etype =
                    stage >= 4 ? ModEntities.EMERALD_GIGACHAD_GOLEM.get()
                            : stage >= 2 ? ModEntities.EMERALD_DEFENDER_GOLEM.get()
                            : ModEntities.EMERALD_IRON_GOLEM.get();
            // Looked up separately because its size may differ. Both spots are chosen before
            // either golem is added, so they can be the same block.
            net.minecraft.class_2338 espot = spawnSpotFor(level, node, etype);
            if (espot != null) {
                net.minecraft.class_1308 eg = etype.method_5883(level);
                if (eg != null) {
                    eg.method_5808(espot.method_10263() + 0.5, espot.method_10264(), espot.method_10260() + 0.5,
                            level.method_8409().method_43057() * 360.0f, 0.0f);
                    eg.method_5943(level, level.method_8404(espot), net.minecraft.class_3730.field_16467, null, null);
                    // Only the emerald Gigachad is marked upgraded, like the regular Gigachad
                    // below.
                    if (eg instanceof EmeraldGigachadGolemEntity) com.example.villagefightsback.UpgradeState.setUpgraded(eg);
                    level.method_8649(eg);
                }
            }
        }
        // These stage cut-offs must match golemType, or the spot was checked for a different size
        // of mob.
        if (stage >= 4) {
            GigachadGolemEntity g = ModEntities.GIGACHAD_GOLEM.get().method_5883(level);
            if (g == null) return;
            g.method_5808(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5, yaw, 0.0f);
            g.method_5943(level, level.method_8404(spot), net.minecraft.class_3730.field_16467, null, null);
            com.example.villagefightsback.UpgradeState.setUpgraded(g);
            level.method_8649(g);
        } else if (stage >= 2) {
            DefenderGolemEntity d = ModEntities.DEFENDER_GOLEM.get().method_5883(level);
            if (d == null) return;
            d.method_5808(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5, yaw, 0.0f);
            d.method_5943(level, level.method_8404(spot), net.minecraft.class_3730.field_16467, null, null);
            level.method_8649(d);
        } else {
            net.minecraft.class_1299.field_6147.method_47821(level, spot, net.minecraft.class_3730.field_16467);
        }
    }

    /** Drop a guard near the node. Nothing placed if no guard type is available. */
    public static void spawnGuard(net.minecraft.class_3218 level, net.minecraft.class_2338 node, int stage) {
        net.minecraft.class_1299<?> guardType = com.example.villagefightsback.compat.MCACompat.guardType(level.method_8409());
        if (guardType == null) return;
        net.minecraft.class_2338 spot = spawnSpotFor(level, node, guardType);
        if (spot == null) return;
        net.minecraft.class_1297 guard = guardType.method_47821(level, spot, net.minecraft.class_3730.field_16467);
        com.example.villagefightsback.compat.MCACompat.makeGuard(guard);
        // From stage 3 on, guards spawn with the villagers' upgrade set.
        if (stage >= 3 && guard instanceof net.minecraft.class_1314 mob) {
            com.example.villagefightsback.UpgradeState.setUpgraded(mob);
            com.example.villagefightsback.VillageEvents.applyUpgrade(mob);
        }
    }

    /** Put a gun-only wall defender on top of the node, unless one already stands in the column above it
     *  or it wouldn't fit there. */
    public static void spawnWallDefenderAbove(net.minecraft.class_3218 level, net.minecraft.class_2338 node, int stage) {
        net.minecraft.class_2338 feet = node.method_10084();
        // One block wide and four high, starting at the block on top of the node.
        net.minecraft.class_238 column = new net.minecraft.class_238(feet.method_10263(), feet.method_10264(), feet.method_10260(),
                feet.method_10263() + 1, feet.method_10264() + 4, feet.method_10260() + 1);
        if (!level.method_18467(WallDefenderEntity.class, column).isEmpty()) return;
        if (!BrainNodeEvents.fitsFreely(level, feet, ModEntities.WALL_DEFENDER.get())) return;
        WallDefenderEntity d = ModEntities.WALL_DEFENDER.get().method_5883(level);
        if (d == null) return;
        d.setGunOnly(true);
        // Placed 0.1 above the node's top face.
        d.method_5808(feet.method_10263() + 0.5, feet.method_10264() + 0.1, feet.method_10260() + 0.5, 0.0f, 0.0f);
        d.method_5943(level, level.method_8404(feet), net.minecraft.class_3730.field_16467, null, null);
        level.method_8649(d);
    }
}
