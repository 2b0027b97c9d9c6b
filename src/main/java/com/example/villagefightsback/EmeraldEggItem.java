package com.example.villagefightsback;

import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1937;

/** An emerald egg: thrown like an egg, it infects the living entity it hits with the Emerald Virus. */
public class EmeraldEggItem extends ThrownItem {
    public EmeraldEggItem(class_1792.class_1793 properties) {
        super(properties, 1.5F);
    }

    @Override
    protected class_1676 createProjectile(class_1937 level, class_1657 player) {
        return new EmeraldEggEntity(level, player);
    }
}
