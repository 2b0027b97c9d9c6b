package com.example.villagefightsback.client;

import com.example.villagefightsback.Factions;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_572;

/**
 * Render layer that draws the angry face over a guard's model when the guard
 * is in combat.
 *
 * <p>Combat detection: {@link AngryFaceClient#isAngry}.
 *
 * <p>Infected or limbo guards ({@link Factions#isInfected}, {@link Factions#isLimbo})
 * never get this face.
 */
@Environment(EnvType.CLIENT)
public class AngryGuardFaceLayer extends class_3887<class_1309, class_572<class_1309>> {

    private static final class_2960 FACE =
            new class_2960("thevillagefightsback", "textures/entity/angry_guard_face.png");

    /** Scale factor — bias outward to avoid z-fighting with the base face plate. */
    private static final float GROW = 1.01f;

    public AngryGuardFaceLayer(class_3883<class_1309, class_572<class_1309>> parent) {
        super(parent);
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 bufferSource,
                             int packedLight, class_1309 entity,
                             float limbSwing, float limbSwingAmount,
                             float partialTick, float ageInTicks,
                             float netHeadYaw, float headPitch) {
        if (entity.method_5767()) return;

        // Infected and limbo guards are skipped; the others only in combat.
        if (Factions.isInfected(entity) || Factions.isLimbo(entity)) return;
        // isAngry is consulted only for guards that pass the faction checks, so infected or limbo
        // guards never start an anger entry.
        if (!AngryFaceClient.isAngry(entity)) return;

        // Drawn with the parent model's current pose, so the face follows the head without a
        // transform of its own.
        class_4588 vc = bufferSource.getBuffer(class_1921.method_23580(FACE));
        poseStack.method_22903();
        // Scaling by 1.01 about the model origin pushes the face plate about 1% outward from the
        // base skin.
        poseStack.method_22905(GROW, GROW, GROW);
        method_17165().method_2828(
                poseStack, vc, packedLight, class_4608.field_21444, 1.0f, 1.0f, 1.0f, 1.0f);
        // Undoes the scale so later layers draw at normal size.
        poseStack.method_22909();
    }
}
