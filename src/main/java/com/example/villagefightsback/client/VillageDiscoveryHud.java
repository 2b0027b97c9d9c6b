package com.example.villagefightsback.client;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Client HUD: the brain-node interaction prompt with an optional warning line, plus short
 * contextual hints. Both are centered near the bottom of the screen and fade out over
 * their last second.
 */
public final class VillageDiscoveryHud {

    private VillageDiscoveryHud() {}

    private static final String LINE1 = "Right click on the brain node to interact with it.";
    private static final String LINE2 = "Protect the village at any cost or suffer the consequences.";
    private static final int GREEN = 0x55FF55;
    private static final int RED = 0xFF5555;
    private static final int YELLOW = 0xFFFF55;
    /**
     * 20 ticks is one second at 20 ticks per second, the span over which text fades.
     */
    private static final int FADE_TICKS = 20;

    private static int ticksLeft;
    private static boolean warn;

    // One contextual tip at a time, independent of the green village prompt.
    private static int hintTicksLeft;
    private static int hintId;
    private static final String[] HINTS = {
            "If you need company, you might want to place this bell on the floor...",
            "Only villagers know how to extract emeralds from these...",
            "You need to obliterate that block to extract an emerald from it...",
    };

    /**
     * A new call replaces the current prompt and warning flag. A duration of zero or less hides
     * it.
     */
    public static void show(int durationTicks, boolean warning) {
        warn = warning;
        ticksLeft = durationTicks;
    }

    public static void showHint(int durationTicks, int id) {
        hintTicksLeft = durationTicks;
        // The hint text only changes for a valid id with a positive duration. An out-of-range id
        // with a positive duration shows the previous hint again.
        if (durationTicks > 0 && id >= 0 && id < HINTS.length) hintId = id;
    }

    /**
     * Each call takes one tick off each timer, and a timer stops decreasing at zero.
     */
    public static void tickDown() {
        if (ticksLeft > 0) ticksLeft--;
        if (hintTicksLeft > 0) hintTicksLeft--;
    }

    public static void register() {
        HudRenderCallback.EVENT.register((g, partialTick) -> draw(g, g.method_51421(), g.method_51443()));
    }

    private static void draw(class_332 g, int screenWidth, int screenHeight) {
        class_310 mc = class_310.method_1551();
        // Nothing is drawn without a player, or while the field_1842 option is set.
        if (mc.field_1724 == null || mc.field_1690.field_1842) return;

        // Hints stack above the prompt so neither hides the other; each fades on its own.
        if (hintTicksLeft > 0) {
            // Alpha is linear over the last 20 ticks with a floor of 16. For example, 10 ticks
            // gives 255*10/20 = 127, and 1 tick gives 12, raised to 16.
            int alpha = hintTicksLeft < FADE_TICKS ? Math.max(16, 255 * hintTicksLeft / FADE_TICKS) : 255;
            int y = screenHeight - 84;
            // Alpha goes into the top byte and is ORed with the RGB color.
            line(g, mc, HINTS[hintId], screenWidth / 2, y, (alpha << 24) | YELLOW);
        }

        if (ticksLeft <= 0) return;
        int alpha = ticksLeft < FADE_TICKS ? Math.max(16, 255 * ticksLeft / FADE_TICKS) : 255;
        int line1 = screenHeight - 72;
        int line2 = screenHeight - 60;
        line(g, mc, LINE1, screenWidth / 2, line1,
                (alpha << 24) | GREEN);
        if (warn) {
            line(g, mc, LINE2,
                    screenWidth / 2, line2, (alpha << 24) | RED);
        }
    }

    private static void line(class_332 g, class_310 mc, String s, int cx, int y, int color) {
        // Centers the text by shifting left by half its pixel width.
        g.method_51433(mc.field_1772, s, cx - mc.field_1772.method_1727(s) / 2, y, color, true);
    }
}
