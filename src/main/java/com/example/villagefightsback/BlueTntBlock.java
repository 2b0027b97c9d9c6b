package com.example.villagefightsback;

import java.util.function.Supplier;

import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_2769;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4970;

/**
 * Blue TNT: once placed, it goes off on the next tick and builds a randomly
 * picked house on the spot, its door facing the block's FACING.
 *
 * If the exact spot can't fit a house, it scans outward in growing rings for the
 * nearest clear site instead; a charge that finds <em>nowhere</em> in
 * {@link #relocateRadii} falls back to {@link #fallback}, and otherwise spends
 * without building.
 */
public class BlueTntBlock extends class_2248 {
	public static final class_2753 FACING = class_2383.field_11177;

	/** Fuse length (80 ticks = 4 s). */
	public static final int FUSE_TICKS = 80;

	/**
	 * House model(s) a charge settles as. A pool, not one model; subclasses
	 * supply their own via {@link #BlueTntBlock(class_4970.class_2251, Supplier, int, int[])}.
	 */
	private final Supplier<class_2960[]> houses;
	/** Footprint clearance a relocated spot must have free. */
	private final int clearance;
	/** Ever-wider rings (blocks) to hunt for a clear spot before giving up. */
	private final int[] relocateRadii;

	/** A charge can only step this far up/down between candidate spots. */
	private static final int RELOCATE_MAX_STEP = 6;

	public BlueTntBlock(class_4970.class_2251 properties) {
		// Default charge: shared house pool, clearance 8, search rings 6, 10, 14 and 18 blocks
		// out.
		this(properties, () -> HousePlacer.HOUSES, 8, new int[]{6, 10, 14, 18});
	}

	/** For subclasses with their own house pool, clearance and search rings. */
	protected BlueTntBlock(class_4970.class_2251 properties, Supplier<class_2960[]> houses,
			int clearance, int[] relocateRadii) {
		super(properties);
		this.houses = houses;
		this.clearance = clearance;
		this.relocateRadii = relocateRadii;
		// Defaults to field_11043 until method_9605 sets the placement facing.
		method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
	}

	/** Which houses this charge rolls between. */
	protected class_2960[] houses() {
		return houses.get();
	}

	/** Name used in the charge's log lines. */
	protected String label() {
		return "Blue TNT";
	}

	/**
	 * Last resort when {@link #relocateRadii} finds no clear spot. The base
	 * charge returns null and spends without building; subclasses may build
	 * something else and return where they built it.
	 *
	 * @param doorFacing the door direction (unused here)
	 */
	protected class_2338 fallback(class_3218 sl, class_2338 at, class_2350 doorFacing) {
		return null;
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(FACING);
	}

	@Override
	public class_2680 method_9605(class_1750 ctx) {
		// The house's door faces back toward the placing player.
		return method_9564().method_11657(FACING, ctx.method_8042().method_10153());
	}

	@Override
	public void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean isMoving) {
		super.method_9615(state, level, pos, oldState, isMoving);
		// Only a server level builds; elsewhere nothing is scheduled.
		if (!(level instanceof class_3218 sl)) return;

		class_2350 doorFacing = state.method_11654(FACING);
		class_2338 at = pos.method_10062();
		// Build on the next tick rather than in the middle of this block update.
		HouseBuildManager.detonateNextTick(sl, at, () -> detonate(sl, at, doorFacing));
	}

	/**
	 * The fuse spent: builds a randomly picked house here, or in the nearest
	 * clear ring spot, or via {@link #fallback}, then removes the charge and
	 * plays the blast effect where it ended up.
	 */
	private void detonate(class_3218 sl, class_2338 at, class_2350 doorFacing) {
		class_2960[] pool = houses();
		// The pool must be non-empty; every house in it is equally likely.
		class_2960 house = pool[sl.field_9229.method_43048(pool.length)];
		// The charge's own spot is tried first, then the rings, then fallback; the first success
		// wins.
		class_2338 spot = HousePlacer.place(sl, at, doorFacing, house) ? at
			: relocate(sl, at, doorFacing, house);
		if (spot == null) spot = fallback(sl, at, doorFacing);

		// Clear the charge unless something was built on its own spot, and only
		// if it is still this block.
		if ((spot == null || !spot.equals(at)) && sl.method_8320(at).method_27852(this)) {
			sl.method_8650(at, false);
		}
		// The effect marks the built spot, or the charge's own spot when nothing was built.
		effect(sl, spot == null ? at : spot);

		if (spot == null) {
			TheVillageFightsBack.LOGGER.info("[The Village Fights Back] {} at {} found nowhere clear within {} blocks; spent without a house rather than left lying there.",
				label(), at, relocateRadii[relocateRadii.length - 1]);
		}
	}

	/** Instance wrapper over the static structural scan -- see
	 *  {@link #relocate(class_3218, class_2338, class_2350, class_2960, int[], int)}. */
	protected class_2338 relocate(class_3218 sl, class_2338 from, class_2350 doorFacing, class_2960 house) {
		return relocate(sl, from, doorFacing, house, relocateRadii, clearance);
	}

	/**
	 * Probes eight compass points on each ring, nearest ring first, for a
	 * surface spot within {@link #RELOCATE_MAX_STEP} blocks of height whose
	 * footprint {@link ExpansionManager#footprintFree} accepts, and builds the
	 * house at the first one where placement succeeds.
	 *
	 * Stateless apart from the placement {@code place} performs itself, so other
	 * blocks can reuse the same scan.
	 */
	protected static class_2338 relocate(class_3218 sl, class_2338 from, class_2350 doorFacing,
			class_2960 house, int[] relocateRadii, int clearance) {
		for (int r : relocateRadii) {
			// Eight probes 45 degrees apart; at r = 6 the diagonal offset is round(6 * 0.707) = 4,
			// so probes land at (±6, 0), (0, ±6) and (±4, ±4).
			for (int i = 0; i < 8; i++) {
				double a = i * Math.PI / 4;
				int x = from.method_10263() + (int)Math.round(Math.cos(a) * r);
				int z = from.method_10260() + (int)Math.round(Math.sin(a) * r);
				// Candidate height comes from the heightmap at that column, not from the charge's
				// y.
				int y = sl.method_8624(class_2902.class_2903.field_13203, x, z);
				// Larger height jumps are skipped, e.g. from y = 64 only surfaces from 58 to 70
				// qualify.
				if (Math.abs(y - from.method_10264()) > RELOCATE_MAX_STEP) continue;

				class_2338 cand = new class_2338(x, y, z);
				// Placement is tried only where the footprint is free; a failed placement moves on
				// to the next probe.
				if (ExpansionManager.footprintFree(sl, cand, clearance)
						&& HousePlacer.place(sl, cand, doorFacing, house)) {
					return cand;
				}
			}
		}
		return null;
	}

	/** Explosion sound and particles marking where the charge went off. */
	private static void effect(class_3218 sl, class_2338 at) {
		sl.method_8396(null, at, class_3417.field_15152, class_3419.field_15245, 2.0F, 1.0F);
		sl.method_14199(class_2398.field_11236, at.method_10263() + 0.5, at.method_10264() + 0.5,
			at.method_10260() + 0.5, 8, 1.5, 1.5, 1.5, 0.0);
	}
}
