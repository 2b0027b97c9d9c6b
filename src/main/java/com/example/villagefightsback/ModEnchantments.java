/*
 * Registers three enchantments that accept only MaceItem stacks, and provides static helpers that
 * turn the level found on a stack into a number. The shared base fixes the category and the item
 * check, while each subclass sets its own cap, level-based values and exclusions. The helpers read
 * the registered instances through get(), so they depend on register() having run.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.registry.DeferredRegister;
import com.example.villagefightsback.platform.registry.RegistryObject;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1882;
import net.minecraft.class_1886;
import net.minecraft.class_1887;
import net.minecraft.class_1890;

/**
 * The mod's custom mace enchantments. {@link #getDensityBonusPerFall},
 * {@link #getBreachFraction} and {@link #getWindBurstLaunch} are plain helpers reading their
 * respective enchantment's level off a held item.
 */
public final class ModEnchantments {
    private ModEnchantments() {}

    /**
     * Must stay above DENSITY, BREACH and WIND_BURST, whose initialisers call register on it in
     * declaration order.
     */
    public static final DeferredRegister<class_1887> ENCHANTMENTS =
            DeferredRegister.create(ModRegistries.ENCHANTMENTS, "thevillagefightsback");

    /** shared category for every enchantment here */
    public static final class_1886 MACE_CATEGORY =
            class_1886.field_9074;

    /**
     * Base for the enchantments here - they can only be applied to a {@link MaceItem}.
     */
    private abstract static class MaceEnchantment extends class_1887 {
        MaceEnchantment(class_1887.class_1888 rarity, class_1304... slots) {
            // Every subclass goes through here, so all three share MACE_CATEGORY and differ only
            // in rarity and slots.
            super(rarity, MACE_CATEGORY, slots);
        }

        @Override
        public boolean method_8192(class_1799 stack) {
            return stack.method_7909() instanceof MaceItem;
        }
    }

    /** main-hand only */
    private static final class_1304[] MAINHAND = {class_1304.field_6173};

    public static final RegistryObject<class_1887> DENSITY =
            ENCHANTMENTS.register("density", DensityEnchantment::new);
    public static final RegistryObject<class_1887> BREACH =
            ENCHANTMENTS.register("breach", BreachEnchantment::new);
    public static final RegistryObject<class_1887> WIND_BURST =
            ENCHANTMENTS.register("wind_burst", WindBurstEnchantment::new);

    public static void register() {
        ENCHANTMENTS.register();
    }

    /** Density bonus per fall: 0.5 per Density level on the stack. */
    public static float getDensityBonusPerFall(class_1799 stack) {
        // Linear in the level read off the stack: Density 3 gives 1.5, and a level of 0 gives 0.
        return 0.5F * class_1890.method_8225(DENSITY.get(), stack);
    }

    /** Breach fraction: 0.15 per Breach level on the stack. */
    public static float getBreachFraction(class_1799 stack) {
        // Linear in level: Breach 4, the cap set below, gives 0.6.
        return 0.15F * class_1890.method_8225(BREACH.get(), stack);
    }

    /** Wind Burst launch strength for levels 1-3; 0 otherwise. */
    public static double getWindBurstLaunch(class_1799 stack) {
        // Fixed steps rather than a linear scale; any level outside 1 to 3, including 0, falls to
        // the default of 0.
        return switch (class_1890.method_8225(WIND_BURST.get(), stack)) {
            case 1 -> 1.2;
            case 2 -> 1.75;
            case 3 -> 2.2;
            default -> 0;
        };
    }

    // ---- the enchantment classes themselves ----

    public static final class DensityEnchantment extends MaceEnchantment {
        DensityEnchantment() {
            super(class_1887.class_1888.field_9090, MAINHAND);
        }

        @Override
        public int method_8183() {
            return 5;
        }

        @Override
        public int method_8182(int level) {
            // Grows by 8 per level from 5: level 1 gives 5, and level 5, the cap, gives 37.
            return 5 + (level - 1) * 8;
        }

        @Override
        public int method_20742(int level) {
            // Stays a fixed 20 above the value from method_8182: level 5 gives 57 against 37.
            return 25 + (level - 1) * 8;
        }

        // Density excludes Breach and damage enchantments; it remains compatible with Wind Burst.
        @Override
        protected boolean method_8180(class_1887 other) {
            return super.method_8180(other)
                    && !(other instanceof BreachEnchantment)
                    && !(other instanceof class_1882);
        }
    }

    public static final class BreachEnchantment extends MaceEnchantment {
        BreachEnchantment() {
            super(class_1887.class_1888.field_9088, MAINHAND);
        }

        @Override
        public int method_8183() {
            return 4;
        }

        @Override
        public int method_8182(int level) {
            // Grows by 9 per level from 15: level 4 gives 42.
            return 15 + (level - 1) * 9;
        }

        @Override
        public int method_20742(int level) {
            // Built on method_8182, so changing that formula moves this one too; level 4 gives 42
            // + 50 = 92.
            return this.method_8182(level) + 50;
        }

        @Override
        protected boolean method_8180(class_1887 other) {
            // Keeps the Density exclusion two-way, so each of the pair rejects the other.
            return super.method_8180(other)
                    && !(other instanceof DensityEnchantment);
        }
    }

    /**
     * Wind Burst does not override method_8180, so it keeps the inherited compatibility and can
     * sit beside Density.
     */
    public static final class WindBurstEnchantment extends MaceEnchantment {
        WindBurstEnchantment() {
            super(class_1887.class_1888.field_9088, MAINHAND);
        }

        @Override
        public int method_8183() {
            return 3;
        }

        @Override
        public int method_8182(int level) {
            // Same formula as Breach, but with a cap of 3 the highest value is 33.
            return 15 + (level - 1) * 9;
        }

        @Override
        public int method_20742(int level) {
            return this.method_8182(level) + 50;
        }

        @Override
        public boolean method_8193() {
            // Only Wind Burst overrides this; Density and Breach keep the inherited result.
            return true;
        }
    }
}
