/*
 * Declares nine armor items in one DeferredRegister under the namespace "thevillagefightsback",
 * each built by a supplier rather than here. Four emerald pieces are plain class_1738 instances
 * with EmeraldArmorMaterial. Four limbo pieces use LimboArmorItem with LimboArmorMaterial, and a
 * ninth, LimboElytraChestplateItem, takes the material and properties but no slot. register()
 * forwards to ITEMS.register().
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.registry.DeferredRegister;
import com.example.villagefightsback.platform.registry.RegistryObject;

import net.minecraft.class_1738;
import net.minecraft.class_1792;

public final class ModArmor {
    private ModArmor() {}

    /**
     * Each register call below stores a supplier and returns a RegistryObject handle, so no item
     * object is constructed while this class initialises.
     */
    public static final DeferredRegister<class_1792> ITEMS =
        DeferredRegister.create(ModRegistries.ITEMS, "thevillagefightsback");

    /**
     * The slot constants field_41934 to field_41937 go to helmet, chestplate, leggings and boots
     * in that order; the limbo set below uses the same pairing.
     */
    public static final RegistryObject<class_1792> EMERALD_HELMET =
        ITEMS.register("emerald_helmet", () -> new class_1738(EmeraldArmorMaterial.INSTANCE,
            class_1738.class_8051.field_41934, new class_1792.class_1793()));

    public static final RegistryObject<class_1792> EMERALD_CHESTPLATE =
        ITEMS.register("emerald_chestplate", () -> new class_1738(EmeraldArmorMaterial.INSTANCE,
            class_1738.class_8051.field_41935, new class_1792.class_1793()));

    public static final RegistryObject<class_1792> EMERALD_LEGGINGS =
        ITEMS.register("emerald_leggings", () -> new class_1738(EmeraldArmorMaterial.INSTANCE,
            class_1738.class_8051.field_41936, new class_1792.class_1793()));

    public static final RegistryObject<class_1792> EMERALD_BOOTS =
        ITEMS.register("emerald_boots", () -> new class_1738(EmeraldArmorMaterial.INSTANCE,
            class_1738.class_8051.field_41937, new class_1792.class_1793()));

    /**
     * Unlike the emerald set, the properties of every limbo item, the elytra chestplate included,
     * also call method_24359.
     */
    public static final RegistryObject<class_1792> LIMBO_HELMET =
        ITEMS.register("limbo_helmet", () -> new LimboArmorItem(LimboArmorMaterial.INSTANCE,
            class_1738.class_8051.field_41934, new class_1792.class_1793().method_24359()));

    public static final RegistryObject<class_1792> LIMBO_CHESTPLATE =
        ITEMS.register("limbo_chestplate", () -> new LimboArmorItem(LimboArmorMaterial.INSTANCE,
            class_1738.class_8051.field_41935, new class_1792.class_1793().method_24359()));

    public static final RegistryObject<class_1792> LIMBO_LEGGINGS =
        ITEMS.register("limbo_leggings", () -> new LimboArmorItem(LimboArmorMaterial.INSTANCE,
            class_1738.class_8051.field_41936, new class_1792.class_1793().method_24359()));

    public static final RegistryObject<class_1792> LIMBO_BOOTS =
        ITEMS.register("limbo_boots", () -> new LimboArmorItem(LimboArmorMaterial.INSTANCE,
            class_1738.class_8051.field_41937, new class_1792.class_1793().method_24359()));

    public static final RegistryObject<class_1792> LIMBO_ELYTRA_CHESTPLATE =
        ITEMS.register("limbo_elytra_chestplate", () -> new LimboElytraChestplateItem(
            LimboArmorMaterial.INSTANCE, new class_1792.class_1793().method_24359()));

    public static void register() { ITEMS.register(); }
}
