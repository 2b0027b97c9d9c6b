/*
 * Injects at the head of the server's setInitialSpawn, so CreateSpawnPosition is posted with the
 * level before the spawn is chosen. The callback is not cancellable, so listeners cannot stop
 * spawn setup.
 */
package com.example.villagefightsback.mixin;

import com.example.villagefightsback.platform.EventBus;
import com.example.villagefightsback.platform.event.LevelEvent;

import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Posts {@link LevelEvent.CreateSpawnPosition} when a new world's spawn is first set. */
@Mixin(MinecraftServer.class)
public abstract class MinecraftServerMixin {
    @Inject(method = "setInitialSpawn", at = @At("HEAD"))
    private static void tvfb$createSpawn(class_3218 level, boolean debug, boolean bonusChest, CallbackInfo ci) {
        // The event's cancel flag and result are not read back here.
        EventBus.post(new LevelEvent.CreateSpawnPosition(level));
    }
}
