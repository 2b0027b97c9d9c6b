package com.example.villagefightsback;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_4081;

/**
 * The Emerald Virus status effect: once a second it applies short hidden pulses of Wither, at level II
 * for the evolved tier (amplifier 1+) and at level I together with Slowness for the base tier.
 */
public class EmeraldVirusEffect extends class_1291 {

	public EmeraldVirusEffect() {
		// Harmful effect with a green colour.
		super(class_4081.field_18272, 0x2BBF4E);
	}

	/** Applies the pulse; server side only. */
	public void method_5572(class_1309 entity, int amplifier) {
		if (entity.method_37908().method_8608()) {
			return;
		}
		if (amplifier >= 1) {
			// Evolved: Wither II.
			entity.method_6092(new class_1293(class_1294.field_5920, 40, 1, false, false, false));
		} else {
			// Base: Wither I plus Slowness I.
			entity.method_6092(new class_1293(class_1294.field_5920, 40, 0, false, false, false));
			entity.method_6092(new class_1293(class_1294.field_5909, 40, 0, false, false, false));
		}
	}

	/** Applies once every 20 ticks. */
	public boolean method_5552(int duration, int amplifier) {
		// For example, a 400-tick contact infection triggers at remaining durations 400, 380 and
		// so on, about 20 pulses.
		return duration % 20 == 0;
	}
}
