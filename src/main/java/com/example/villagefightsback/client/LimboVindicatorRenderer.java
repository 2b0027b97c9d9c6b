/*
 * Wraps the vanilla vindicator renderer with a fixed limbo texture, an added glow layer and a
 * doubled scale. Two scale hooks both delegate to one helper, which applies the parent's
 * method_16460 before multiplying the pose by two.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_1632;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_962;

/** Vanilla Vindicator model with a limbo texture, a glow layer and 2× scale. */
public class LimboVindicatorRenderer extends class_962 {
    private static final class_2960 TEXTURE = new class_2960(
            "thevillagefightsback", "textures/entity/limbo_vindicator.png");
    private static final class_2960 GLOW = new class_2960(
            "thevillagefightsback", "textures/entity/limbo_vindicator_glow.png");

    public LimboVindicatorRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        // Written after super(ctx), overriding the shadow radius chosen by the parent constructor.
        this.field_4673 = 1.4F;
        this.method_4046(new LimboGlowLayer<>(this, GLOW));
    }

    @Override
    public class_2960 method_4147(class_1632 entity) {
        return TEXTURE;
    }

    /**
     * Parent scaling first, then 2× on top, so a parent factor s becomes 2s.
     */
    protected void scale(class_1632 entity, class_4587 pose, float partialTick) {
        super.method_16460(entity, pose, partialTick);
        pose.method_22905(2.0F, 2.0F, 2.0F);
    }

    @Override
    protected void method_16460(class_1632 entity, class_4587 pose, float partialTick) {
        // The parent binds the entity type to class_1632, so no cast is needed.
        scale(entity, pose, partialTick);
    }

    @Override
    protected void method_4042(class_1632 entity, class_4587 pose, float partialTick) {
        // Routed to the same helper, so this hook runs the parent's method_16460, not its
        // method_4042, and adds one 2× factor per call.
        scale(entity, pose, partialTick);
    }
}
