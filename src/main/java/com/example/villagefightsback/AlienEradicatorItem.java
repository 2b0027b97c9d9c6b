/*
 * An axe-based item that always shows the enchantment glint and is marked as surviving fire and
 * lava.
 */
package com.example.villagefightsback;

import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1834;

public class AlienEradicatorItem extends class_1743 {
    public AlienEradicatorItem(class_1792.class_1793 properties) {
        // Uses the field_22033 tool tier, with 5 extra attack damage and an attack speed modifier
        // of -3.
        super(class_1834.field_22033, 5, -3, properties);
    }

    /** Always shows the enchantment glint. */
    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    /** Survives fire and lava. */
    @Override
    public boolean method_24358() {
        return true;
    }
}
