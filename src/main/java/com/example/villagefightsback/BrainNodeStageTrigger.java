/*
 * Advancement criterion that fires once a player's reported Brain-Node stage reaches a threshold.
 * Criterion JSON is parsed into Instance objects that hold that minimum stage, and callers report
 * the current stage through trigger, which tests it against each instance.
 */
package com.example.villagefightsback;

import com.google.gson.JsonObject;

import net.minecraft.class_184;
import net.minecraft.class_195;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3518;
import net.minecraft.class_4558;
import net.minecraft.class_5257;
import net.minecraft.class_5258;
import net.minecraft.class_5267;

/**
 * Advancement trigger that matches once the reported Brain-Node stage is at least the
 * configured "stage" (default 1).
 */
public class BrainNodeStageTrigger extends class_4558<BrainNodeStageTrigger.Instance> {
	public static final class_2960 ID = new class_2960("thevillagefightsback", "brain_node_stage");

	public class_2960 method_794() {
		return ID;
	}

	@Override
	protected Instance method_27854(JsonObject json, class_5258 player, class_5257 ctx) {
		// A missing "stage" falls back to 1, so the criterion matches any reported stage of 1 or
		// more.
		return new Instance(player, class_3518.method_15282(json, "stage", 1));
	}

	public void trigger(class_3222 player, int currentStage) {
		// Each instance tests the reported stage against its own minimum; with minStage 3, stages
		// 3 and 4 match and 2 does not.
		method_22510(player, inst -> inst.matches(currentStage));
	}

	public class_184 method_795(JsonObject object, class_5257 context) {
		return super.method_27853(object, context);
	}

	public static class Instance extends class_195 {
		private final int minStage;

		public Instance(class_5258 player, int minStage) {
			super(BrainNodeStageTrigger.ID, player);
			this.minStage = minStage;
		}

		public boolean matches(int currentStage) {
			return currentStage >= minStage;
		}

		@Override
		public JsonObject method_807(class_5267 ctx) {
			JsonObject o = super.method_807(ctx);
			// Uses the same "stage" key that the parser reads, so serialized criteria load back
			// unchanged.
			o.addProperty("stage", minStage);
			return o;
		}
	}
}
