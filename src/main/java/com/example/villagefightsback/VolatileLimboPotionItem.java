package com.example.villagefightsback;

import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1937;

/** A volatile Limbo potion: thrown, it banishes what it splashes to Limbo. */
public class VolatileLimboPotionItem extends ThrownItem {
    public VolatileLimboPotionItem(class_1792.class_1793 properties) {
        super(properties, 0.5F);
    }

    @Override
    protected class_1676 createProjectile(class_1937 level, class_1657 player) {
        return new VolatileLimboPotionEntity(level, player);
    }
}
