package com.example.villagefightsback.mixin;

import com.example.villagefightsback.platform.DropCapture;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While an entity is in drop-capture mode (see {@link LivingEntityEventsMixin}), each drop is
 * created as an item entity with the default pickup delay and recorded instead of being
 * spawned into the world.
 */
@Mixin(class_1297.class)
public abstract class EntityDropsMixin {
    @Inject(method = "spawnAtLocation(Lnet/minecraft/world/item/ItemStack;F)Lnet/minecraft/world/entity/item/ItemEntity;",
            at = @At("HEAD"), cancellable = true)
    private void tvfb$captureDrop(class_1799 stack, float yOffset, CallbackInfoReturnable<class_1542> cir) {
        // Only entities carrying the capture list are affected; every other entity keeps the
        // vanilla path.
        if (!(this instanceof DropCapture capture)) {
            return;
        }
        List<class_1542> captured = capture.tvfbCapturedDrops();
        if (captured == null) {
            return; // not in drop-capture mode: vanilla behaviour
        }
        class_1297 self = (class_1297) (Object) this;
        // An empty stack returns null and records nothing.
        if (stack.method_7960()) {
            cir.setReturnValue(null);
            return;
        }
        // The item is placed at the entity's position, raised by yOffset, but it is not added to
        // the world here. LivingEntityEventsMixin spawns it after the drops event.
        class_1542 item = new class_1542(self.method_37908(), self.method_23317(), self.method_23318() + yOffset,
                self.method_23321(), stack);
        item.method_6988();
        captured.add(item);
        cir.setReturnValue(item);
    }
}
