package com.example.villagefightsback.client;

import net.minecraft.class_1439;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_913;

/**
 * Emerald Wall Defender renderer: emerald body texture, the block-head layer
 * with its emerald flag set, and the animated emerald glow layer.
 */
public class EmeraldDefenderGolemRenderer extends class_913 {
	/**
	 * Replaces the vanilla golem body texture for every Emerald Wall Defender.
	 */
	private static final class_2960 BODY = new class_2960("thevillagefightsback", "textures/entity/emerald_iron_golem.png");

	public EmeraldDefenderGolemRenderer(class_5617.class_5618 ctx) {
		super(ctx);
		// The trailing true sets the head layer's emerald flag.
		this.method_4046(new DefenderGolemHeadLayer(this, ctx.method_32167(TheVillageFightsBackClient.WALL_DEFENDER_LAYER), ctx.method_43337(), true));
		// Shares the emerald_iron_golem glow frames with the Gigachad golem.
		this.method_4046(new EmeraldGlowLayer<>(this, "emerald_iron_golem"));
	}

	public void render(class_1439 entity, float yaw, float partialTicks,
			class_4587 pose, class_4597 buffers, int light) {
		// Hide the iron golem's own head so only the block head shows
		class_630 ironGolemHead = this.method_4038().method_32008().method_32086("head");
		// The head part is shared by every golem this renderer draws, so its saved flag is
		// restored after drawing.
		boolean previouslyVisible = ironGolemHead.field_3665;
		ironGolemHead.field_3665 = false;
		// Calls the base draw directly, since method_4072 would re-enter render without end.
		super.method_4072(entity, yaw, partialTicks, pose, buffers, light);
		ironGolemHead.field_3665 = previouslyVisible;
	}

	@Override
	public void method_4072(class_1439 entity, float yaw, float partialTicks,
			class_4587 pose, class_4597 buffers, int light) {
		// Routes every draw through render, so the head is hidden each frame.
		render(entity, yaw, partialTicks, pose, buffers, light);
	}

	@Override
	public class_2960 method_3987(class_1439 golem) {
		return BODY;
	}
}
