/*
 * A MaceItem whose stacks always glint. Its hit and crafting perks are handled in
 * AlienSmasherEvents.
 */
package com.example.villagefightsback;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class AlienSmasherItem extends MaceItem {
    public AlienSmasherItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /** Always shows the enchantment glint. */
    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }
}
