package com.example.villagefightsback;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

/**
 * The Obliterator sword, built on {@link LimboToolTier#INSTANCE}. Its hits
 * mark mobs with Obliteration while a furnace burns; see
 * {@link ObliterationEvents}.
 */
public class ObliteratorItem extends class_1829 {
    /**
     * DISPLAY_DAMAGE is the sum 1 + 4 + 9 of these constants and DAMAGE_MODIFIER. It is not
     * computed, so changing any of them means updating it by hand.
     */
    private static final int VANILLA_BASE_DAMAGE = 1;
    private static final int TIER_BONUS_DAMAGE   = 4;
    /** Attack damage modifier passed to the sword base. */
    public static final int DAMAGE_MODIFIER = 9;
    /** Damage figure for display. */
    public static final int DISPLAY_DAMAGE = 14;

    public ObliteratorItem(class_1792.class_1793 props) {
        super(LimboToolTier.INSTANCE, DAMAGE_MODIFIER, -2.4F, props);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 level,
                            List<class_2561> lines,
                            class_1836 flag) {
        lines.add(class_2561.method_43470("An evolved Limbo Sword.")
                .method_27692(class_124.field_1080));
        lines.add(class_2561.method_43470("As long as an Obliteration Furnace is burning, killing")
                .method_27692(class_124.field_1064));
        lines.add(class_2561.method_43470("a mob with this sword bans it from spawning anywhere.")
                .method_27692(class_124.field_1064));
        lines.add(class_2561.method_43470("Very efficient to stop an alien invasion.")
                .method_27692(class_124.field_1076));
        // The mod's lines come before whatever the superclass adds.
        super.method_7851(stack, level, lines, flag);
    }

    /** After the normal sword hit, try to mark the target with Obliteration. */
    @Override
    public boolean method_7873(class_1799 stack, class_1309 target,
                               class_1309 attacker) {
        // The normal sword hit runs first, and its result is returned unchanged. Marking can't
        // alter that outcome.
        boolean r = super.method_7873(stack, target, attacker);
        ObliterationEvents.onObliteratorHit(target, attacker);
        return r;
    }
}
