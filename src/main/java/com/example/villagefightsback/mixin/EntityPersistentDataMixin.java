/*
 * Adds a lazily created NBT compound to every entity through PersistentDataHolder, writes it under
 * ForgeData when the entity is saved and reads it back when the entity is loaded.
 */
package com.example.villagefightsback.mixin;

import com.example.villagefightsback.platform.PersistentDataHolder;

import net.minecraft.class_1297;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Gives every entity a persistent NBT compound ({@code ForgeData}), like Forge's getPersistentData(). */
@Mixin(class_1297.class)
public abstract class EntityPersistentDataMixin implements PersistentDataHolder {
    @Unique
    private class_2487 tvfb$persistentData;

    @Override
    public class_2487 getPersistentData() {
        // Created on first request, so entities that never touch the data carry no compound.
        if (tvfb$persistentData == null) {
            tvfb$persistentData = new class_2487();
        }
        return tvfb$persistentData;
    }

    @Inject(method = "saveWithoutId", at = @At("RETURN"))
    private void tvfb$save(class_2487 tag, CallbackInfoReturnable<class_2487> cir) {
        // An empty or never-created compound is not written; the write goes into the tag
        // saveWithoutId returns.
        if (tvfb$persistentData != null && !tvfb$persistentData.method_33133()) {
            cir.getReturnValue().method_10566("ForgeData", tvfb$persistentData);
        }
    }

    @Inject(method = "load", at = @At("RETURN"))
    private void tvfb$load(class_2487 tag, CallbackInfo ci) {
        // Type id 10 is the NBT compound type; a missing or differently typed ForgeData entry
        // leaves the field as it was.
        if (tag.method_10573("ForgeData", 10)) {
            tvfb$persistentData = tag.method_10562("ForgeData");
        }
    }
}
