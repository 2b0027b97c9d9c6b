/*
 * Renders skeletons with the emerald skeleton texture on the parent skeleton renderer, adding an
 * eye overlay from a dedicated eyes texture and an EmeraldGlowLayer keyed by "emerald_skeleton".
 * The texture getter returns one shared constant for every skeleton.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_1547;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4606;
import net.minecraft.class_5617;
import net.minecraft.class_606;
import net.minecraft.class_946;

/** Emerald-textured skeleton with emissive eyes. */
public class EmeraldSkeletonRenderer extends class_946 {
    private static final class_2960 TEXTURE = new class_2960("thevillagefightsback", "textures/entity/emerald_skeleton.png");

    public EmeraldSkeletonRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        // Built once per renderer and captured by the anonymous layer, so every frame reuses the
        // same render type.
        class_1921 eyes = class_1921.method_23026(new class_2960("thevillagefightsback", "textures/entity/emerald_skeleton_eyes.png"));
        this.method_4046(new class_4606<class_1547, class_606<class_1547>>(this) {
            @Override public class_1921 method_23193() { return eyes; }
        });
        this.method_4046(new EmeraldGlowLayer<>(this, "emerald_skeleton"));
    }

    @Override
    public class_2960 method_4119(class_1547 entity) { return TEXTURE; }
}
