/*
 * Renders a horse model with the emerald horse texture and adds two layers in the constructor: an
 * eye overlay whose render type is built from a separate eyes texture, and an EmeraldGlowLayer
 * keyed by "emerald_horse". Every horse drawn by this renderer gets the same constant texture.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_1498;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4606;
import net.minecraft.class_549;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_875;

/** Emerald-textured horse with emissive eyes. */
public class EmeraldHorseRenderer extends class_875<class_1498, class_549<class_1498>> {
    private static final class_2960 TEXTURE = new class_2960("thevillagefightsback", "textures/entity/emerald_horse.png");

    public EmeraldHorseRenderer(class_5617.class_5618 ctx) {
        super(ctx, new class_549<>(ctx.method_32167(class_5602.field_27602)), 1.1F);
        // The eyes render type is built once per renderer instance and captured by the anonymous
        // layer below, so no new render type is made per frame.
        class_1921 eyes = class_1921.method_23026(new class_2960("thevillagefightsback", "textures/entity/emerald_horse_eyes.png"));
        this.method_4046(new class_4606<class_1498, class_549<class_1498>>(this) {
            @Override public class_1921 method_23193() { return eyes; }
        });
        // The glow layer key must match the "emerald_horse" texture naming used above.
        this.method_4046(new EmeraldGlowLayer<>(this, "emerald_horse"));
    }

    @Override
    public class_2960 method_3931(class_1498 entity) { return TEXTURE; }
}
