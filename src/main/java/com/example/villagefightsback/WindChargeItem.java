package com.example.villagefightsback;

import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1937;

/** A wind charge: thrown, it bursts in a gust that knocks back what is near. */
public class WindChargeItem extends ThrownItem {
    public WindChargeItem(class_1792.class_1793 properties) {
        super(properties, 1.5F);
    }

    @Override
    protected class_1676 createProjectile(class_1937 level, class_1657 player) {
        return new WindChargeEntity(level, player);
    }
}
