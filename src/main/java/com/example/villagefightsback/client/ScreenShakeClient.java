package com.example.villagefightsback.client;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.TickEvent;
import com.example.villagefightsback.platform.event.ViewportEvent;

/** Client-side screen shake: a {@link com.example.villagefightsback.platform.event.ViewportEvent.ComputeCameraAngles}
 *  perturbation whose intensity decays over its lifetime. */
public final class ScreenShakeClient {
    private ScreenShakeClient() {}

    private static float intensity;
    private static int ticksLeft;
    /**
     * Starts at 1 and never drops below 1, so the decay division in onCamera never divides by
     * zero.
     */
    private static int maxTicks = 1;

    /** Xorshift state for the per-frame jitter. */
    private static long seed = 0x9E3779B97F4A7C15L;

    /** Queue a shake; overlapping shakes take the stronger strength and the longer duration. */
    public static void add(float strength, int ticks) {
        // A finished shake leaves no strength or length behind.
        if (ticksLeft <= 0) {
            intensity = 0.0F;
            maxTicks = 1;
        }
        intensity = Math.max(intensity, strength);
        ticksLeft = Math.max(ticksLeft, ticks);
        // maxTicks holds the longest duration in the current shake, so decay stays at most 1. For
        // example, 10 ticks left of 20 gives half amplitude.
        maxTicks = Math.max(maxTicks, ticksLeft);
    }

    /** Uniform sample in {@code [-1, 1)} from the xorshift state. */
    private static float nextSigned() {
        seed ^= seed << 13;
        seed ^= seed >>> 7;
        seed ^= seed << 17;
        // The top 24 bits divided by 2^24 give a value in [0, 1). Doubling it and subtracting 1
        // gives [-1, 1).
        return (seed >>> 40) / (float) (1 << 24) * 2.0F - 1.0F;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Counts down once per tick, in the END phase only. Frames between two ticks share one
        // amplitude.
        if (event.phase == TickEvent.Phase.END && ticksLeft > 0) ticksLeft--;
    }

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        if (ticksLeft <= 0) return;
        // Linear decay over the remaining ticks.
        float decay = ticksLeft / (float) maxTicks;
        float amp = intensity * decay;
        // Roll jitters 1.4 times as far as pitch and yaw.
        event.setRoll(event.getRoll() + nextSigned() * amp * 1.4F);
        event.setPitch(event.getPitch() + nextSigned() * amp);
        event.setYaw(event.getYaw() + nextSigned() * amp);
    }
}
