/*
 * Spawn egg item whose constructor takes the entity type as a Supplier and resolves it at once
 * with get(). The type must therefore be available when the item is built.
 */
package com.example.villagefightsback;

import java.util.function.Supplier;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_1826;

public class WallDefenderSpawnEggItem extends class_1826 {
    public WallDefenderSpawnEggItem(Supplier<? extends class_1299<? extends class_1308>> type, int background, int highlight, class_1792.class_1793 props) {
        super(type.get(), background, highlight, props);
    }
}
