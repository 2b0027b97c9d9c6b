package com.example.villagefightsback.client;

import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_583;

/**
 * Animated emerald glow: draws one of {@link #FRAMES} emissive textures
 * ({@code emerald_<mob>_glow<i>.png}) over the model at full brightness,
 * moving to the next frame every {@link #FRAMETIME} ticks. Invisible mobs get
 * no glow.
 */
public class EmeraldGlowLayer<T extends class_1309, M extends class_583<T>> extends class_3887<T, M> {

	/** Glow frames {@code emerald_<mob>_glow<0-FRAMES-1>.png}. */
	public static final int FRAMES = 8;
	/** Game ticks each frame is shown for. */
	private static final int FRAMETIME = 3;

	/**
	 * One render type per frame, built once so drawing never creates new ones.
	 */
	private final class_1921[] frames = new class_1921[FRAMES];

	public EmeraldGlowLayer(class_3883<T, M> renderer, String baseName) {
		super(renderer);
		// For baseName "emerald_cow" this expects emerald_cow_glow0.png through
		// emerald_cow_glow7.png; each one must exist.
		for (int i = 0; i < FRAMES; i++) {
			this.frames[i] = net.minecraft.class_1921.method_23026(
					new class_2960("thevillagefightsback", "textures/entity/" + baseName + "_glow" + i + ".png"));
		}
	}

	@Override
	public void method_4199(class_4587 poseStack, class_4597 buffer, int packedLight,
							T entity, float limbSwing, float limbSwingAmount,
							float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
		// No glow on invisible mobs
		if (entity.method_5767()) return;

		// Whole-tick age (field_6012, not ageInTicks which has the partialTick
		// fraction), offset by entity id so neighbouring mobs aren't on the same frame.
		int frame = Math.floorMod((entity.field_6012 + entity.method_5628() * 7) / FRAMETIME, FRAMES);
		class_4588 vc = buffer.getBuffer(this.frames[frame]);
		// Light 0xF00000 draws at full brightness, whatever the light level. White at alpha 1
		// leaves the texture untinted and opaque.
		this.method_17165().method_2828(poseStack, vc, 0xF00000, class_4608.field_21444, 1.0f, 1.0f, 1.0f, 1.0f);
	}
}
