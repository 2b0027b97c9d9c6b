package com.example.villagefightsback.client;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

/** Keybinding for the Limbo banish beam used by {@link LimboAbilityClient}, bound to G
 *  by default. */
public final class LimboAbilityKeybinds {
    private LimboAbilityKeybinds() {}

    public static final class_304 LIMBO_BEAM = new class_304(
            "key.thevillagefightsback.limbo_beam",
            class_3675.class_307.field_1668,
            71, // G
            "key.categories.thevillagefightsback");

    public static void register() {
        KeyBindingHelper.registerKeyBinding(LIMBO_BEAM);
    }
}
