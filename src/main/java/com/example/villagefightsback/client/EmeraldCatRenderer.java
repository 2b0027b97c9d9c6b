/*
 * Renders cats with one fixed emerald texture instead of a per-cat one. It then adds an emissive
 * eyes layer and the eight-frame EmeraldGlowLayer for the emerald_cat base name.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_1451;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3680;
import net.minecraft.class_5617;
import net.minecraft.class_929;

/**
 * Emerald Cat renderer: the Cat's own model with an emerald texture, glowing
 * eyes and the animated emerald glow layer.
 */
public class EmeraldCatRenderer extends class_929 {
	private static final class_2960 TEXTURE = new class_2960("thevillagefightsback", "textures/entity/emerald_cat.png");

	public EmeraldCatRenderer(class_5617.class_5618 ctx) {
		super(ctx);
		class_1921 eyes = net.minecraft.class_1921.method_23026(new class_2960("thevillagefightsback", "textures/entity/emerald_cat_eyes.png"));
		// This anonymous eyes layer only returns the render type built on the line above, so the
		// eyes texture is drawn over the body.
		this.method_4046(new net.minecraft.class_4606<class_1451, class_3680<class_1451>>(this) {
			@Override public net.minecraft.class_1921 method_23193() { return eyes; }
		});
		this.method_4046(new EmeraldGlowLayer<>(this, "emerald_cat"));
	}

	@Override
	public class_2960 method_4078(class_1451 cat) {
		return TEXTURE;
	}
}
