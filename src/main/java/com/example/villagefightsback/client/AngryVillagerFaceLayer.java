package com.example.villagefightsback.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1646;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_620;

/**
 * Adds an additional angry-face render pass on top of the villager model,
 * drawn with the parent model's geometry.
 */
@Environment(EnvType.CLIENT)
public class AngryVillagerFaceLayer extends class_3887<class_1646, class_620<class_1646>> {

    private static final class_2960 FACE =
            new class_2960("thevillagefightsback", "textures/entity/angry_villager_face.png");

    /**
     * Scale factor applied to the model's matrix stack. A small outward
     * bias (1%) prevents z-fighting with the base texture.
     */
    private static final float GROW = 1.01f;

    public AngryVillagerFaceLayer(class_3883<class_1646, class_620<class_1646>> parent) {
        super(parent);
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 bufferSource,
                             int packedLight, class_1646 entity,
                             float limbSwing, float limbSwingAmount,
                             float partialTick, float ageInTicks,
                             float netHeadYaw, float headPitch) {
        if (entity.method_5767()) return;

        // Show the angry face only on an entity doing combat-relevant things.
        // isAngry handles swing + item-use detection AND expires the face some
        // ticks after the last hostile act.
        if (!AngryFaceClient.isAngry(entity)) return;

        // Same overlay as the guard layer, but villagers have no faction exemption. Any villager
        // that passes isAngry gets the face.
        class_4588 vc = bufferSource.getBuffer(class_1921.method_23580(FACE));
        // Scale up slightly so the face renders on top of the base texture
        // without z-fighting. The model geometry is identical; we bias outward.
        poseStack.method_22903();
        // The scale is about the model origin, so parts farther from it move out more. The face
        // lands just outside the base plate.
        poseStack.method_22905(GROW, GROW, GROW);
        method_17165().method_2828(
                poseStack, vc, packedLight, class_4608.field_21444, 1.0f, 1.0f, 1.0f, 1.0f);
        // Balances the earlier method_22903 so the scale does not reach later layers.
        poseStack.method_22909();
    }
}
