/*
 * Renders zombies with the emerald zombie texture on the parent zombie renderer, adding an eye
 * overlay from a dedicated eyes texture and an EmeraldGlowLayer keyed by "emerald_zombie". The
 * texture getter returns one shared constant for every zombie.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_1642;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3886;
import net.minecraft.class_4606;
import net.minecraft.class_5617;
import net.minecraft.class_623;

/** Emerald-textured zombie with emissive eyes. */
public class EmeraldZombieRenderer extends class_3886 {
    private static final class_2960 TEXTURE = new class_2960("thevillagefightsback", "textures/entity/emerald_zombie.png");

    public EmeraldZombieRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        // Built once per renderer and captured by the anonymous layer, so every frame reuses the
        // same render type.
        class_1921 eyes = class_1921.method_23026(new class_2960("thevillagefightsback", "textures/entity/emerald_zombie_eyes.png"));
        this.method_4046(new class_4606<class_1642, class_623<class_1642>>(this) {
            @Override public class_1921 method_23193() { return eyes; }
        });
        this.method_4046(new EmeraldGlowLayer<>(this, "emerald_zombie"));
    }

    @Override
    public class_2960 method_4163(class_1642 entity) { return TEXTURE; }
}
