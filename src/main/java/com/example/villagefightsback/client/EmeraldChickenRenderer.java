package com.example.villagefightsback.client;

import net.minecraft.class_1428;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_558;
import net.minecraft.class_5617;
import net.minecraft.class_882;

/**
 * Emerald Chicken renderer: the Chicken's own model and animation with an
 * emerald texture, glowing eyes and the animated emerald glow layer.
 */
public class EmeraldChickenRenderer extends class_882 {
	/**
	 * Returned for every chicken, in place of the vanilla chicken texture.
	 */
	private static final class_2960 TEXTURE = new class_2960("thevillagefightsback", "textures/entity/emerald_chicken.png");

	public EmeraldChickenRenderer(class_5617.class_5618 ctx) {
		super(ctx);
		// Built once here and captured by the eyes layer, which reuses it every frame.
		class_1921 eyes = net.minecraft.class_1921.method_23026(new class_2960("thevillagefightsback", "textures/entity/emerald_chicken_eyes.png"));
		this.method_4046(new net.minecraft.class_4606<class_1428, class_558<class_1428>>(this) {
			@Override public net.minecraft.class_1921 method_23193() { return eyes; }
		});
		// The base name must match the emerald_chicken_glow0..7.png files.
		this.method_4046(new EmeraldGlowLayer<>(this, "emerald_chicken"));
	}

	@Override
	public class_2960 method_3892(class_1428 chicken) {
		return TEXTURE;
	}
}
