package com.example.villagefightsback;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4970;

/**
 * Cyan TNT — Blue TNT's big sibling: builds one of the big houses, and falls back to a
 * randomly chosen small house when there is no room for one.
 */
public class CyanTntBlock extends BlueTntBlock {

    /**
     * Handed to BlueTntBlock as the clearance for big houses.
     */
    public static final int CLEARANCE = 12;

    /**
     * Relocation radii for big houses, wider than the small-house fallback's {6, 10, 14, 18}.
     */
    private static final int[] RADII = {12, 20, 28, 36};

    public CyanTntBlock(class_4970.class_2251 properties) {
        super(properties, () -> HousePlacer.BIG_HOUSES, CLEARANCE, RADII);
    }

    @Override
    protected class_2338 fallback(class_3218 level,
                                  class_2338 pos,
                                  class_2350 doorFacing) {
        // Every small house is equally likely; the click site is tried first, then relocate.
        class_2960 small = HousePlacer.HOUSES[
                level.field_9229.method_43048(HousePlacer.HOUSES.length)];
        // Small house at the click site, or the nearest spot with room for it.
        class_2338 spot = HousePlacer.place(level, pos, doorFacing, small) ? pos
                : relocate(level, pos, doorFacing, small, new int[]{6, 10, 14, 18}, 8);
        // Logged only when a small house was actually built; when relocate finds no room, null is
        // returned.
        if (spot != null) {
            TheVillageFightsBack.LOGGER.info("[The Village Fights Back] Cyan TNT at {} found "
                    + "no room for a grand house; built {} instead.", pos, small.method_12832());
        }
        return spot;
    }

    @Override
    protected String label() {
        return "Cyan TNT";
    }
}
