package com.example.villagefightsback.client;

import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_4606;
import net.minecraft.class_583;

/** Draws a glow texture as an emissive (always-bright) overlay so it stays visible
 *  even at night. */
public class LimboGlowLayer<T extends class_1297, M extends class_583<T>> extends class_4606<T, M> {
    private final class_1921 renderType;

    public LimboGlowLayer(class_3883<T, M> parent, class_2960 glowTexture) {
        super(parent);
        // Created once per layer and returned on every frame, so no render type is built per call.
        this.renderType = class_1921.method_23026(glowTexture);
    }

    @Override
    public class_1921 method_23193() {
        return renderType;
    }
}
