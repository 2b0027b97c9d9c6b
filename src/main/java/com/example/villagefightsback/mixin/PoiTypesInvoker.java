package com.example.villagefightsback.mixin;

import java.util.Set;

import net.minecraft.class_2680;
import net.minecraft.class_4158;
import net.minecraft.class_6880;
import net.minecraft.class_7477;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes MC's binding of block states to a POI type ({@code registerBlockStates}). */
@Mixin(class_7477.class)
public interface PoiTypesInvoker {

    /**
     * Mixin replaces this body, so the AssertionError is reached only if the invoker was not
     * applied.
     */
    @Invoker("registerBlockStates")
    static void invokeRegisterBlockStates(class_6880<class_4158> type, Set<class_2680> states) {
        throw new AssertionError("mixin did not apply");
    }
}
