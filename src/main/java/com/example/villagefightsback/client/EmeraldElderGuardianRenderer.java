package com.example.villagefightsback.client;

import net.minecraft.class_1577;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_570;
import net.minecraft.class_893;

/**
 * Emerald Elder Guardian renderer: the vanilla Elder Guardian renderer,
 * reskinned with an emerald texture, glowing eyes and the animated emerald
 * glow layer.
 */
public class EmeraldElderGuardianRenderer extends class_893 {
	/**
	 * Returned for every elder guardian, in place of the vanilla texture.
	 */
	private static final class_2960 TEXTURE = new class_2960("thevillagefightsback", "textures/entity/emerald_elder_guardian.png");

	public EmeraldElderGuardianRenderer(class_5617.class_5618 ctx) {
		super(ctx);
		// Built once here and captured by the eyes layer, which reuses it every frame.
		class_1921 eyes = net.minecraft.class_1921.method_23026(new class_2960("thevillagefightsback", "textures/entity/emerald_elder_guardian_eyes.png"));
		this.method_4046(new net.minecraft.class_4606<class_1577, class_570>(this) {
			@Override public net.minecraft.class_1921 method_23193() { return eyes; }
		});
		// The base name must match the emerald_elder_guardian_glow0..7.png files.
		this.method_4046(new EmeraldGlowLayer<>(this, "emerald_elder_guardian"));
	}

	@Override
	public class_2960 method_3976(class_1577 guardian) {
		return TEXTURE;
	}
}
