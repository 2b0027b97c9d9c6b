/*
 * Keeps a per-entity tint progress keyed by entity id and applies it around each living-entity
 * render. put stores or clears the value; the pre-render handler sets the global shader colour,
 * and the post-render handler resets it; entries are dropped when an entity leaves a level for
 * which method_8608 returns true.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.EntityLeaveLevelEvent;
import com.example.villagefightsback.platform.event.RenderLivingEvent;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tints an entity from white toward green based on a progress value
 * (0 white -&gt; 1 fully green).
 */
public final class EmeraldTintClient {
    private EmeraldTintClient() {}

    /**
     * Concurrent map because put may be called from a different thread than the render handlers.
     */
    private static final Map<Integer, Float> TINT = new ConcurrentHashMap<>();

    public static void put(int entityId, float progress) {
        // Zero or negative progress removes the entry, so the entity renders untinted; values
        // above 1 are clamped, so 3.0 is stored as 1.0.
        if (progress <= 0.0F) TINT.remove(entityId);
        else TINT.put(entityId, Math.min(1.0F, progress));
    }

    @SubscribeEvent
    public static void onRenderPre(RenderLivingEvent.Pre<?, ?> event) {
        Float p = TINT.get(event.getEntity().method_5628());
        if (p == null) return;
        float t = p;
        // Lerp from white (1,1,1) to green (0.25,1,0.25).
        float r = 1.0F - 0.75F * t;
        float g = 1.0F;
        float b = 1.0F - 0.75F * t;
        RenderSystem.setShaderColor(r, g, b, 1.0F);
    }

    @SubscribeEvent
    public static void onRenderPost(RenderLivingEvent.Post<?, ?> event) {
        if (TINT.containsKey(event.getEntity().method_5628())) {
            // Shader colour is global state, so without this reset the tint would carry over onto
            // whatever is drawn next.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent event) {
        if (event.getLevel().method_8608()) {
            TINT.remove(event.getEntity().method_5628());
        }
    }
}
