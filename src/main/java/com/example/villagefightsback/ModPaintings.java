/*
 * Registers the single "rickroll" painting variant through its own DeferredRegister in the mod's
 * namespace, built as class_1535(16, 16) when its supplier runs, and register() forwards to
 * PAINTINGS.register().
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.registry.DeferredRegister;
import com.example.villagefightsback.platform.registry.RegistryObject;

import net.minecraft.class_1535;
import net.minecraft.class_7924;

public final class ModPaintings {
    private ModPaintings() {}

    public static final DeferredRegister<class_1535> PAINTINGS =
        DeferredRegister.create(class_7924.field_41209, "thevillagefightsback");

    public static final RegistryObject<class_1535> RICKROLL =
        PAINTINGS.register("rickroll", () -> new class_1535(16, 16));

    public static void register() {
        PAINTINGS.register();
    }
}
