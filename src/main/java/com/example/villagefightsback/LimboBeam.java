package com.example.villagefightsback;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * The Limbo beam. It draws a line of particles along the firing direction, then sends every hostile
 * living thing within {@link #RADIUS} blocks of that line (up to {@link #RANGE} blocks out) to Limbo.
 * Limbo and Emerald faction members are spared, and so is the shooter.
 *
 * <p>A beam only needs to know <em>how it left the emitter</em> (origin and direction), so the same
 * call works for any shooter.
 */
public final class LimboBeam {

    /**
     * The tube length, and also the search radius for the Wither Storm. The particle line runs 6
     * blocks further.
     */
    private static final double RANGE = 100.0;
    private static final double RADIUS = 5.0;

    private LimboBeam() {
    }

    /** The default: cast along the caster's own look. */
    public static void fire(class_3222 caster) {
        fireFrom(caster, caster.method_33571(), caster.method_5720(), class_3419.field_15248);
    }

    /** The generic form, from any origin and in any direction. */
    public static void fireFrom(class_1309 shooter, class_243 origin, class_243 dir,
                                class_3419 sound) {
        // Outside a class_3218 nothing happens at all: no particles, no sound, no one sent.
        if (!(shooter.method_37908() instanceof class_3218 level)) {
            return;
        }
        // Normalized so that dir times i lies i blocks along the line, whatever the length of the
        // vector passed in.
        dir = dir.method_1029();

        // The beam itself: one particle every block, a little past the range.
        for (int i = 1; i < RANGE + 7; i++) {
            class_243 p = origin.method_1019(dir.method_1021(i));
            level.method_14199(ModParticles.GREEN_SONIC_BOOM.get(), p.field_1352, p.field_1351, p.field_1350, 1,
                    0.0D, 0.0D, 0.0D, 0.0D);
        }
        level.method_43128(null, origin.field_1352, origin.field_1351, origin.field_1350, class_3417.field_38830,
                sound, 3.0F, 1.3F);

        // Every hostile living thing caught in the tube is dragged in.
        class_243 end = origin.method_1019(dir.method_1021(RANGE));
        // This box only filters coarsely. For a diagonal beam it holds far more than the tube, so
        // each candidate is tested again below.
        class_238 lane = new class_238(origin, end).method_1014(RADIUS);
        List<class_1309> caught = level.method_8390(
                class_1309.class,
                lane,
                e -> e != shooter && e.method_5805() && e instanceof class_1569 && !Factions.isLimbo(e)
                        && !Factions.isEmerald(e));
        for (class_1309 target : caught) {
            class_238 box = target.method_5829().method_1014(RADIUS);
            // A target counts when its box, grown by RADIUS on every side, holds the origin or is
            // crossed by the segment to end. The reach is measured per axis, so it is a square
            // tube, not a round one.
            if (box.method_1006(origin) || box.method_992(origin, end).isPresent()) {
                LimboDimension.sendToLimbo(target);
            }
        }
        // The nearest Wither Storm within range of the origin is always taken, tube or not.
        class_1309 storm = Factions.findNearestWitherStorm(level, origin, RANGE);
        // Excluding the shooter keeps a storm that fires the beam from sending itself away.
        if (storm != null && storm != shooter) {
            LimboDimension.sendToLimbo(storm);
        }
    }
}
