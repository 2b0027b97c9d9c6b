/*
 * Wraps eleven vanilla registries taken from class_7923 in static ModRegistry constants, one per
 * kind. Other code looks up and iterates content through these constants using ModRegistry's
 * getValue, which returns null for unknown ids, along with getKey and containsKey.
 */
package com.example.villagefightsback.platform;

import net.minecraft.class_1291;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1842;
import net.minecraft.class_1887;
import net.minecraft.class_2248;
import net.minecraft.class_2396;
import net.minecraft.class_2591;
import net.minecraft.class_3414;
import net.minecraft.class_3852;
import net.minecraft.class_4158;
import net.minecraft.class_7923;

public final class ModRegistries {

    private ModRegistries() {}

    /**
     * Each constant only holds the registry reference it is given. ModRegistry has no method that
     * adds entries.
     */
    public static final ModRegistry<class_2248> BLOCKS = new ModRegistry<>(class_7923.field_41175);

    public static final ModRegistry<class_1792> ITEMS = new ModRegistry<>(class_7923.field_41178);

    /**
     * Wildcard element types such as class_1299<?> let one constant hold every generic variant of
     * that registry's values.
     */
    public static final ModRegistry<class_1299<?>> ENTITY_TYPES = new ModRegistry<>(class_7923.field_41177);

    public static final ModRegistry<class_2591<?>> BLOCK_ENTITY_TYPES = new ModRegistry<>(class_7923.field_41181);

    public static final ModRegistry<class_1291> MOB_EFFECTS = new ModRegistry<>(class_7923.field_41174);

    public static final ModRegistry<class_1842> POTIONS = new ModRegistry<>(class_7923.field_41179);

    public static final ModRegistry<class_1887> ENCHANTMENTS = new ModRegistry<>(class_7923.field_41176);

    public static final ModRegistry<class_2396<?>> PARTICLE_TYPES = new ModRegistry<>(class_7923.field_41180);

    public static final ModRegistry<class_3414> SOUND_EVENTS = new ModRegistry<>(class_7923.field_41172);

    public static final ModRegistry<class_4158> POI_TYPES = new ModRegistry<>(class_7923.field_41128);

    public static final ModRegistry<class_3852> VILLAGER_PROFESSIONS = new ModRegistry<>(class_7923.field_41195);
}
