package com.example.villagefightsback.client;

import net.minecraft.class_1420;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_553;
import net.minecraft.class_5617;
import net.minecraft.class_879;

/**
 * Emerald Bat renderer: the Bat's own model and animation with an emerald
 * texture, glowing eyes and the animated emerald glow layer.
 */
public class EmeraldBatRenderer extends class_879 {
	/**
	 * Returned for every bat, in place of the vanilla bat texture.
	 */
	private static final class_2960 TEXTURE = new class_2960("thevillagefightsback", "textures/entity/emerald_bat.png");

	public EmeraldBatRenderer(class_5617.class_5618 ctx) {
		super(ctx);
		// Built once here and captured by the eyes layer, which reuses it every frame.
		class_1921 eyes = net.minecraft.class_1921.method_23026(new class_2960("thevillagefightsback", "textures/entity/emerald_bat_eyes.png"));
		this.method_4046(new net.minecraft.class_4606<class_1420, class_553>(this) {
			@Override public net.minecraft.class_1921 method_23193() { return eyes; }
		});
		// The base name must match the emerald_bat_glow0..7.png files.
		this.method_4046(new EmeraldGlowLayer<>(this, "emerald_bat"));
	}

	@Override
	public class_2960 method_3883(class_1420 bat) {
		return TEXTURE;
	}
}
