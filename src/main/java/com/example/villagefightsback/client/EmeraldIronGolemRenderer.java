/*
 * Renders iron golems with the emerald golem texture on top of the parent golem renderer, adding
 * an eye overlay built from a dedicated eyes texture and an EmeraldGlowLayer keyed by
 * "emerald_iron_golem". The texture getter ignores the entity and returns one shared constant.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_1439;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4606;
import net.minecraft.class_5617;
import net.minecraft.class_574;
import net.minecraft.class_913;

/** Emerald-textured iron golem with emissive eyes. */
public class EmeraldIronGolemRenderer extends class_913 {
    private static final class_2960 TEXTURE = new class_2960("thevillagefightsback", "textures/entity/emerald_iron_golem.png");

    public EmeraldIronGolemRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        // Built once in the constructor and captured by the anonymous layer, so every frame reuses
        // the same render type.
        class_1921 eyes = class_1921.method_23026(new class_2960("thevillagefightsback", "textures/entity/emerald_iron_golem_eyes.png"));
        this.method_4046(new class_4606<class_1439, class_574<class_1439>>(this) {
            @Override public class_1921 method_23193() { return eyes; }
        });
        this.method_4046(new EmeraldGlowLayer<>(this, "emerald_iron_golem"));
    }

    @Override
    public class_2960 method_3987(class_1439 entity) { return TEXTURE; }
}
