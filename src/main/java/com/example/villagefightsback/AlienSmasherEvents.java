package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingHurtEvent;
import com.example.villagefightsback.platform.event.PlayerEvent;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Smasher perk #1: every hit blasts a vertical column under the target: three
 * blasts stacked below one another, each clearing a spherical crater.
 *
 * Destruction obeys mobGriefing; with it off each layer only plays the
 * explosion sound and particle.
 */
public final class AlienSmasherEvents {
	private AlienSmasherEvents() {}

	/** Blast radius of each individual layer shot. */
	private static final double BLAST_RADIUS = 3.0;
	/** Vertical gap between successive layers. */
	private static final int VERTICAL_SPACING = 2;
	/** Odds a broken block drops as an item. */
	private static final float DROP_CHANCE = 0.35F;
	/** Blocks with at least this blast resistance survive the blast. */
	private static final float RESISTANCE_CEILING = 600.0F;

	@SubscribeEvent
	public static void onSmasherHit(LivingHurtEvent event) {
		class_1309 victim = event.getEntity();
		// Client copies of the hit stop here; blocks break and drops roll only on the server
		// level.
		if (victim.method_37908().method_8608()) return;

		// Hits whose source has no living entity behind them are ignored.
		if (!(event.getSource().method_5529() instanceof class_1309 attacker)) return;
		// Only the attacker's method_6047 stack is checked, so a Smasher held elsewhere does
		// nothing.
		if (!(attacker.method_6047().method_7909() instanceof AlienSmasherItem)) return;
		if (!(victim.method_37908() instanceof class_3218 level)) return;

		boolean grief = level.method_8450().method_8355(class_1928.field_19388);
		// Anchor to the victim's feet so the column centers on the body, then drive
		// successive shots straight down.
		int baseY = (int)Math.floor(victim.method_23318());
		int x = (int)Math.floor(victim.method_23317());
		int z = (int)Math.floor(victim.method_23321());
		// Layers centre on baseY, baseY-2 and baseY-4; with radius 3 the spheres overlap into one
		// shaft from about baseY+3 down to baseY-7.
		for (int i = 0; i < 3; i++) {
			class_2338 center = new class_2338(x, baseY - i * VERTICAL_SPACING, z);
			blast(level, center, grief);
		}
	}

	/**
	 * Detonates one layer: a spherical crater around {@code center} with fire on
	 * its floor (with mobGriefing on), then the explosion sound and particle.
	 */
	private static void blast(class_3218 level, class_2338 center, boolean grief) {
		// ceil(3.0) = 3, so a 7x7x7 cube is scanned and then trimmed to the sphere.
		int r = (int)Math.ceil(BLAST_RADIUS);

		if (grief) {
			class_2338 lo = center.method_10069(-r, -r, -r);
			class_2338 hi = center.method_10069(r, r, r);

			// First pass breaks every block inside the sphere, skipping air,
			// unbreakable blocks and anything at or above the resistance ceiling.
			for (class_2338 pos : class_2338.method_10097(lo, hi)) {
				// Cap to the spherical blast volume so corners stay intact.
				if (center.method_10262(pos) > BLAST_RADIUS * BLAST_RADIUS) continue;
				class_2680 s = level.method_8320(pos);
				// Negative hardness marks unbreakable blocks, which are left in place like those
				// at or above the resistance ceiling.
				if (s.method_26215() || s.method_26214(level, pos) < 0.0F || s.method_26204().method_9520() >= RESISTANCE_CEILING) continue;
				// Each broken block rolls its own drop at DROP_CHANCE.
				level.method_22352(pos.method_10062(), level.field_9229.method_43057() < DROP_CHANCE);
			}
			// Second pass: scatter fire over air cells that sit on a solid top face.
			for (class_2338 pos : class_2338.method_10097(lo, hi)) {
				if (center.method_10262(pos) > BLAST_RADIUS * BLAST_RADIUS) continue;
				if (level.method_8320(pos).method_26215()) {
					class_2338 below = pos.method_10074();
					if (level.method_8320(below).method_26206(level, below, class_2350.field_11036)
							&& level.field_9229.method_43057() < 0.6F) {
						level.method_8501(pos.method_10062(), class_2246.field_10036.method_9564());
					}
				}
			}
		}

		// Sound and particle play even with mobGriefing off, so every layer is still heard.
		level.method_43128(null, center.method_10263() + 0.5, center.method_10264() + 0.5, center.method_10260() + 0.5,
			class_3417.field_15152, class_3419.field_15245, 2.6F,
			(1.0F + (level.field_9229.method_43057() - level.field_9229.method_43057()) * 0.2F) * 0.7F);
		level.method_14199(class_2398.field_11221, center.method_10263() + 0.5, center.method_10264() + 0.5, center.method_10260() + 0.5,
			1, 0.0D, 0.0D, 0.0D, 0.0D);
	}

	/**
	 * Smasher perk #2: a freshly crafted Smasher without enchantments gets
	 * Density III, Wind Burst III and a level-II vanilla enchantment.
	 */
	@SubscribeEvent
	public static void onCrafted(PlayerEvent.ItemCraftedEvent event) {
		class_1799 result = event.getCrafting();
		if (!(result.method_7909() instanceof AlienSmasherItem)) return;

		// Respect any pre-set enchantments; only stamp the set onto a bare result.
		if (!class_1890.method_8222(result).isEmpty()) return;

		result.method_7978(ModEnchantments.DENSITY.get(), 3);
		result.method_7978(ModEnchantments.WIND_BURST.get(), 3);
		result.method_7978(class_1893.field_9124, 2);
	}
}
