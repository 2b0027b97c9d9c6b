/*
 * Groups the client-only renderer registration helpers, whose methods forward directly to Fabric's
 * model layer, entity renderer and block entity renderer registries. Callers receive instances of
 * the nested classes and call their register methods, and each call takes effect in the registry
 * right away.
 */
package com.example.villagefightsback.platform.event;

import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_5601;
import net.minecraft.class_5607;
import net.minecraft.class_5614;
import net.minecraft.class_5617;

/**
 * Renderer-registration events, backed by Fabric's
 * {@code EntityModelLayerRegistry}, {@code EntityRendererRegistry} and
 * {@code BlockEntityRendererRegistry}. Client-only.
 */
@Environment(EnvType.CLIENT)
public final class EntityRenderersEvent {
    /**
     * The private constructor means only the nested classes are ever instantiated.
     */
    private EntityRenderersEvent() {}

    /** Registers model layer definitions. */
    @Environment(EnvType.CLIENT)
    public static final class RegisterLayerDefinitions {
        public void registerLayerDefinition(class_5601 location, Supplier<class_5607> definition) {
            // The method reference hands the registry a provider without invoking the supplier
            // now, so the layer definition is built only when the registry asks for it.
            EntityModelLayerRegistry.registerModelLayer(location, definition::get);
        }
    }

    /** Registers entity and block-entity renderers. */
    @Environment(EnvType.CLIENT)
    public static final class RegisterRenderers {
        public <T extends class_1297> void registerEntityRenderer(class_1299<? extends T> type, class_5617<T> provider) {
            // The generic bound ties the entity type to the renderer provider's type, so a
            // mismatched pair fails to compile.
            EntityRendererRegistry.register(type, provider);
        }

        public <T extends class_2586> void registerBlockEntityRenderer(
                class_2591<? extends T> type,
                class_5614<T> provider) {
            // The same type pairing applies to block entities.
            BlockEntityRendererRegistry.register(type, provider);
        }
    }
}
