package com.example.villagefightsback;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

/**
 * Emerald Marker status effect, applied by {@link EmeraldMarker}. Has no tick behavior of
 * its own.
 */
public class EmeraldMarkerEffect extends class_1291 {

    public EmeraldMarkerEffect() {
        // No tick logic; expiry and team membership are tracked by EmeraldMarker.
        super(class_4081.field_18273, 0x3CE03C);
    }
}
