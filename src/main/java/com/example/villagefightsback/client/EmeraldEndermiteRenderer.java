/*
 * Renders the EmeraldEndermite entity by pairing it with a class_565 model, then adds an eyes
 * layer and the emerald_endermite glow animation. This renderer builds its own model and passes it
 * to super, instead of extending a renderer that supplies one.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.EmeraldEndermite;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_565;
import net.minecraft.class_927;

/**
 * Emerald Endermite renderer: the Endermite's own model, reskinned with an
 * emerald texture, glowing eyes and the animated emerald glow layer.
 */
public class EmeraldEndermiteRenderer extends class_927<EmeraldEndermite, class_565<EmeraldEndermite>> {
	private static final class_2960 TEXTURE = new class_2960("thevillagefightsback", "textures/entity/emerald_endermite.png");

	public EmeraldEndermiteRenderer(class_5617.class_5618 ctx) {
		// Bakes the model from the model layer field_27561 and passes 0.3F as the shadow radius.
		super(ctx, new class_565<>(ctx.method_32167(class_5602.field_27561)), 0.3F);
		class_1921 eyes = net.minecraft.class_1921.method_23026(new class_2960("thevillagefightsback", "textures/entity/emerald_endermite_eyes.png"));
		this.method_4046(new net.minecraft.class_4606<EmeraldEndermite, class_565<EmeraldEndermite>>(this) {
			@Override public net.minecraft.class_1921 method_23193() { return eyes; }
		});
		this.method_4046(new EmeraldGlowLayer<>(this, "emerald_endermite"));
	}

	@Override
	public class_2960 method_3931(EmeraldEndermite endermite) {
		return TEXTURE;
	}
}
