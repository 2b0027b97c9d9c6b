/*
 * Draws the two wall defender spawn items as a live, animated entity instead of a flat item model.
 * One lazily created singleton serves both registrations. Each call picks the entity type from the
 * stack and reuses one cached entity per type for the current world. It sets that entity's age
 * from the wall clock, then renders it through the entity render dispatcher with shadows off. The
 * cache is emptied whenever the client's world object changes, so entities created in an earlier
 * world are not reused. Any failure during creation or rendering is swallowed, and that frame
 * simply draws nothing.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.ModEntities;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5599;
import net.minecraft.class_756;
import net.minecraft.class_811;
import net.minecraft.class_824;
import net.minecraft.class_898;

public final class WallDefenderItemRenderer extends class_756 {
    private static WallDefenderItemRenderer instance;
    /**
     * Built on the first call from the client's current block-entity dispatcher and entity model
     * set, then kept for the rest of the session. The method is not synchronized.
     */
    public static WallDefenderItemRenderer instance() {
        if (instance == null) {
            class_310 mc = class_310.method_1551();
            instance = new WallDefenderItemRenderer(mc.method_31975(), mc.method_31974());
        }
        return instance;
    }

    /**
     * At most two entries, one per wall defender entity type, all created in cacheLevel.
     */
    private final Map<class_1299<?>, class_1309> cache = new HashMap<>();
    private class_1937 cacheLevel;

    private WallDefenderItemRenderer(class_824 entityRenderDispatcher, class_5599 entityModelSet) {
        super(entityRenderDispatcher, entityModelSet);
    }

    public void method_3166(class_1799 stack, class_811 mode, class_4587 pose, class_4597 buf, int light, int overlay) {
        class_310 mc = class_310.method_1551();
        // With no world there is nothing to create the entity in, so the item draws nothing.
        if (mc.field_1687 == null) return;

        // Only the stage-4 spawn block maps to the stage-4 entity. Any other stack, including the
        // plain spawn block, falls back to the normal wall defender.
        class_1299<?> type = stack.method_31574(ModBlocks.WALL_DEFENDER_STAGE4_SPAWN.get())
                ? ModEntities.WALL_DEFENDER_STAGE4.get()
                : ModEntities.WALL_DEFENDER.get();

        try {
            // Reset cache across world switches.
            if (cacheLevel != mc.field_1687) { cache.clear(); cacheLevel = mc.field_1687; }

            class_1309 entity = cache.get(type);
            if (entity == null) {
                // If creation yields null or a non-class_1309 entity, nothing is drawn or cached,
                // so creation is tried again on the next call.
                if (!(type.method_5883(mc.field_1687) instanceof class_1309 created)) return;
                entity = created;
                cache.put(type, entity);
            }

            // Drive the entity's age from the clock so the core keeps spinning.
            entity.field_6012 = (int) (class_156.method_658() / 50L);

            // The age set just above is milliseconds divided by 50, which is 20 per second like
            // game ticks: 1000 ms adds 20, so the model's spin advances 2 radians.
            pose.method_22903();
            class_898 dispatcher = mc.method_1561();
            dispatcher.method_3948(false); // hide shadow
            // 0xF000F0 is the fully lit packed light value. It is used instead of the incoming
            // light, so the item looks equally bright wherever it is drawn.
            dispatcher.method_3954(entity, 0.0, 0.0, 0.0, 0.0F, 1.0F, pose, buf, 0xF000F0);
            // Shadows are re-enabled because this dispatcher is the client's shared one, also used
            // for world rendering.
            dispatcher.method_3948(true);
            pose.method_22909();
        } catch (Throwable ignored) {
        }
    }
}
