package com.example.villagefightsback.client;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.TickEvent;
import com.example.villagefightsback.platform.event.ViewportEvent;

/**
 * Client side of reversed gravity: rolls the camera upside down for the
 * effect's duration, easing in at the start and out at the end.
 */
public final class ReversedGravityClient {

    /** Ticks spent easing in, and again easing out. */
    private static final float EASE = 8F;

    private static int ticksLeft;

    private ReversedGravityClient() {}

    /**
     * Never below 1, so that elapsed is measured against a real duration.
     */
    private static int totalTicks = 1;

    public static void begin(int durationTicks) {
        // A shorter effect never cuts a running one short. totalTicks keeps the ticks already
        // elapsed, so the ease-in is not replayed.
        int elapsed = ticksLeft > 0 ? totalTicks - ticksLeft : 0;
        ticksLeft = Math.max(ticksLeft, durationTicks);
        totalTicks = Math.max(1, elapsed + ticksLeft);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Reset when the effect ends, so the next begin measures its own duration.
        if (ticksLeft > 0 && --ticksLeft == 0) {
            totalTicks = 1;
        }
    }

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        if (ticksLeft <= 0) {
            return;
        }
        // Ramp over EASE ticks at both ends of the whole duration, smoothstepped.
        float left = ticksLeft - (float) event.getPartialTick();
        float elapsed = (totalTicks - left);
        // Worked example: with totalTicks 100 and left 4, t is 0.5. Smoothstep keeps it at 0.5,
        // giving a roll of 90 degrees.
        float t = Math.min(1F, Math.min(elapsed / EASE, left / EASE));
        // t is at most zero on the very first frame, when no time has elapsed.
        if (t <= 0F) {
            return;
        }
        t = t * t * (3F - 2F * t);
        event.setRoll(event.getRoll() + 180F * t);
    }
}
