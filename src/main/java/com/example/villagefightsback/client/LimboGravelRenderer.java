package com.example.villagefightsback.client;

import com.example.villagefightsback.LimboGravelBlockEntity;

import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;

import org.joml.Matrix4f;

/** Renders the "Unstable Limbo Gravel" window ({@link LimboGravelBlockEntity#unstableUntil()}) as a
 *  slightly inflated cube whose purple alpha pulses at a frequency rising from 1/30 to 0.4 cycles per tick
 *  over the window: slow at the start, fast towards the end. */
public class LimboGravelRenderer implements class_827<LimboGravelBlockEntity> {

    /** Length in ticks of the unstable window this renderer animates. */
    private static final double TOTAL = 600.0;

    // Slight outflation so the glow cube never z-fights the gravel block face-for-face.
    private static final float LO = -0.02f, HI = 1.02f;
    /**
     * Indices 0–3 are the bottom ring and 4–7 the top ring directly above it. FACES refers to
     * these indices.
     */
    private static final float[][] C = {
        {LO, LO, LO}, {HI, LO, LO}, {HI, LO, HI}, {LO, LO, HI},
        {LO, HI, LO}, {HI, HI, LO}, {HI, HI, HI}, {LO, HI, HI}
    };
    // Quads for the bottom, top, and four sides; each is emitted twice (front + back) in render() so
    // neither outward nor inward faces get culled whatever the camera angle.
    private static final int[][] FACES = {
        {0, 1, 2, 3}, {4, 7, 6, 5}, {0, 4, 5, 1}, {3, 2, 6, 7}, {0, 3, 7, 4}, {1, 5, 6, 2}
    };

    public LimboGravelRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(LimboGravelBlockEntity be, float partialTick, class_4587 pose,
                       class_4597 buffer, int packedLight, int packedOverlay) {
        long until = be.unstableUntil();
        if (until <= 0L) return; // no live window
        class_1937 level = be.method_10997();
        // A block entity not in a level has no game time to measure the window against.
        if (level == null) return;

        // Adding partialTick lets the pulse advance smoothly between ticks.
        double remaining = until - (level.method_8510() + partialTick);
        if (remaining <= 0.0) return;       // window over — draw nothing
        double elapsed = TOTAL - remaining; // ticks into the window
        // If more than TOTAL ticks remain, elapsed is clamped to 0, which holds the slow starting
        // rate.
        if (elapsed < 0.0) elapsed = 0.0;

        // Integral of the pulse rate, rising from fStart to fEnd cycles per tick: slow early, fast late.
        double fStart = 0.03333333333333333, fEnd = 0.4;
        double frac = Math.min(1.0, elapsed / TOTAL);
        // The rate is fStart + (fEnd - fStart)·frac². At elapsed=600 the phase is 20 +
        // 0.3667·600/3 ≈ 93.3 cycles.
        double phase = fStart * elapsed + (fEnd - fStart) * elapsed * frac * frac / 3.0;

        // Mirrored pulse: cos swings alpha up into the glow and back down once per cycle.
        float intensity = (float) (0.5 - 0.5 * Math.cos(phase * 2.0 * Math.PI));
        // Alpha stays between 0.06 and 0.68, so the cube never fully disappears during the window.
        float alpha = 0.06f + 0.62f * intensity;

        class_4588 vc = buffer.getBuffer(class_1921.method_23593());
        Matrix4f m = pose.method_23760().method_23761();
        for (int[] f : FACES) {
            for (int i = 0; i < 4; i++) vert(vc, m, C[f[i]], alpha); // front
            for (int i = 3; i >= 0; i--) vert(vc, m, C[f[i]], alpha); // back, reversed -> other winding
        }
    }

    private static void vert(class_4588 vc, Matrix4f m, float[] p, float alpha) {
        // The colour is fixed; only alpha changes from frame to frame.
        vc.method_22918(m, p[0], p[1], p[2]).method_22915(0.62f, 0.13f, 0.94f, alpha).method_1344();
    }
}
