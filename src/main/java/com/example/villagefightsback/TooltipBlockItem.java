/*
 * A block item that adds one translated, formatted description line to its tooltip.
 */
package com.example.villagefightsback;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

public class TooltipBlockItem extends class_1747 {
    private final String descKey;

    public TooltipBlockItem(class_2248 block, class_1792.class_1793 props, String descKey) {
        super(block, props);
        this.descKey = descKey;
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        // The description is added before calling super, so it comes ahead of any lines the parent
        // adds.
        tooltip.add(class_2561.method_43471(descKey).method_27692(class_124.field_1080));
        super.method_7851(stack, level, tooltip, flag);
    }
}
