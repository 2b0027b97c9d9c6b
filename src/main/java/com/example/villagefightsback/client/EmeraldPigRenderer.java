/*
 * Renders pigs with the emerald pig texture on the parent pig renderer, adding an eye overlay from
 * a dedicated eyes texture and an EmeraldGlowLayer keyed by "emerald_pig". The texture getter
 * returns one shared constant for every pig.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_1452;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4606;
import net.minecraft.class_5617;
import net.minecraft.class_587;
import net.minecraft.class_932;

/** Emerald-textured pig with emissive eyes. */
public class EmeraldPigRenderer extends class_932 {
    private static final class_2960 TEXTURE = new class_2960("thevillagefightsback", "textures/entity/emerald_pig.png");

    public EmeraldPigRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        // Built once per renderer and captured by the anonymous layer, so every frame reuses the
        // same render type.
        class_1921 eyes = class_1921.method_23026(new class_2960("thevillagefightsback", "textures/entity/emerald_pig_eyes.png"));
        this.method_4046(new class_4606<class_1452, class_587<class_1452>>(this) {
            @Override public class_1921 method_23193() { return eyes; }
        });
        this.method_4046(new EmeraldGlowLayer<>(this, "emerald_pig"));
    }

    @Override
    public class_2960 method_4087(class_1452 entity) { return TEXTURE; }
}
