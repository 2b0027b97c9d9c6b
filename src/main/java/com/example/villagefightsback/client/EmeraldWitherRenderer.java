/*
 * Renders withers with the emerald wither texture on the parent wither renderer, adding an eye
 * overlay from a dedicated eyes texture and an EmeraldGlowLayer keyed by "emerald_wither". The
 * texture getter returns one shared constant for every wither.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_1528;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4606;
import net.minecraft.class_5617;
import net.minecraft.class_621;
import net.minecraft.class_964;

/** Emerald-textured wither with emissive eyes. */
public class EmeraldWitherRenderer extends class_964 {
    private static final class_2960 TEXTURE = new class_2960("thevillagefightsback", "textures/entity/emerald_wither.png");

    public EmeraldWitherRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        // Built once per renderer and captured by the anonymous layer, so every frame reuses the
        // same render type.
        class_1921 eyes = class_1921.method_23026(new class_2960("thevillagefightsback", "textures/entity/emerald_wither_eyes.png"));
        this.method_4046(new class_4606<class_1528, class_621<class_1528>>(this) {
            @Override public class_1921 method_23193() { return eyes; }
        });
        this.method_4046(new EmeraldGlowLayer<>(this, "emerald_wither"));
    }

    @Override
    public class_2960 method_4153(class_1528 entity) { return TEXTURE; }
}
