/*
 * Renders creepers with the vanilla model but a fixed emerald skin, with glowing eyes and the
 * emerald_creeper glow animation on top. Both layers are created once in the constructor and
 * shared by every creeper drawn.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_1548;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_562;
import net.minecraft.class_887;

/**
 * Emerald Creeper renderer: vanilla creeper model with an emerald texture,
 * glowing eyes and the animated emerald glow layer.
 */
public class EmeraldCreeperRenderer extends class_887 {
	private static final class_2960 TEXTURE = new class_2960("thevillagefightsback", "textures/entity/emerald_creeper.png");

	public EmeraldCreeperRenderer(class_5617.class_5618 ctx) {
		super(ctx);
		// The eyes render type is built once here and captured by the anonymous layer below.
		class_1921 eyes = net.minecraft.class_1921.method_23026(new class_2960("thevillagefightsback", "textures/entity/emerald_creeper_eyes.png"));
		this.method_4046(new net.minecraft.class_4606<class_1548, class_562<class_1548>>(this) {
			@Override public net.minecraft.class_1921 method_23193() { return eyes; }
		});
		this.method_4046(new EmeraldGlowLayer<>(this, "emerald_creeper"));
	}

	@Override
	public class_2960 method_3899(class_1548 creeper) {
		return TEXTURE;
	}
}
