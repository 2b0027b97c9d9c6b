package com.example.villagefightsback;

/** One of the emerald faction's units. */
public interface EmeraldUnit {
    /** True for the units that never attack. */
    boolean emeraldPassive();
}
