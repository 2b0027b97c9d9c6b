package com.example.villagefightsback.client;

import com.example.villagefightsback.BrainNodeWardenEntity;
import com.example.villagefightsback.ModBlocks;

import net.minecraft.class_2680;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_630;
import net.minecraft.class_7280;
import net.minecraft.class_776;

/**
 * Renders the Village Brain block as the Brain Node Warden's head.
 *
 * <p>The Warden model's root is {@code bone}; under it {@code body}, under that
 * {@code head}. The pose stack is moved into the head bone's frame, so the
 * block follows the head's movement.
 */
public class BrainNodeHeadLayer
        extends class_3887<BrainNodeWardenEntity, class_7280<BrainNodeWardenEntity>> {

    /** Block scale relative to the head bone. */
    private static final float SCALE = 0.7F;
    /** Block-space offset of the block relative to the head bone's frame. */
    private static final float DX = -0.5F;
    private static final float DY = -0.15F;
    private static final float DZ = -0.5F;

    private final class_776 blocks;

    public BrainNodeHeadLayer(class_3883<BrainNodeWardenEntity, class_7280<BrainNodeWardenEntity>> parent,
                              class_776 blocks) {
        super(parent);
        this.blocks = blocks;
    }

    @Override
    public void method_4199(class_4587 poseStack,
                          class_4597 buffer,
                          int light,
                          BrainNodeWardenEntity entity,
                          float limbSwing, float limbSwingAmount,
                          float partialTick, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        class_2680 state = ModBlocks.VILLAGE_BRAIN_NODE.get().method_9564();

        // Walk the model hierarchy: root "bone" → "body" → "head". Stage the
        // matrix stack at the head bone's coordinate frame, then apply the
        // block transform on top.
        class_630 root = method_17165().method_32008().method_32086("bone");
        // The order follows the parent chain. Each bone's pose is relative to its parent, so
        // applying head alone would put the block in the wrong place.
        class_630 body = root.method_32086("body");
        class_630 head = body.method_32086("head");

        poseStack.method_22903();
        root.method_22703(poseStack);
        body.method_22703(poseStack);
        head.method_22703(poseStack);

        // Scale the block down (flipping Y and Z into the model's orientation),
        // then offset it into place on the head.
        poseStack.method_22905(SCALE, -SCALE, -SCALE);
        // Applied after the scale, so the offsets are in block units. -0.5 moves 0.35 model units
        // and centres the unit-sized block on X and Z.
        poseStack.method_46416(DX, DY, DZ);

        blocks.method_3353(
                state, poseStack, buffer,
                light, class_4608.field_21444);

        // Pops the head frame pushed above so the rest of the renderer is unaffected.
        poseStack.method_22909();
    }
}
