/*
 * Replaces the armor texture lookup for LimboArmorItem with one chosen from the client's game
 * time. Other items and any request with a suffix are left to vanilla.
 */
package com.example.villagefightsback.mixin.client;

import com.example.villagefightsback.LimboArmorItem;

import net.minecraft.class_1738;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Steers {@code HumanoidArmorLayer}'s {@code getArmorLocation} to the
 * animated Limbo armor texture for the current game time, when no texture
 * type suffix is requested.
 */
@Mixin(class_970.class)
public abstract class HumanoidArmorLayerMixin {

    @Inject(method = "getArmorLocation", at = @At("HEAD"), cancellable = true)
    private void tvfb$animateLimboArmor(class_1738 item, boolean innerModel, String type,
                                        CallbackInfoReturnable<class_2960> cir) {
        // A non-null type asks for a suffixed texture, which stays with vanilla.
        if (type != null) {
            return;
        }
        if (!(item instanceof LimboArmorItem)) {
            return;
        }
        // When field_1687 is null the time is 0, so armorTexture still gets a defined value.
        long gameTime = class_310.method_1551().field_1687 == null ? 0L : class_310.method_1551().field_1687.method_8510();
        cir.setReturnValue(LimboArmorItem.armorTexture(innerModel, gameTime));
    }
}
