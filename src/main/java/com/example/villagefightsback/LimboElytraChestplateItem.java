/*
 * Chest armor item that adds one translated line to the usual tooltip.
 */
package com.example.villagefightsback;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

/**
 * Нагрудник Лимба с элитрами — полёт разрешается в {@link LimboElytraEvents}.
 */
public class LimboElytraChestplateItem extends LimboArmorItem {

    public LimboElytraChestplateItem(class_1741 material, class_1792.class_1793 properties) {
        // Fixes the armor type to the chest piece, so callers pass only the material and
        // properties; LimboElytraEvents finds this item by its class in the chest slot.
        super(material, class_1738.class_8051.field_41935, properties);
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tip, class_1836 flag) {
        // The parent's tooltip lines come first, and the extra formatted line is appended after
        // them.
        super.method_7851(stack, level, tip, flag);
        tip.add(class_2561.method_43471("item.thevillagefightsback.limbo_elytra_chestplate.tip").method_27692(class_124.field_1080));
    }
}
