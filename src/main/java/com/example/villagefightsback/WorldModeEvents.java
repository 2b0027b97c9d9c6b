package com.example.villagefightsback;

import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.OpenModeSelectPacket;
import com.example.villagefightsback.platform.ServerRef;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LevelEvent;
import com.example.villagefightsback.platform.event.PlayerEvent;
import com.example.villagefightsback.platform.event.ServerStartedEvent;
import com.example.villagefightsback.platform.event.ServerStoppedEvent;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Game-wide wiring for the per-world game mode.
 *
 * <p>{@link #onCreateSpawnPosition} is the tell-tale that a world is being
 * created; everything else keys off that.
 */
public final class WorldModeEvents {

    private WorldModeEvents() {}

    /**
     * Set when the initial spawn position is created, i.e. when this logical
     * server is creating a world for the first time.
     */
    private static boolean freshWorld;

    /** Game time below which a world without saved mode data counts as new. */
    private static final long FRESH_GAME_TIME = 1200L;

    /**
     * Runs before onServerStarted when a world is first created. The flag is read and reset only
     * there.
     */
    @SubscribeEvent
    public static void onCreateSpawnPosition(LevelEvent.CreateSpawnPosition event) {
        freshWorld = true;
    }

    /** The server has started — safe to read the saved mode. */
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();

        // Taken before pushToConfig below changes the infection flags for this world.
        Config.snapshotInfectionFlags();

        boolean fresh = freshWorld;
        // Reset at once so a later world started in the same process is not taken as fresh.
        freshWorld = false;

        // Fallback: a young world that has no mode data yet is also new.
        if (!fresh
                && WorldModeData.getExisting(server) == null
                && server.method_30002().method_8510() < FRESH_GAME_TIME) {
            // 1200 ticks is one minute of game time at 20 ticks per second.
            fresh = true;
        }

        // This comes after the getExisting check on purpose. get would create the datafile and
        // hide that the world had none.
        WorldModeData data = WorldModeData.get(server);
        if (fresh) {
            data.markPending();
            TheVillageFightsBack.LOGGER.info(
                    "[The Village Fights Back] new world -- the game-mode screen will open for the first eligible player.");
        }

        // Runs on every start, reapplying a chosen mode and any recorded difficulty.
        data.pushToConfig();

        // Log what is actually in force, read back from the config.
        if (data.isChosen()) {
            WorldMode mode = data.currentMode();
            TheVillageFightsBack.LOGGER.info(
                    "[The Village Fights Back] world mode: {} (block={}, mob={}, infestation={}).",
                    mode != null ? mode.title() : "custom",
                    Config.blockInfectionEnabled(),
                    Config.mobInfectionEnabled(),
                    Config.emeraldInfestationEnabled());
        }
    }

    /** Put the infection flags back when the server stops. */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        Config.restoreInfectionFlags();
    }

    /** Show the mode-select screen to an eligible player joining a world still awaiting setup. */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof class_3222 player)) return;

        MinecraftServer server = player.method_5682();
        if (server == null) return;

        WorldModeData data = WorldModeData.get(server);
        // Keyed on setupPending rather than pending, so the screen stops appearing once the
        // difficulty is chosen or the grace period has run out.
        if (!data.isSetupPending()) return;
        if (!canChoose(player)) return;

        ModNetwork.sendTo(player, new OpenModeSelectPacket());
    }

    /** The host of the server and players with permission level 2 get to choose; nobody else does. */
    public static boolean canChoose(class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) return false;

        return server.method_19466(player.method_7334())
                || player.method_5687(2);
    }

    /**
     * Re-apply this world's mode to the running server, adopting hand-edits
     * to the infection toggles from the config.
     */
    public static void reapplyToRunningServer() {
        MinecraftServer server = ServerRef.getCurrentServer();
        if (server == null) return;

        // getExisting is used so a world without mode data is left alone instead of being given
        // some.
        WorldModeData data = WorldModeData.getExisting(server);
        if (data == null) return;

        data.reconcileFromConfig();
    }
}
