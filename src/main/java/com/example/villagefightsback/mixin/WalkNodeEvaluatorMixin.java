package com.example.villagefightsback.mixin;

import com.example.villagefightsback.platform.PathTypeProvider;

import net.minecraft.class_14;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_7;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Consults a block's {@link PathTypeProvider} at the top of vanilla's
 *  {@code getBlockPathTypeRaw} (before the class's normal path-type logic).
 *  The blockstate is read here and passed down; a null result falls back
 *  to vanilla. */
@Mixin(class_14.class)
public abstract class WalkNodeEvaluatorMixin {

    /**
     * Static, as the target method is. Blocks that are not a PathTypeProvider, or whose provider
     * returns null, leave vanilla's result in place.
     */
    @Inject(method = "getBlockPathTypeRaw", at = @At("HEAD"), cancellable = true)
    private static void tvfb$blockDecides(class_1922 level, class_2338 pos,
                                          CallbackInfoReturnable<class_7> cir) {
        class_2680 state = level.method_8320(pos);
        if (state.method_26204() instanceof PathTypeProvider provider) {
            // The last argument is always null here, so providers must accept it.
            class_7 forced = provider.getBlockPathType(state, level, pos, null);
            if (forced != null) {
                cir.setReturnValue(forced);
            }
        }
    }
}
