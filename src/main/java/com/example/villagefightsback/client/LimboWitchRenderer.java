/*
 * Reuses the vanilla witch renderer with a fixed texture, a glow layer, and a 2× scale multiplied
 * onto whatever the parent's scale hook applies.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_1640;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_965;

/** Vanilla Witch model with a limbo texture, a glow layer and 2× scale on top of the witch's own scale. */
public class LimboWitchRenderer extends class_965 {
    private static final class_2960 TEXTURE = new class_2960(
            "thevillagefightsback", "textures/entity/limbo_witch.png");
    private static final class_2960 GLOW = new class_2960(
            "thevillagefightsback", "textures/entity/limbo_witch_glow.png");

    public LimboWitchRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        // Replaces the shadow radius that the parent constructor set.
        this.field_4673 = 1.4F;
        this.method_4046(new LimboGlowLayer<>(this, GLOW));
    }

    @Override
    public class_2960 method_4154(class_1640 entity) {
        return TEXTURE;
    }

    @Override
    protected void method_4157(class_1640 entity, class_4587 pose, float partialTick) {
        // Super runs first so its scaling stays in effect; with a parent factor f, the final
        // factor becomes 2f.
        super.method_4157(entity, pose, partialTick);
        pose.method_22905(2.0F, 2.0F, 2.0F);
    }
}
