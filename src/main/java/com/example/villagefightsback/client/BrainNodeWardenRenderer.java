package com.example.villagefightsback.client;

import com.example.villagefightsback.BrainNodeWardenEntity;
import com.example.villagefightsback.UnleashedBrainNodeEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_7280;
import net.minecraft.class_927;

/**
 * Renders the brain-node Warden: the vanilla Warden model with its own
 * head hidden and a brain-node head layer in its place. Unleashed bosses
 * render at 1.5x size ({@link #BOSS_SCALE}).
 */
public class BrainNodeWardenRenderer
        extends class_927<BrainNodeWardenEntity, class_7280<BrainNodeWardenEntity>> {

    private static final class_2960 TEXTURE =
            new class_2960("thevillagefightsback", "textures/entity/brain_node_warden/warden.png");

    /** How much bigger the boss renders than a regular Warden node. */
    static final float BOSS_SCALE = 1.5F;

    public BrainNodeWardenRenderer(class_5617.class_5618 ctx) {
        // 0.9 is the shadow radius; the head layer is added on top of the vanilla Warden model.
        super(ctx, new class_7280<>(ctx.method_32167(class_5602.field_38328)), 0.9F);
        this.method_4046(new BrainNodeHeadLayer(this, ctx.method_43337()));
    }

    @Override
    public class_2960 method_3931(BrainNodeWardenEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void method_4042(BrainNodeWardenEntity entity, class_4587 pose, float partialTick) {
        // Applied only to the unleashed subclass. It scales the whole model, including the
        // brain-node head layer.
        if (entity instanceof UnleashedBrainNodeEntity) pose.method_22905(BOSS_SCALE, BOSS_SCALE, BOSS_SCALE);
    }

    @Override
    public void method_4072(BrainNodeWardenEntity entity, float yaw, float partialTicks,
                            class_4587 pose, class_4597 buffer, int light) {
        // Hide the Warden's own head — the head layer takes its place.
        class_630 head = this.method_4038().method_32008()
                .method_32086("bone").method_32086("body").method_32086("head");
        // Save the visibility so the shared model part is returned to its earlier state after this
        // draw.
        boolean prev = head.field_3665;
        head.field_3665 = false;
        super.method_4072(entity, yaw, partialTicks, pose, buffer, light);
        // Restored after super has drawn the body and layers; otherwise the head would stay hidden
        // for later renders.
        head.field_3665 = prev;
    }
}
