package com.example.villagefightsback.client;

import net.minecraft.class_1430;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_560;
import net.minecraft.class_5617;
import net.minecraft.class_884;

/**
 * Emerald Cow renderer: the Cow's own model and animation with an emerald
 * texture, glowing eyes and the animated emerald glow layer.
 */
public class EmeraldCowRenderer extends class_884 {
	/**
	 * Returned for every cow, in place of the vanilla cow texture.
	 */
	private static final class_2960 TEXTURE = new class_2960("thevillagefightsback", "textures/entity/emerald_cow.png");

	public EmeraldCowRenderer(class_5617.class_5618 ctx) {
		super(ctx);
		// Built once here and captured by the eyes layer, which reuses it every frame.
		class_1921 eyes = net.minecraft.class_1921.method_23026(new class_2960("thevillagefightsback", "textures/entity/emerald_cow_eyes.png"));
		this.method_4046(new net.minecraft.class_4606<class_1430, class_560<class_1430>>(this) {
			@Override public net.minecraft.class_1921 method_23193() { return eyes; }
		});
		// The base name must match the emerald_cow_glow0..7.png files.
		this.method_4046(new EmeraldGlowLayer<>(this, "emerald_cow"));
	}

	@Override
	public class_2960 method_3895(class_1430 cow) {
		return TEXTURE;
	}
}
