/*
 * Draws EmeraldgerEntity with a humanoid model baked from the context, one fixed texture, and two
 * extra layers: one built from the context's method_43338 value for held items, and a nested layer
 * that overlays a separate eyes texture. Before the model is drawn, the pose is scaled uniformly
 * by the entity's own scale value, so every layer follows the resized body.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.EmeraldgerEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_4004;
import net.minecraft.class_4587;
import net.minecraft.class_4606;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_620;
import net.minecraft.class_927;

/**
 * Humanoid renderer for Emeraldger. Draws held items, overlays green eyes,
 * and scales the model by the entity's own scale.
 */
public class EmeraldgerRenderer extends class_927<EmeraldgerEntity, class_620<EmeraldgerEntity>> {

    private static final class_2960 TEXTURE =
            new class_2960("thevillagefightsback", "textures/entity/emeraldger.png");

    public EmeraldgerRenderer(class_5617.class_5618 ctx) {
        // The model is baked from the context's model part, and 0.5F is passed as the parent's
        // third constructor argument.
        super(ctx, new class_620<>(ctx.method_32167(class_5602.field_27675)), 0.5F);
        // The held-item layer is added first and the eye layer second.
        this.method_4046(new class_4004<>(this, ctx.method_43338()));
        this.method_4046(new GreenEyesLayer(this));
    }

    @Override
    public class_2960 method_3931(EmeraldgerEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void method_4042(EmeraldgerEntity entity, class_4587 pose, float partialTick) {
        // The scale is read per entity on each frame, so a change shows up on the next render; for
        // example, s = 1.5 makes the model 1.5 times as large on all three axes.
        float s = entity.getEmeraldgerScale();
        pose.method_22905(s, s, s);
    }

    /** Overlays the dedicated green-eye texture with glow. */
    private static class GreenEyesLayer
            extends class_4606<EmeraldgerEntity, class_620<EmeraldgerEntity>> {
        /**
         * Static, so a single render type is shared by every layer instance and every Emeraldger.
         */
        private static final class_1921 EYES = class_1921.method_23026(
                new class_2960("thevillagefightsback",
                        "textures/entity/emeraldger_eyes.png"));

        GreenEyesLayer(class_3883<EmeraldgerEntity, class_620<EmeraldgerEntity>> parent) {
            super(parent);
        }

        @Override
        public class_1921 method_23193() {
            return EYES;
        }
    }
}
