package com.example.villagefightsback;

import org.jetbrains.annotations.Nullable;

/**
 * The world modes the mode screen offers. Each is a preset of the three infection switches
 * (enable_block_infection, enable_mob_infection, enable_emerald_infestation); ids are what the
 * choose_mode packet carries.
 */
public enum WorldMode {
    FULL_INFECTION(0, "Full Infection", true, true, true),
    NO_INFESTATION(1, "Emerald Mobs Without Infestation", true, true, false),
    NO_EMERALD_MOBS(2, "No Emerald Mobs", true, false, false),
    NO_INFECTION(3, "No Infection", false, false, false);

    private final int id;
    private final String title;
    private final boolean blockInfection;
    private final boolean mobInfection;
    private final boolean emeraldInfestation;

    WorldMode(int id, String title, boolean blockInfection, boolean mobInfection, boolean emeraldInfestation) {
        this.id = id;
        this.title = title;
        this.blockInfection = blockInfection;
        this.mobInfection = mobInfection;
        this.emeraldInfestation = emeraldInfestation;
    }

    public int id() {
        return id;
    }

    public String title() {
        return title;
    }

    public boolean blockInfection() {
        return blockInfection;
    }

    public boolean mobInfection() {
        return mobInfection;
    }

    public boolean emeraldInfestation() {
        return emeraldInfestation;
    }

    /** Null for an id no mode has. */
    @Nullable
    public static WorldMode byId(int id) {
        for (WorldMode mode : values()) {
            if (mode.id == id) return mode;
        }
        return null;
    }

    /** The mode with exactly these switches, or null when none has them. */
    @Nullable
    public static WorldMode matching(boolean blockInfection, boolean mobInfection, boolean emeraldInfestation) {
        for (WorldMode mode : values()) {
            if (mode.blockInfection == blockInfection && mode.mobInfection == mobInfection
                    && mode.emeraldInfestation == emeraldInfestation) return mode;
        }
        return null;
    }
}
