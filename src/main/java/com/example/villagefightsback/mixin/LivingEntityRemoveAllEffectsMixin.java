/*
 * Carries effects that UncurableEffects reports as uncurable through removeAllEffects. The HEAD
 * hook stores copies in a per-entity list, and the RETURN hook adds them back with method_6092
 * after vanilla has finished removing.
 */
package com.example.villagefightsback.mixin;

import com.example.villagefightsback.platform.UncurableEffects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps uncurable effects across {@code removeAllEffects}: copies of them are taken at HEAD and
 * re-added at RETURN, so the vanilla removal path still runs for every effect.
 */
@Mixin(class_1309.class)
public abstract class LivingEntityRemoveAllEffectsMixin {
    /**
     * Instance field reused across calls; it is cleared at both start and end, so copies from an
     * earlier call are never re-added.
     */
    @Unique private final List<class_1293> tvfb$kept = new ArrayList<>();

    @Inject(method = "removeAllEffects", at = @At("HEAD"))
    private void tvfb$keepUncurable(CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309) (Object) this;
        tvfb$kept.clear();
        for (class_1293 instance : self.method_6026()) {
            if (UncurableEffects.isUncurable(instance.method_5579())) {
                // A copy is kept rather than the original instance, which the vanilla removal path
                // acts on.
                tvfb$kept.add(new class_1293(instance));
            }
        }
    }

    @Inject(method = "removeAllEffects", at = @At("RETURN"))
    private void tvfb$restoreUncurable(CallbackInfoReturnable<Boolean> cir) {
        if (tvfb$kept.isEmpty()) {
            return;
        }
        class_1309 self = (class_1309) (Object) this;
        for (class_1293 instance : tvfb$kept) {
            self.method_6092(instance);
        }
        tvfb$kept.clear();
    }
}
