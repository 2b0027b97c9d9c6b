package com.example.villagefightsback.client;

import net.minecraft.class_1634;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_960;

/** Vanilla Vex model with a limbo texture, a glow layer and 2× scale. */
public class LimboVexRenderer extends class_960 {
    private static final class_2960 TEXTURE = new class_2960(
            "thevillagefightsback", "textures/entity/limbo_vex.png");
    private static final class_2960 GLOW = new class_2960(
            "thevillagefightsback", "textures/entity/limbo_vex_glow.png");

    public LimboVexRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.field_4673 = 0.9F;
        this.method_4046(new LimboGlowLayer<>(this, GLOW));
    }

    @Override
    public class_2960 method_4144(class_1634 entity) {
        return TEXTURE;
    }

    protected void scale(class_1634 entity, class_4587 pose, float partialTick) {
        // Calls the parent's method_4042, so the override below does not recurse.
        super.method_4042(entity, pose, partialTick);
        // Uniform 2× on top of whatever the parent applied.
        pose.method_22905(2.0F, 2.0F, 2.0F);
    }

    @Override
    protected void method_4042(class_1634 entity, class_4587 pose, float partialTick) {
        // The parent binds the entity type to class_1634, so no cast is needed.
        scale(entity, pose, partialTick);
    }
}
