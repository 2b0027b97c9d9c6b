/*
 * Reuses the vanilla pillager renderer, swapping in a fixed texture, adding a glow layer and
 * doubling the parent's scaling. Both scale hooks route through one helper that runs the parent's
 * method_16460 and then appends a 2× scale.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_1604;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_934;

/**
 * Vanilla pillager model with a limbo texture, a glow layer and 2× scale.
 */
public class LimboPillagerRenderer extends class_934 {
    private static final class_2960 TEXTURE = new class_2960(
            "thevillagefightsback", "textures/entity/limbo_pillager.png");
    private static final class_2960 GLOW = new class_2960(
            "thevillagefightsback", "textures/entity/limbo_pillager_glow.png");

    public LimboPillagerRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        // Assigned after super(ctx), so this shadow radius replaces the one the parent constructor
        // set.
        this.field_4673 = 1.4F;
        this.method_4046(new LimboGlowLayer<>(this, GLOW));
    }

    @Override
    public class_2960 method_4092(class_1604 entity) {
        return TEXTURE;
    }

    /**
     * A shared helper, not an override: the parent's scaling runs first and the 2× multiplies onto
     * it, so a parent factor s ends as 2s.
     */
    protected void scale(class_1604 entity, class_4587 pose, float partialTick) {
        super.method_16460(entity, pose, partialTick);
        pose.method_22905(2.0F, 2.0F, 2.0F);
    }

    @Override
    protected void method_16460(class_1604 entity, class_4587 pose, float partialTick) {
        // The parent binds the entity type to class_1604, so no cast is needed.
        scale(entity, pose, partialTick);
    }

    @Override
    protected void method_4042(class_1604 entity, class_4587 pose, float partialTick) {
        // Also goes through the parent's method_16460 rather than its method_4042, so each call of
        // this hook adds exactly one 2× factor.
        scale(entity, pose, partialTick);
    }
}
