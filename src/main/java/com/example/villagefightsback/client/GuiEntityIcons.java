package com.example.villagefightsback.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_490;

/**
 * Live entity icons for the inventory-style GUIs. One entity instance is cached per
 * type (no per-frame instantiation), the cache is dropped on world change, and on any
 * Throwable rendering is permanently disabled and the icon is silently skipped.
 */
public final class GuiEntityIcons {
    private GuiEntityIcons() {}

    /**
     * One instance per type, reused every frame. Entries were created against cacheLevel, so the
     * map is cleared whenever the loaded world changes.
     */
    private static final Map<class_1299<?>, class_1309> CACHE = new HashMap<>();
    private static class_1937 cacheLevel;
    /**
     * Shared by all icons, so every drawn icon advances the spin of all of them. Only the int part
     * is used: after three draws age is 1.35, so the entity's age is 1.
     */
    private static double age;
    private static boolean disabled;

    /** Amount added to the shared animation age each time an icon is drawn. */
    private static final double SPIN_RATE = 0.45;

    /** Paint an animated mini body for this entity icon's square. False (also after
     *  disabling) means the caller should let its static item sprite show. */
    public static boolean render(class_332 graphics, int iconX, int iconY, class_1299<?> type, int scale) {
        if (disabled) return false;
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return false; // no world loaded — fall back to the sprite
        try {
            // Reference comparison, so any new world object clears the cache, even one for the
            // same save.
            if (cacheLevel != mc.field_1687) {
                CACHE.clear();
                cacheLevel = mc.field_1687;
            }
            class_1309 entity = CACHE.get(type);
            if (entity == null) {
                // A type that doesn't create a class_1309 is not cached. It returns false on every
                // call, and the sprite shows.
                if (!(type.method_5883(mc.field_1687) instanceof class_1309 created)) return false;
                entity = created;
                CACHE.put(type, entity);
            }
            age += SPIN_RATE;
            entity.field_6012 = (int) age;
            class_490.method_2486(graphics, iconX + 8, iconY + ICON_DROP,
                    scale, 0.0F, 0.0F, entity);
            return true;
        } catch (Throwable t) {
            // Nothing resets this. One failure switches every icon back to its sprite for the rest
            // of the session.
            disabled = true;
            return false;
        }
    }

    /** How far below the icon square's top edge the figure's feet rest. */
    private static final int ICON_DROP = 22;
}
