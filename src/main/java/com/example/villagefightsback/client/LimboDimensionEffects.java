package com.example.villagefightsback.client;

import net.minecraft.class_243;
import net.minecraft.class_5294;

/** Limbo sky effects: no sunrise colour, no thick fog, and a dim green fog colour that
 *  brightens slightly with light level. */
public class LimboDimensionEffects extends class_5294 {
    public LimboDimensionEffects() {
        super(Float.NaN, false, class_5294.class_5401.field_25639, true, false);
    }

    @Override
    public class_243 method_28112(class_243 fogColor, float brightness) {
        // The incoming fogColor is ignored. Brightness 0 gives b = 0.5, so (0.03, 0.14, 0.065);
        // brightness 1 gives (0.06, 0.28, 0.13).
        float b = 0.5f + brightness * 0.5f; // scales between half and full brightness
        return new class_243(0.06 * b, 0.28 * b, 0.13 * b); // a deep green
    }

    @Override
    public boolean method_28110(int x, int z) {
        return false;
    }

    @Override
    public float[] method_28109(float timeOfDay, float partialTicks) {
        // A null return means no sunrise colour.
        return null;
    }
}
