/*
 * Renders salmon with the emerald salmon texture on the parent salmon renderer, adding an eye
 * overlay from a dedicated eyes texture and an EmeraldGlowLayer keyed by "emerald_salmon". The
 * texture getter returns one shared constant for every salmon.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_1462;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4606;
import net.minecraft.class_5617;
import net.minecraft.class_599;
import net.minecraft.class_938;

/** Emerald-textured salmon with emissive eyes. */
public class EmeraldSalmonRenderer extends class_938 {
    private static final class_2960 TEXTURE = new class_2960("thevillagefightsback", "textures/entity/emerald_salmon.png");

    public EmeraldSalmonRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        // Built once per renderer and captured by the anonymous layer, so every frame reuses the
        // same render type.
        class_1921 eyes = class_1921.method_23026(new class_2960("thevillagefightsback", "textures/entity/emerald_salmon_eyes.png"));
        this.method_4046(new class_4606<class_1462, class_599<class_1462>>(this) {
            @Override public class_1921 method_23193() { return eyes; }
        });
        this.method_4046(new EmeraldGlowLayer<>(this, "emerald_salmon"));
    }

    @Override
    public class_2960 method_4101(class_1462 entity) { return TEXTURE; }
}
