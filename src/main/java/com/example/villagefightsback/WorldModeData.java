package com.example.villagefightsback;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Persisted, per-world game mode. Lives in the overworld's data storage as the
 * {@value #NAME} datafile, so it survives restarts.
 *
 * <p>Only the three infection switches are part of a mode; the world
 * difficulty picked during setup is stored alongside them.
 */
public class WorldModeData extends class_18 {

    /**
     * Key of the datafile in the overworld's storage. get and getExisting both look it up by this
     * name, so renaming it leaves saved modes behind and every world starts over.
     */
    private static final String NAME = "thevillagefightsback_world_mode";

    /** A fresh world waiting for the player to pick a mode. */
    private boolean pending;
    /** The world's mode has been chosen. */
    private boolean chosen;

    /**
     * The three switches that make up a mode. They keep their values even while chosen is false,
     * for example after clear.
     */
    private boolean blockInfection;
    private boolean mobInfection;
    private boolean emeraldInfestation;

    /** The world-difficulty pick, mirrored into {@link Config#DIFFICULTY}.
     *  -1 = not yet chosen. */
    private int difficulty = -1;
    /** A fresh world that has not been through the setup screens yet. */
    private boolean setupPending;

    /** Server tick of the first observed {@link #setupPending} — see {@link #holdForSetup}. */
    private transient long firstPendingTick = -1L;

    /** How long (two minutes) the setup screens get before the config defaults are taken. */
    private static final long SETUP_GRACE_TICKS = 20L * 60L * 2L;

    /** Infection flags last pushed into the config; the baseline for spotting
     *  hand edits in {@link #reconcileFromConfig}. */
    private transient boolean[] lastPushed;

    /**
     * When the overworld has no datafile yet, this creates and stores an empty instance. Use
     * getExisting to check without creating one.
     */
    public static WorldModeData get(MinecraftServer server) {
        class_3218 overworld = server.method_30002();
        return overworld.method_17983()
                .method_17924(WorldModeData::load, WorldModeData::new, NAME);
    }

    /** Null when no mode has been recorded for this world yet. */
    public static WorldModeData getExisting(MinecraftServer server) {
        return server.method_30002().method_17983().method_20786(WorldModeData::load, NAME);
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isChosen() {
        return chosen;
    }

    /** Flag this world as new and still in need of setup. */
    public void markPending() {
        // Only the first call on a world has any effect, so a world that was ever marked or chosen
        // never re-enters setup from here.
        if (pending || chosen) return;
        pending = true;
        setupPending = true;
        method_80();
    }

    /** A fresh world whose setup screens have not been answered yet.
     *  See {@link #holdForSetup}. */
    public boolean isSetupPending() {
        return setupPending;
    }

    /**
     * Whether the config defaults should still be held back.
     *
     * @return {@code true} while the world awaits setup and the grace period
     *         is running; {@code false} once the world no longer awaits setup
     *         or the grace period has expired (which also ends the wait).
     *
     * <p>Starts the two-minute clock on the first call.
     */
    public boolean holdForSetup(MinecraftServer server) {
        if (!setupPending) return false;
        long now = server.method_3780();
        // firstPendingTick is not written by method_75, so after a restart the clock starts again
        // from the first call.
        if (firstPendingTick < 0) firstPendingTick = now;
        // 20 × 60 × 2 = 2400 ticks. The warning below prints 2400 / 20 = 120 seconds.
        if (now - firstPendingTick < SETUP_GRACE_TICKS) return true;

        // Clearing setupPending ends the wait for good. Later calls return false at once, and
        // login stops offering the screen.
        setupPending = false;
        method_80();
        TheVillageFightsBack.LOGGER.warn(
                "[The Village Fights Back] the world-creation screens were never answered "
                        + "({}s). Starting on the config defaults so the mod is not held back; "
                        + "use /thevillagefightsback config to change them.",
                SETUP_GRACE_TICKS / 20);
        return false;
    }

    /**
     * Record the world's mode, mark it chosen and push it into the live config.
     */
    public void choose(WorldMode mode) {
        blockInfection = mode.blockInfection();
        mobInfection = mode.mobInfection();
        emeraldInfestation = mode.emeraldInfestation();
        // Leaves setupPending set. Only chooseDifficulty or the grace timeout clears it.
        chosen = true;
        pending = false;
        method_80();
        pushToConfig();
    }

    /**
     * Record the world-difficulty pick and put it into {@link Config#DIFFICULTY}.
     * This also ends the wait for setup.
     */
    public void chooseDifficulty(Difficulty selected) {
        difficulty = selected.id();
        setupPending = false;
        method_80();
        pushToConfig();
    }

    /** The difficulty recorded for this world, or {@code null} if never asked. */
    public Difficulty chosenDifficulty() {
        return difficulty < 0 ? null : Difficulty.byId(difficulty);
    }

    /** (Re)apply the persisted mode and difficulty to the live config, if set. */
    public void pushToConfig() {
        // lastPushed is set only here, and only once a mode is chosen. The difficulty is pushed
        // independently of it.
        if (chosen) {
            Config.applyInfectionFlags(blockInfection, mobInfection, emeraldInfestation);
            lastPushed = new boolean[]{blockInfection, mobInfection, emeraldInfestation};
        }

        if (difficulty >= 0) Config.DIFFICULTY.set(difficulty);
    }

    /**
     * Pick up infection settings edited by hand in the config file and fold
     * them into the world's mode.
     */
    public void reconcileFromConfig() {
        // lastPushed is not persisted. After a start, or before any mode is chosen, the call
        // therefore only pushes the world's values and sets the baseline.
        if (!chosen || lastPushed == null) {
            // No baseline to compare against yet.
            pushToConfig();
            return;
        }

        // Example: last pushed block=true, mob=false, infestation=true, and the file now says
        // true, true, true. Only mob differs, so only mobInfection is adopted.
        boolean block = Config.ENABLE_BLOCK_INFECTION.get();
        boolean mob = Config.ENABLE_MOB_INFECTION.get();
        boolean infestation = Config.ENABLE_EMERALD_INFESTATION.get();
        boolean moved = false;

        // Compare against the baseline of what was last pushed, so only
        // values that changed since then count as edits.
        if (block != lastPushed[0]) {
            blockInfection = block;
            Config.noteInfectionFlag("enable_block_infection", block);
            moved = true;
        }
        if (mob != lastPushed[1]) {
            mobInfection = mob;
            Config.noteInfectionFlag("enable_mob_infection", mob);
            moved = true;
        }
        if (infestation != lastPushed[2]) {
            emeraldInfestation = infestation;
            Config.noteInfectionFlag("enable_emerald_infestation", infestation);
            moved = true;
        }

        if (moved) {
            method_80();
            TheVillageFightsBack.LOGGER.info(
                    "[The Village Fights Back] adopted a hand-edited infection setting from the "
                            + "config file (block={}, mob={}, infestation={}).",
                    blockInfection, mobInfection, emeraldInfestation);
        }

        // Re-pushing also renews lastPushed, so the adopted values become the baseline for the
        // next call.
        pushToConfig();
    }

    /** The mode this world is set to, if it matches one. */
    public WorldMode currentMode() {
        // Null both when no mode is chosen and when the flags match no WorldMode.
        return chosen ? WorldMode.matching(blockInfection, mobInfection, emeraldInfestation) : null;
    }

    // -------------------------------------------------------------------------
    //  Command integration
    // -------------------------------------------------------------------------

    /** Called when a config value is set by command. Unknown keys are ignored. */
    public static void onConfigCommandSet(MinecraftServer server, String key, Object newValue) {
        // Only Boolean values for the three infection keys change world data. Anything else
        // returns before get, so no datafile is created.
        if (server == null || !(newValue instanceof Boolean flag)) {
            return;
        }

        final boolean known = switch (key) {
            case "enable_block_infection", "enable_mob_infection",
                 "enable_emerald_infestation" -> true;
            default -> false;
        };
        if (!known) {
            return;
        }

        WorldModeData data = get(server);

        // Record the new value for its field and, if no mode was chosen yet,
        // fill the other two from the config.
        switch (key) {
            case "enable_block_infection" -> data.blockInfection = flag;
            case "enable_mob_infection" -> data.mobInfection = flag;
            // Here default can only be the infestation key, since unknown keys have already
            // returned.
            default -> data.emeraldInfestation = flag;
        }
        // A command on an unchosen world turns it into a chosen world with custom flags.
        if (!data.chosen) {
            if (!"enable_block_infection".equals(key))
                data.blockInfection = Config.ENABLE_BLOCK_INFECTION.get();
            if (!"enable_mob_infection".equals(key))
                data.mobInfection = Config.ENABLE_MOB_INFECTION.get();
            if (!"enable_emerald_infestation".equals(key))
                data.emeraldInfestation = Config.ENABLE_EMERALD_INFESTATION.get();
            data.chosen = true;
            data.pending = false;
        }
        data.method_80();

        Config.noteInfectionFlag(key, flag);
    }

    /**
     * Forget the recorded mode.
     */
    public static void clear(MinecraftServer server) {
        if (server == null) return;
        WorldModeData data = get(server);
        // Only chosen and pending are reset. The infection flags, difficulty and setupPending stay
        // as they were, so a later markPending can run again.
        data.chosen = false;
        data.pending = false;
        data.method_80();
    }

    // -------------------------------------------------------------------------
    //  Persistence
    // -------------------------------------------------------------------------

    public static WorldModeData load(class_2487 tag) {
        WorldModeData data = new WorldModeData();
        data.pending = tag.method_10577("Pending");
        data.chosen = tag.method_10577("Chosen");
        data.blockInfection = tag.method_10577("BlockInfection");
        data.mobInfection = tag.method_10577("MobInfection");
        data.emeraldInfestation = tag.method_10577("EmeraldInfestation");
        // A save without a Difficulty entry loads as -1, meaning not yet chosen.
        data.difficulty = tag.method_10545("Difficulty") ? tag.method_10550("Difficulty") : -1;
        data.setupPending = tag.method_10577("SetupPending");
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        tag.method_10556("Pending", pending);
        tag.method_10556("Chosen", chosen);
        tag.method_10556("BlockInfection", blockInfection);
        tag.method_10556("MobInfection", mobInfection);
        tag.method_10556("EmeraldInfestation", emeraldInfestation);
        // -1 is written as is, and load reads it back as not chosen.
        tag.method_10569("Difficulty", difficulty);
        tag.method_10556("SetupPending", setupPending);
        return tag;
    }
}
