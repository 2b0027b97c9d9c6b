package com.example.villagefightsback;

import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1937;

/** A fire grenade: thrown, it bursts into flames where it lands. */
public class FireGrenadeItem extends ThrownItem {
    public FireGrenadeItem(class_1792.class_1793 properties) {
        super(properties, 1.0F);
    }

    @Override
    protected class_1676 createProjectile(class_1937 level, class_1657 player) {
        return new FireGrenadeEntity(level, player);
    }
}
