/*
 * Gives the mod a static way to call the brewing class's addMix recipe registration.
 */
package com.example.villagefightsback.mixin;

import net.minecraft.class_1792;
import net.minecraft.class_1842;
import net.minecraft.class_1845;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes MC's potion brewing-recipe registration ({@code addMix}). */
@Mixin(class_1845.class)
public interface PotionBrewingInvoker {

    @Invoker("addMix")
    static void invokeAddMix(class_1842 from, class_1792 ingredient, class_1842 to) {
        // Reached only if Mixin did not replace this body.
        throw new AssertionError("mixin did not apply");
    }
}
