package com.example.villagefightsback.client;

import net.minecraft.class_1439;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_913;

/**
 * Wall Defender renderer: the vanilla Iron Golem body and arms, with the
 * iron-golem head hidden and the Wall Defender's block head drawn by a layer
 * baked from {@link TheVillageFightsBackClient#WALL_DEFENDER_LAYER}.
 */
public class DefenderGolemRenderer extends class_913 {

	public DefenderGolemRenderer(class_5617.class_5618 ctx) {
		super(ctx);
		// The block head has its own model, baked from WALL_DEFENDER_LAYER, separate from the iron
		// golem model.
		method_4046(new DefenderGolemHeadLayer(this,
				ctx.method_32167(TheVillageFightsBackClient.WALL_DEFENDER_LAYER),
				ctx.method_43337()));
	}

	public void render(class_1439 entity, float yaw, float partialTicks,
			class_4587 pose, class_4597 buffers, int light) {
		// Hide the iron golem's own head so only the block head shows
		class_630 ironGolemHead = this.method_4038().method_32008().method_32086("head");
		// The head part belongs to the renderer's one model, shared by every golem it draws, so
		// its flag is put back afterwards.
		boolean previouslyVisible = ironGolemHead.field_3665;
		ironGolemHead.field_3665 = false;
		// Calls the base draw directly, because method_4072 here would re-enter render without
		// end.
		super.method_4072(entity, yaw, partialTicks, pose, buffers, light);
		
		ironGolemHead.field_3665 = previouslyVisible;
	}

	@Override
	public void method_4072(class_1439 entity, float yaw, float partialTicks,
			class_4587 pose, class_4597 buffers, int light) {
		// Every normal draw goes through render, so the head is hidden each frame.
		render(entity, yaw, partialTicks, pose, buffers, light);
	}
}
