package com.example.villagefightsback.client;

import net.minecraft.class_1439;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_574;
import net.minecraft.class_811;
import net.minecraft.class_913;

/**
 * Emerald Gigachad golem renderer: the vanilla Iron Golem body (no block-head
 * swap) with its own texture, glowing eyes, the emerald glow layer and a
 * rocket launcher on the right arm.
 */
public class EmeraldGigachadGolemRenderer extends class_913 {
	// The Gigachad golem's own texture.
	private static final class_2960 TEXTURE = new class_2960("thevillagefightsback", "textures/entity/emerald_gigachad_golem.png");
	/**
	 * Reuses the emerald_iron_golem eyes texture rather than a Gigachad-specific one.
	 */
	private static final class_2960 EYES = new class_2960("thevillagefightsback", "textures/entity/emerald_iron_golem_eyes.png");

	public EmeraldGigachadGolemRenderer(class_5617.class_5618 ctx) {
		super(ctx);
		// Built once here and captured by the eyes layer, which reuses it every frame.
		class_1921 eyes = net.minecraft.class_1921.method_23026(EYES);
		this.method_4046(new net.minecraft.class_4606<class_1439, class_574<class_1439>>(this) {
			@Override public net.minecraft.class_1921 method_23193() { return eyes; }
		});
		// Uses the same emerald_iron_golem glow frames as the Emerald Wall Defender.
		this.method_4046(new EmeraldGlowLayer<>(this, "emerald_iron_golem"));
		// Rocket launcher on the right arm, turned -90° about X.
		this.method_4046(new HeldWeaponLayer<>(this,
				new class_2960("thevillagefightsback", "rocket_launcher"),
				"right_arm", -0.72f, 1.55f, -0.30f, -90f, 0f, 0f,
				1.6f, class_811.field_4320, HeldWeaponLayer.Gate.HELD_GUN));
	}

	@Override
	public class_2960 method_3987(class_1439 golem) {
		// The iron golem head stays visible here, since no block head replaces it.
		return TEXTURE;
	}
}
