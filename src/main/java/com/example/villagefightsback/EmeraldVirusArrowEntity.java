package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

/**
 * The virus arrow's projectile, built by {@link EmeraldVirusArrowItem#method_7702}. On hit it applies the
 * Emerald Virus effect to the living target at the amplifier it was loosed with (base 0 / evolved 1).
 */
public class EmeraldVirusArrowEntity extends class_1665 {

	/**
	 * Synced infliction level, BASE (0) or EVOLVED (1), taken from the arrow item it was shot from.
	 */
	private static final class_2940<Integer> DATA_AMPLIFIER =
			class_2945.method_12791(EmeraldVirusArrowEntity.class, class_2943.field_13327);

	/** Entity-type factory constructor. */
	public EmeraldVirusArrowEntity(class_1299<? extends EmeraldVirusArrowEntity> type, class_1937 level) {
		super(type, level);
	}

	/** Spawn-at-shooter constructor used by {@link EmeraldVirusArrowItem#method_7702}. */
	public EmeraldVirusArrowEntity(class_1937 level, class_1309 shooter) {
		super(ModEntities.EMERALD_VIRUS_ARROW.get(), shooter, level);
	}

	@Override
	protected void method_5693() {
		super.method_5693();
		// Defaults to base tier, so an arrow made without setVirusAmplifier infects at amplifier
		// 0.
		this.field_6011.method_12784(DATA_AMPLIFIER, 0);
	}

	/** Set when the arrow is created from the item's amplifier. */
	public void setVirusAmplifier(int amplifier) {
		this.field_6011.method_12778(DATA_AMPLIFIER, amplifier);
	}

	public int getVirusAmplifier() {
		return this.field_6011.method_12789(DATA_AMPLIFIER);
	}

	/** The item this arrow drops when picked up: the amplifier-matched arrow item. */
	protected class_1799 method_7445() {
		// Any amplifier of 1 or more gives back the evolved item. Zero and negative values give
		// the base item.
		return new class_1799(getVirusAmplifier() >= 1 ? ModItems.EMERALD_VIRUS_ARROW_2.get() : ModItems.EMERALD_VIRUS_ARROW.get());
	}

	/** Tip the hit with the virus AT the effect amplifier this arrow carries (BASE = 0, EVOLVED = 1). */
	@Override
	protected void method_7450(class_1309 target) {
		super.method_7450(target);
		// Through EmeraldVirus.infect, so immunity, the once-per-mob guard and progress apply,
		// and the hit lasts the full DURATION_TICKS.
		EmeraldVirus.infect(target, getVirusAmplifier());
	}

	/** Persist the amplifier, else it resets to 0 when the arrow is reloaded. */
	@Override
	public void method_5652(class_2487 tag) {
		super.method_5652(tag);
		// The key must match the one read in method_5749.
		tag.method_10569("VirusAmplifier", getVirusAmplifier());
	}

	@Override
	public void method_5749(class_2487 tag) {
		super.method_5749(tag);
		// A tag without the key keeps the default of 0.
		if (tag.method_10545("VirusAmplifier")) {
			setVirusAmplifier(tag.method_10550("VirusAmplifier"));
		}
	}
}
