package com.example.villagefightsback.client;

import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_811;
import net.minecraft.class_913;

/**
 * Iron golem renderer with a gold body overlay and a held rocket launcher.
 */
public class GigachadGolemRenderer extends class_913 {

    public GigachadGolemRenderer(class_5617.class_5618 ctx) {
        // All base golem rendering is kept; the two layers below only add to it.
        super(ctx);
        // Gold recolour of the body.
        this.method_4046(new GoldGolemLayer(this));
        // Rocket launcher on the right arm, shown only while the HELD_GUN gate is open.
        this.method_4046(new HeldWeaponLayer<>(this,
                new class_2960("thevillagefightsback", "rocket_launcher"), "right_arm",
                -0.72F, 1.55F, -0.30F, -90.0F, 0.0F, 0.0F, 1.6F,
                class_811.field_4320, HeldWeaponLayer.Gate.HELD_GUN));
    }
}
