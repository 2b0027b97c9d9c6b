/*
 * Mace item whose attribute modifiers, durability and rarity are fixed in the constructor. The
 * main-hand modifier map is built once and returned for that slot, while other slots defer to the
 * superclass. isMace is the shared type check for this class and its subclasses, and mining a
 * block costs extra durability.
 */
package com.example.villagefightsback;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1887;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_5134;

/**
 * Smash Mace: 500 durability, epic rarity, +5 attack damage and -3.4 attack speed in the main hand,
 * enchantability 15. Fall-scaled smash damage is handled in {@link MaceCombatEvents#onLivingHurt}.
 */
public class MaceItem extends class_1792 {

    /**
     * Fixed UUIDs mean every build of the modifier map carries the same modifier identities.
     */
    private static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    private static final UUID BASE_ATTACK_SPEED_UUID = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");
    public static final float ATTACK_DAMAGE = 5.0F;
    public static final float ATTACK_SPEED = -3.4F;

    /**
     * Immutable map built once in the constructor and returned for every stack of this item.
     */
    private final Multimap<class_1320, class_1322> mainhandModifiers;

    public MaceItem(class_1792.class_1793 properties) {
        // method_7895(500) and method_7894 are chained onto the caller's properties, overriding
        // any values the caller set for them.
        super(properties.method_7895(500).method_7894(class_1814.field_8904));
        ImmutableMultimap.Builder<class_1320, class_1322> b = ImmutableMultimap.builder();
        b.put(class_5134.field_23721, new class_1322(BASE_ATTACK_DAMAGE_UUID,
                "Weapon modifier", ATTACK_DAMAGE, class_1322.class_1323.field_6328));
        b.put(class_5134.field_23723, new class_1322(BASE_ATTACK_SPEED_UUID,
                "Weapon modifier", ATTACK_SPEED, class_1322.class_1323.field_6328));
        this.mainhandModifiers = b.build();
    }

    /** True for the Smash Mace and any item built on it (Alien Smasher). */
    public static boolean isMace(class_1799 stack) {
        // A null stack gives false instead of throwing; subclasses such as AlienSmasherItem also
        // match.
        return stack != null && stack.method_7909() instanceof MaceItem;
    }

    @Override
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        // Only field_6173 gets the mace modifiers; every other slot gets whatever the superclass
        // returns.
        if (slot == class_1304.field_6173) return mainhandModifiers;
        return super.method_7844(slot);
    }

    @Override
    public int method_7837() { return 15; }

    /**
     * Only single-item stacks qualify; a count of two or more returns false.
     */
    @Override
    public boolean method_7870(class_1799 stack) { return stack.method_7947() == 1; }

    @Override
    public boolean method_7879(class_1799 stack, class_1937 level, class_2680 state, class_2338 pos, class_1309 miner) {
        // Durability drops by 2 only when field_9236 is false and the block's method_26214 value
        // is nonzero; the callback receives the miner and field_6173.
        if (!level.field_9236 && state.method_26214(level, pos) != 0.0F) {
            stack.method_7956(2, miner, m -> m.method_20235(class_1304.field_6173));
        }
        // Returns true in every case, including client side and zero-value blocks.
        return true;
    }

    /** Whether the enchantment accepts this stack. */
    public static boolean canApply(class_1887 ench, class_1799 stack) {
        // Delegates entirely to the enchantment's method_8192; the item adds no rule of its own.
        return ench.method_8192(stack);
    }
}
