/*
 * Renders endermen through the vanilla renderer with one emerald texture for all of them, plus an
 * eyes layer and the emerald_enderman glow animation. Only the textures under textures/entity
 * differ from the stock mob.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_1560;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_566;
import net.minecraft.class_894;

/**
 * Emerald Enderman renderer: the vanilla Enderman renderer, reskinned with an
 * emerald texture, glowing eyes and the animated emerald glow layer.
 */
public class EmeraldEndermanRenderer extends class_894 {
	private static final class_2960 TEXTURE = new class_2960("thevillagefightsback", "textures/entity/emerald_enderman.png");

	public EmeraldEndermanRenderer(class_5617.class_5618 ctx) {
		super(ctx);
		class_1921 eyes = net.minecraft.class_1921.method_23026(new class_2960("thevillagefightsback", "textures/entity/emerald_enderman_eyes.png"));
		this.method_4046(new net.minecraft.class_4606<class_1560, class_566<class_1560>>(this) {
			@Override public net.minecraft.class_1921 method_23193() { return eyes; }
		});
		// Needs the PNGs emerald_enderman_glow0 to emerald_enderman_glow7, one for each glow
		// frame.
		this.method_4046(new EmeraldGlowLayer<>(this, "emerald_enderman"));
	}

	@Override
	public class_2960 method_3912(class_1560 enderman) {
		return TEXTURE;
	}
}
