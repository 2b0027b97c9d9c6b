package com.example.villagefightsback;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

/**
 * The Limbo Pickaxe: a pickaxe on {@link LimboToolTier} that always shows the enchantment glint and
 * carries a lore tooltip. Breaking the unmineable blocks is handled in {@link LimboPickaxeEvents}.
 */
public class LimboPickaxeItem extends class_1810 {
    public LimboPickaxeItem(class_1792.class_1793 properties) {
        // The 1 and -2.8F are passed with the tier as the damage and attack-speed values.
        super(LimboToolTier.INSTANCE, 1, -2.8F, properties);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // The glint shows on every stack, enchanted or not.
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 level, List<class_2561> tip, class_1836 flag) {
        // Super's lines come first, so the lore line is always last.
        super.method_7851(stack, level, tip, flag);
        tip.add(class_2561.method_43471("item.thevillagefightsback.limbo_pickaxe.desc")
                .method_27692(class_124.field_1077));
    }
}
