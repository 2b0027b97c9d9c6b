/*
 * Client-only wrappers that forward item and block color handler registrations straight to
 * Fabric's ColorProviderRegistry. The outer class cannot be instantiated; callers use Item or
 * Block instances, and each register call takes effect immediately instead of being collected for
 * later.
 */
package com.example.villagefightsback.platform.event;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_1935;
import net.minecraft.class_2248;
import net.minecraft.class_322;
import net.minecraft.class_326;

/**
 * Item and block color handler registration, forwarded to Fabric's {@link ColorProviderRegistry}.
 */
@Environment(EnvType.CLIENT)
public final class RegisterColorHandlersEvent {
    private RegisterColorHandlersEvent() {
    }

    @Environment(EnvType.CLIENT)
    public static final class Item {
        /**
         * The varargs array is passed unchanged, so a single handler can cover several items in
         * one call.
         */
        public void register(class_326 handler, class_1935... items) {
            ColorProviderRegistry.ITEM.register(handler, items);
        }
    }

    @Environment(EnvType.CLIENT)
    public static final class Block {
        public void register(class_322 handler, class_2248... blocks) {
            ColorProviderRegistry.BLOCK.register(handler, blocks);
        }
    }
}
