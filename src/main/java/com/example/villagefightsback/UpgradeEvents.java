/*
 * Every 100 ticks, scans a box around each brain node whose economy level is at least 2 and
 * upgrades the entities in it to match that level. Golems become defender golems at levels 2 and 3
 * and gigachad golems from level 4; from level 3, villagers and guards get the upgraded flag, plus
 * the stage-4 flag from level 4; at level 2 only guards get the stage-2 flag. needsProcessing
 * skips entities already at their stage, reading the flags that UpgradeState stores, so repeated
 * scans do not redo them.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.ServerRef;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1646;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_4208;
import net.minecraft.server.MinecraftServer;

public final class UpgradeEvents {

    private static final int REQUIRED_LEVEL = 3;
    private static final int DEFENDER_LEVEL = 2;
    private static final int GIGACHAD_LEVEL = 4;
    private UpgradeEvents() {}

    /**
     * Not final and package-visible, so other code in this package can change the scan size
     * between runs.
     */
    static double RADIUS = 100.0;
    private static final int INTERVAL = 100;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerRef.getCurrentServer();
        if (server == null) return;
        if (server.method_3780() % INTERVAL != 0) return;

        long profileStart = ModProfiler.now();
        BrainNodeData data = BrainNodeData.get(server);
        for (class_4208 globalPos : data.blocks()) {
            class_3218 level = server.method_3847(globalPos.method_19442());
            if (level == null || !level.method_8477(globalPos.method_19446())) continue;

            int stage = data.econ(globalPos).getLevel();
            // Levels 0 and 1 leave every entity around the node unchanged.
            if (stage < DEFENDER_LEVEL) continue;

            class_238 box = new class_238(globalPos.method_19446()).method_1014(RADIUS);
            for (class_1309 entity : level.method_8390(class_1309.class, box,
                    e -> needsProcessing(e, stage))) {
                if (entity instanceof class_1439 golem) {
                    if (stage >= GIGACHAD_LEVEL) {
                        VillageEvents.convertToGigachad(golem);
                    } else if (!(golem instanceof DefenderGolemEntity)) {
                        VillageEvents.convertToDefenderGolem(golem);
                    }
                } else if (stage >= REQUIRED_LEVEL) {
                    UpgradeState.setUpgraded(entity);
                    if (stage >= GIGACHAD_LEVEL) {
                        UpgradeState.setStage4(entity);
                    }
                    VillageEvents.applyUpgrade(entity);
                } else {
                    UpgradeState.setStage2(entity);
                    VillageEvents.applyUpgrade(entity);
                }
            }
        }
        ModProfiler.add("upgrades", profileStart);
    }

    /**
     * Decides whether this scan has work for an entity. At level 4, a villager already flagged
     * upgraded but not stage 4 passes; the same villager at level 3 does not. At level 2 only
     * guards without the stage-2 flag pass, so villagers wait for level 3.
     */
    private static boolean needsProcessing(class_1309 entity, int stage) {
        if (!entity.method_5805()) return false;
        if (Factions.isEmerald(entity)) return false;
        if (entity instanceof class_1439 golem) {
            if (golem.method_6496()) return false;
            return !(golem instanceof GigachadGolemEntity);
        }
        if (!isUpgradable(entity)) return false;
        if (stage >= REQUIRED_LEVEL) {
            return !UpgradeState.isUpgraded(entity)
                    || (stage >= GIGACHAD_LEVEL && !UpgradeState.isStage4(entity));
        }
        return Factions.isGuard(entity) && !UpgradeState.isStage2(entity);
    }

    /**
     * needsProcessing handles class_1439 entities before calling this, so on that path only
     * villagers and guards can return true.
     */
    private static boolean isUpgradable(class_1309 entity) {
        if (entity instanceof GigachadGolemEntity) return false;
        if (entity instanceof class_1439 golem) return !golem.method_6496();
        if (entity instanceof class_1646) return true;
        return Factions.isGuard(entity);
    }
}
