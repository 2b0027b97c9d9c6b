/*
 * Renders wolves with the emerald wolf texture on the parent wolf renderer, adding an eye overlay
 * from a dedicated eyes texture and an EmeraldGlowLayer keyed by "emerald_wolf". The texture
 * getter returns one shared constant for every wolf.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_1493;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4606;
import net.minecraft.class_5617;
import net.minecraft.class_624;
import net.minecraft.class_969;

/** Emerald-textured wolf with emissive eyes. */
public class EmeraldWolfRenderer extends class_969 {
    private static final class_2960 TEXTURE = new class_2960("thevillagefightsback", "textures/entity/emerald_wolf.png");

    public EmeraldWolfRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        // Built once per renderer and captured by the anonymous layer, so every frame reuses the
        // same render type.
        class_1921 eyes = class_1921.method_23026(new class_2960("thevillagefightsback", "textures/entity/emerald_wolf_eyes.png"));
        this.method_4046(new class_4606<class_1493, class_624<class_1493>>(this) {
            @Override public class_1921 method_23193() { return eyes; }
        });
        this.method_4046(new EmeraldGlowLayer<>(this, "emerald_wolf"));
    }

    @Override
    public class_2960 method_4165(class_1493 entity) { return TEXTURE; }
}
