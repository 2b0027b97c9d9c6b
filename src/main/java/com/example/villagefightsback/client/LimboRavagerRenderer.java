package com.example.villagefightsback.client;

import net.minecraft.class_1584;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_911;

/** Vanilla Ravager model with a limbo texture, a glow layer and 2× scale. */
public class LimboRavagerRenderer extends class_911 {
    private static final class_2960 TEXTURE = new class_2960(
            "thevillagefightsback", "textures/entity/limbo_ravager.png");
    private static final class_2960 GLOW = new class_2960(
            "thevillagefightsback", "textures/entity/limbo_ravager_glow.png");

    public LimboRavagerRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.field_4673 = 3.0F;
        this.method_4046(new LimboGlowLayer<>(this, GLOW));
    }

    @Override
    public class_2960 method_3984(class_1584 entity) {
        return TEXTURE;
    }

    protected void scale(class_1584 entity, class_4587 pose, float partialTick) {
        // Calls the parent's method_4042, so the override below does not recurse.
        super.method_4042(entity, pose, partialTick);
        // Uniform 2× on top of whatever the parent applied.
        pose.method_22905(2.0F, 2.0F, 2.0F);
    }

    @Override
    protected void method_4042(class_1584 entity, class_4587 pose, float partialTick) {
        // The parent binds the entity type to class_1584, so no cast is needed.
        scale(entity, pose, partialTick);
    }
}
