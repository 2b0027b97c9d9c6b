package com.example.villagefightsback.mixin;

import net.minecraft.class_7;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Grants access to the private enum constructor of the block path type enum. */
@Mixin(class_7.class)
public interface BlockPathTypesInvoker {
    @Invoker("<init>")
    static class_7 tvfb$create(String name, int ordinal, float malus) {
        // Runs only if the mixin was not applied. The name and ordinal parameters are the hidden
        // leading arguments every enum constructor takes.
        throw new AssertionError("mixin did not apply");
    }
}
