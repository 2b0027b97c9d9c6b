/*
 * Reuses the parent phantom renderer with fixed limbo visuals. The constructor registers two
 * overlay layers that draw after the base model each frame. The scale hook replaces the parent's
 * scaling with a fixed 3×, and the rotation hook adds a pitch on top of the parent's rotations.
 * Every entity gets the same textures, held in static constants built once at class load.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.LimboPhantomEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4606;
import net.minecraft.class_4608;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_588;
import net.minecraft.class_7833;
import net.minecraft.class_927;

/**
 * Vanilla phantom renderer with a limbo texture, 3× scale, an extra X-axis pitch taken from the entity's
 * pitch, and white eye and vine overlays.
 */
public class LimboPhantomRenderer extends class_927<LimboPhantomEntity, class_588<LimboPhantomEntity>> {
    private static final class_2960 TEXTURE = new class_2960(
            "thevillagefightsback", "textures/entity/limbo_phantom.png");

    public LimboPhantomRenderer(class_5617.class_5618 ctx) {
        // 0.75F is the shadow radius handed to the parent; the model is baked from the phantom
        // model layer, so the limbo textures are mapped with that model's UV layout.
        super(ctx, new class_588<>(ctx.method_32167(class_5602.field_27620)), 0.75F);
        // Two overlays: the glowing eyes, then the white vines on top.
        this.method_4046(new WhiteEyesLayer(this));
        this.method_4046(new WhiteVinesLayer(this));
    }

    @Override
    protected void method_4042(LimboPhantomEntity entity, class_4587 pose, float partialTick) {
        // No super call, so this fixed 3× on all axes replaces whatever scaling the parent applies
        // in this hook.
        pose.method_22905(3.0F, 3.0F, 3.0F);
    }

    @Override
    protected void method_4058(LimboPhantomEntity entity, class_4587 pose, float ageInTicks,
                                  float yBodyRot, float partialTicks) {
        super.method_4058(entity, pose, ageInTicks, yBodyRot, partialTicks);
        // Applied after super, so the pitch turns the already rotated body; a pitch of 0 adds no
        // turn.
        pose.method_22907(class_7833.field_40714.rotationDegrees(entity.method_36455()));
    }

    @Override
    public class_2960 method_3931(LimboPhantomEntity entity) {
        return TEXTURE;
    }

    /** Fullbright eyes overlay, so the gaze glows. */
    private static class WhiteEyesLayer extends class_4606<LimboPhantomEntity, class_588<LimboPhantomEntity>> {
        private static final class_1921 EYES =
                class_1921.method_23026(
                        new class_2960("thevillagefightsback", "textures/entity/limbo_phantom_eyes.png"));

        WhiteEyesLayer(class_3883<LimboPhantomEntity, class_588<LimboPhantomEntity>> parent) {
            super(parent);
        }

        @Override
        public class_1921 method_23193() {
            // One render type, built from the eyes texture when the class loads, is shared by
            // every entity.
            return EYES;
        }
    }

    /** Vines overlay: a cutout pass of the vines texture over the normal render. */
    private static class WhiteVinesLayer extends class_3887<LimboPhantomEntity, class_588<LimboPhantomEntity>> {
        private static final class_2960 VINES =
                new class_2960("thevillagefightsback", "textures/entity/limbo_phantom_vines.png");

        WhiteVinesLayer(class_3883<LimboPhantomEntity, class_588<LimboPhantomEntity>> parent) {
            super(parent);
        }

        @Override
        public void method_4199(class_4587 pose, class_4597 buffer, int light, LimboPhantomEntity entity,
                           float limbSwing, float limbSwingAmount, float partialTick,
                           float ageInTicks, float netHeadYaw, float headPitch) {
            // While the entity is invisible this layer draws nothing.
            if (entity.method_5767()) return;
            class_4588 vc = buffer.getBuffer(class_1921.method_23578(VINES));
            // Draws the parent's own model, already posed for this frame, with the vines texture,
            // the default overlay and an untinted full-alpha colour, so the vines follow every
            // moving part.
            this.method_17165().method_2828(pose, vc, light,
                    class_4608.field_21444, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
