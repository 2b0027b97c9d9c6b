/*
 * Draws a spiky, pulsing aura of fourteen translucent rays around the entity, skipping it while
 * invisible. Each frame rebuilds the same ray layout from a fixed random seed, spins it over time
 * and fades it in and out. Every ray is three triangles that share one opaque centre vertex and
 * end in three transparent tips. One push and one pop bracket all the pose changes, so the parent
 * renderer's pose is left unchanged.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_1921;
import net.minecraft.class_3532;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5819;
import net.minecraft.class_7298;
import net.minecraft.class_7308;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

public class SpiritAuraLayer extends class_3887<class_7298, class_7308> {
    private static final float HALF_SQRT_3 = (float) (Math.sqrt(3.0) / 2.0);
    private static final int RAYS = 14;
    private static final float LEN_MIN = 0.45f;
    private static final float LEN_VAR = 0.55f;
    private static final float WIDTH_MIN = 0.1f;
    private static final float WIDTH_VAR = 0.1f;
    private static final float SPIN = 0.9f;
    private static final int R = 90;
    private static final int G = 170;
    private static final int B = 255;

    public SpiritAuraLayer(class_3883<class_7298, class_7308> parent) { super(parent); }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffers, int packedLight,
                            class_7298 entity, float limbSwing, float limbSwingAmount,
                            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (entity.method_5767()) return;
        // The sine term ranges over -1 to 1, so pulse stays between 0.30 and 0.80 and alpha
        // between 76 and 204.
        float pulse = 0.55f + 0.25f * class_3532.method_15374(ageInTicks * 0.15f);
        int alpha = (int) (255 * pulse);
        // Fixed seed keeps the ray layout the same every frame; only the spin moves it.
        class_5819 rnd = class_5819.method_43049(432L);
        class_4588 vc = buffers.getBuffer(class_1921.method_23593());
        poseStack.method_22903();
        poseStack.method_46416(0f, 0.55f, 0f);
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(ageInTicks * SPIN)); // spin
        // The rotations are never reset between rays, so each ray's direction builds on all the
        // turns applied before it.
        for (int i = 0; i < RAYS; i++) {
            // random direction and twist per ray
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(rnd.method_43057() * 360f));
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(rnd.method_43057() * 360f));
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(rnd.method_43057() * 360f)); // twist
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(rnd.method_43057() * 360f));
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(rnd.method_43057() * 360f));
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(rnd.method_43057() * 360f));
            // Lengths range from 0.45 to 1.0 and widths from 0.1 to 0.2.
            float len = LEN_MIN + rnd.method_43057() * LEN_VAR;
            float wide = WIDTH_MIN + rnd.method_43057() * WIDTH_VAR;
            Matrix4f mat = poseStack.method_23760().method_23761();
            // three triangles, bright centre fading to transparent tips
            centre(vc, mat, alpha);
            tipA(vc, mat, len, wide);
            tipB(vc, mat, len, wide);

            centre(vc, mat, alpha);
            tipB(vc, mat, len, wide);
            tipC(vc, mat, len, wide);

            centre(vc, mat, alpha);
            tipC(vc, mat, len, wide);
            tipA(vc, mat, len, wide);
        }
        poseStack.method_22909(); // undo all rotations from the beams
    }

    // Tips sit at height len, on a triangle of radius wide around the Y axis.
    private static void centre(class_4588 vc, Matrix4f m, int alpha) {
        vc.method_22918(m, 0f, 0f, 0f).method_1336(R, G, B, alpha).method_1344();
    }

    private static void tipA(class_4588 vc, Matrix4f m, float len, float wide) {
        vc.method_22918(m, -HALF_SQRT_3 * wide, len, -0.5f * wide).method_1336(R, G, B, 0).method_1344();
    }

    private static void tipB(class_4588 vc, Matrix4f m, float len, float wide) {
        vc.method_22918(m, HALF_SQRT_3 * wide, len, -0.5f * wide).method_1336(R, G, B, 0).method_1344();
    }

    /**
     * The three tips lie 120 degrees apart, each at distance wide from the axis; with wide 0.1
     * they sit at (-0.087, -0.05), (0.087, -0.05) and (0, 0.1).
     */
    private static void tipC(class_4588 vc, Matrix4f m, float len, float wide) {
        vc.method_22918(m, 0f, len, 1.0f * wide).method_1336(R, G, B, 0).method_1344();
    }
}
