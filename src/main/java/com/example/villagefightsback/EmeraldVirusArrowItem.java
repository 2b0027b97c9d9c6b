package com.example.villagefightsback;

import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1744;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/**
 * The Emerald Virus arrow item: loosed as a flying {@link EmeraldVirusArrowEntity} that infects the target
 * on hit. A plain {@link net.minecraft.class_1744} subclass that just overrides the hook that builds the
 * projectile. One item per amplifier (BASE = 0, EVOLVED = 1); the level is carried into the entity.
 */
public class EmeraldVirusArrowItem extends class_1744 {

	private final int amplifier;

	/** @param amplifier the infliction level baked onto arrows loosed from THIS item (0 = BASE, 1 = EVOLVED). */
	public EmeraldVirusArrowItem(class_1792.class_1793 properties, int amplifier) {
		super(properties);
		// The tier is fixed per item instance, so each tier needs its own registered item.
		this.amplifier = amplifier;
	}

	public class_1665 method_7702(class_1937 level, class_1799 ammo, class_1309 shooter) {
		EmeraldVirusArrowEntity arrow = new EmeraldVirusArrowEntity(level, shooter);
		// The tier comes from this item, not from anything stored on the ammo stack.
		arrow.setVirusAmplifier(amplifier);
		return arrow;
	}
}
