/*
 * Hands out preset guard gear. Each weapon getter builds its enchanted stack on the first call and
 * caches it in a static field. equipEmeraldArmor instead builds fresh armor stacks on every call
 * and sets each slot's drop chance to zero.
 */
package com.example.villagefightsback;

import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;

public final class GuardWeapons {
    private GuardWeapons() {}

    /**
     * After the first call, every caller of a getter receives the same stack object, so a change
     * made to it by one caller shows up for every later caller.
     */
    private static class_1799 mace, crossbow, slasher, eradicator, alienSmasher;
    /**
     * Combines the mod's Density and Wind Burst at level 3 with one vanilla enchantment at level
     * 2.
     */
    public static class_1799 mace() {
        if (mace == null) {
            class_1799 s = new class_1799(ModItems.MACE.get());
            s.method_7978(ModEnchantments.DENSITY.get(), 3);
            s.method_7978(ModEnchantments.WIND_BURST.get(), 3);
            s.method_7978(class_1893.field_9124, 2);
            mace = s;
        }
        return mace;
    }
    public static class_1799 crossbow() {
        if (crossbow == null) {
            class_1799 s = new class_1799(class_1802.field_8399);
            s.method_7978(class_1893.field_9098, 3);
            s.method_7978(class_1893.field_9132, 4);
            crossbow = s;
        }
        return crossbow;
    }
    /**
     * These two carry no enchantments.
     */
    public static class_1799 slasher() { if (slasher == null) slasher = new class_1799(ModItems.ALIEN_SLASHER.get()); return slasher; }
    public static class_1799 eradicator() { if (eradicator == null) eradicator = new class_1799(ModItems.ALIEN_ERADICATOR.get()); return eradicator; }
    /**
     * Carries the same three enchantments at the same levels as mace().
     */
    public static class_1799 alienSmasher() {
        if (alienSmasher == null) {
            class_1799 s = new class_1799(ModItems.ALIEN_SMASHER.get());
            s.method_7978(ModEnchantments.DENSITY.get(), 3);
            s.method_7978(ModEnchantments.WIND_BURST.get(), 3);
            s.method_7978(class_1893.field_9124, 2);
            alienSmasher = s;
        }
        return alienSmasher;
    }

    /** Whether the mace is available; always true. */
    public static boolean hasMace() {
        return true;
    }

    /** Gives the guard a full set of enchanted emerald armor that is never dropped. */
    public static void equipEmeraldArmor(class_1308 guard) {
        equip(guard, class_1304.field_6169, ModArmor.EMERALD_HELMET.get());
        equip(guard, class_1304.field_6174, ModArmor.EMERALD_CHESTPLATE.get());
        equip(guard, class_1304.field_6172, ModArmor.EMERALD_LEGGINGS.get());
        equip(guard, class_1304.field_6166, ModArmor.EMERALD_BOOTS.get());
    }

    /**
     * Each piece gets two enchantments at level 4 and goes straight into the given slot, replacing
     * whatever was there.
     */
    private static void equip(class_1308 guard, class_1304 slot, class_1792 piece) {
        class_1799 s = new class_1799(piece);
        s.method_7978(class_1893.field_9095, 4);
        s.method_7978(class_1893.field_9107, 4);
        guard.method_5673(slot, s);
        guard.method_5946(slot, 0.0F); // never dropped
    }
}
