/*
 * Renders phantoms with the emerald phantom texture on the parent phantom renderer, adding an eye
 * overlay from a dedicated eyes texture and an EmeraldGlowLayer keyed by "emerald_phantom". The
 * texture getter returns one shared constant whatever the entity's state.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_1593;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4606;
import net.minecraft.class_5617;
import net.minecraft.class_588;
import net.minecraft.class_933;

/** Emerald-textured phantom with emissive eyes. */
public class EmeraldPhantomRenderer extends class_933 {
    private static final class_2960 TEXTURE = new class_2960("thevillagefightsback", "textures/entity/emerald_phantom.png");

    public EmeraldPhantomRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        // Created once here and captured by the anonymous layer, so every frame reuses the same
        // render type.
        class_1921 eyes = class_1921.method_23026(new class_2960("thevillagefightsback", "textures/entity/emerald_phantom_eyes.png"));
        this.method_4046(new class_4606<class_1593, class_588<class_1593>>(this) {
            @Override public class_1921 method_23193() { return eyes; }
        });
        this.method_4046(new EmeraldGlowLayer<>(this, "emerald_phantom"));
    }

    @Override
    public class_2960 method_4090(class_1593 entity) { return TEXTURE; }
}
