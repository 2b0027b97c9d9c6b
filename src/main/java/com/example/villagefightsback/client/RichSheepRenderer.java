package com.example.villagefightsback.client;

import com.example.villagefightsback.RichSheepEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4606;
import net.minecraft.class_5599;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_598;
import net.minecraft.class_601;
import net.minecraft.class_922;
import net.minecraft.class_927;

/** Renders the rich sheep: the sheep model with an emerald body texture, a wool layer on
 *  top, full-bright eyes and an emerald glow layer. */
public class RichSheepRenderer extends class_927<RichSheepEntity, class_601<RichSheepEntity>> {
    /** Emerald body texture. */
    private static final class_2960 TEXTURE =
            new class_2960("thevillagefightsback", "textures/entity/emerald_sheep.png");

    public RichSheepRenderer(class_5617.class_5618 context) {
        // Layers draw in the order added: fur, then the eye overlay, then the emerald glow, so the
        // glow ends up on top.
        super(context, new class_601<>(context.method_32167(class_5602.field_27593)), 0.7f);
        method_4046(new RichSheepFurLayer(this, context.method_32170()));
        // Full-bright eye overlay from its own texture.
        class_1921 eyes = class_1921.method_23026(new class_2960("thevillagefightsback",
                "textures/entity/emerald_sheep_eyes.png"));
        // The eye layer hands back the one render type built above, so every frame reuses that
        // instance.
        method_4046(new class_4606<RichSheepEntity, class_601<RichSheepEntity>>(this) {
            @Override public class_1921 method_23193() { return eyes; }
        });
        // Emerald glow layer on top.
        method_4046(new EmeraldGlowLayer<>(this, "emerald_sheep"));
    }

    @Override
    public class_2960 method_3931(RichSheepEntity entity) { return TEXTURE; }

    /** Both name-label checks defer to the mob renderer's rule. */
    protected boolean method_4055(class_1309 entity) { return super.method_4071((class_1308) entity); }
    protected boolean method_3921(class_1297 entity) { return super.method_4071((class_1308) entity); }

    /** Draws the wool coat over the body using the sheep fur model and its own texture. */
    private static class RichSheepFurLayer extends class_3887<RichSheepEntity, class_601<RichSheepEntity>> {
        private static final class_2960 FUR =
                new class_2960("thevillagefightsback", "textures/entity/rich_sheep_fur.png");
        /**
         * One coat model per layer is shared by every rich sheep, so its pose must be set again
         * before each draw.
         */
        private final class_598<RichSheepEntity> model;

        RichSheepFurLayer(class_3883<RichSheepEntity, class_601<RichSheepEntity>> renderer,
                         class_5599 modelSet) {
            super(renderer);
            this.model = new class_598<>(modelSet.method_32072(class_5602.field_27594));
        }

        @Override
        public void method_4199(class_4587 poseStack, class_4597 bufferSource, int packedLight,
                                RichSheepEntity entity, float limbSwing, float limbSwingAmount,
                                float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            // A sheared sheep has no coat.
            if (entity.method_6629()) return;
            // This branch always returns. The normal coat draw below runs only for visible sheep.
            if (entity.method_5767()) {
                // An invisible sheep only shows the coat as an outline, and only when it has one.
                class_310 minecraft = class_310.method_1551();
                // Nothing is drawn unless the client's method_27022 check passes for this entity.
                if (minecraft.method_27022(entity)) {
                    // Copy the parent model's pose into the coat model before drawing it.
                    method_17165().method_17081(model);
                    model.method_17118(entity, limbSwing, limbSwingAmount, partialTick);
                    model.method_17119(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
                    // The outline render type is built from the fur texture, so the invisible
                    // sheep's outline follows the coat's shape.
                    class_4588 fadedBuffer = bufferSource.getBuffer(class_1921.method_23287(FUR));
                    // Colour channels are passed as 0, 0, 0 with alpha 1, along with the overlay
                    // value from method_23622.
                    model.method_2828(poseStack, fadedBuffer, packedLight,
                            class_922.method_23622(entity, 0.0F), 0.0F, 0.0F, 0.0F, 1.0F);
                }
                return;
            }
            // Wool coat over the body.
            method_23196(method_17165(), model, FUR, poseStack, bufferSource, packedLight,
                    entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTick,
                    1.0F, 1.0F, 1.0F);
        }
    }
}
