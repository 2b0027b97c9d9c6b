/*
 * Supplies the texture for bullet entities: it always returns the same bullet.png location and
 * leaves all drawing to the inherited renderer.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.BulletEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_897;

/** Renderer for bullets; supplies the {@code bullet.png} texture. */
public class BulletRenderer extends class_897<BulletEntity> {
    private static final class_2960 TEX =
            new class_2960("thevillagefightsback", "textures/entity/bullet.png");

    public BulletRenderer(class_5617.class_5618 ctx) { super(ctx); }

    @Override
    public class_2960 method_3931(BulletEntity entity) { return TEX; }
}
