/*
 * Renders the Limbo Evoker from one fixed texture, adds a layer that draws a second texture at
 * full brightness, and doubles the model's size after the parent renderer's own scaling.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_1564;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_899;

/** Renders the Limbo Evoker with its own texture, a glow layer via
 *  {@link LimboGlowLayer}, and at 2x scale. */
public class LimboEvokerRenderer extends class_899<class_1564> {
    private static final class_2960 TEXTURE =
            new class_2960("thevillagefightsback", "textures/entity/limbo_evoker.png");
    private static final class_2960 GLOW =
            new class_2960("thevillagefightsback", "textures/entity/limbo_evoker_glow.png");

    public LimboEvokerRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.field_4673 = 1.4f;
        // The glow texture is drawn over the body as an emissive overlay, so its parts stay
        // visible at night.
        this.method_4046(new LimboGlowLayer<>(this, GLOW));
    }

    @Override
    public class_2960 method_3961(class_1564 entity) {
        return TEXTURE;
    }

    @Override
    protected void method_16460(class_1564 entity, class_4587 pose, float partialTick) {
        super.method_16460(entity, pose, partialTick);
        // Applied after the parent's scaling, so the two multiply, doubling the figure on every
        // axis.
        pose.method_22905(2.0f, 2.0f, 2.0f);
    }
}
