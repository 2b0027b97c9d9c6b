/*
 * Shows an obliteration furnace's burn countdown, a hint on feeding it, and the names it blocks
 * from spawning. show() builds the screen from a tick count and a name list and opens it. Each
 * frame, the remaining ticks are recomputed from System.nanoTime since construction at 20 ticks
 * per second, in whole-second steps, and never go below zero. The panel height grows with the
 * list, which is capped at twelve rows plus one overflow line.
 */
package com.example.villagefightsback.client;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Shows an obliteration furnace's remaining burn time and the names it keeps
 * from spawning. The countdown is the tick count it was opened with, drained
 * by wall-clock time since the screen opened.
 */
public class ObliterationFurnaceScreen extends class_437 {

    private static final int PANEL_W = 220;
    private static final int ROW_H = 12;
    /**
     * Names beyond this count collapse into a single "... and N more" line.
     */
    private static final int MAX_ROWS = 12;

    /**
     * Burn ticks at the moment of opening. This value is never updated, so the countdown is always
     * derived from it and the elapsed time.
     */
    private final int snapshotTicks;
    private final long openedAtNanos;
    private final List<String> names;

    private static final float CLOCK_SCALE = 3.0F;
    private static final float SMALL_SCALE = 0.75F;

    private ObliterationFurnaceScreen(int burnTicks, List<String> names) {
        super(class_2561.method_43470("Obliteration Furnace"));
        this.snapshotTicks = burnTicks;
        this.openedAtNanos = System.nanoTime();
        this.names = names;
    }

    /** Live value: the snapshot minus whole seconds elapsed since the screen opened. */
    private int currentTicks() {
        // Integer division truncates to whole seconds, so the clock steps once per second. For
        // example, 2.7 s elapsed counts as 2, which subtracts 40 ticks.
        long elapsedSeconds = (System.nanoTime() - openedAtNanos) / 1_000_000_000L;
        // The clamp at zero lets the clock switch to "COLD" instead of showing a negative time.
        return Math.max(0, snapshotTicks - (int) (elapsedSeconds * 20));
    }

    public static void show(int burnTicks, List<String> names) {
        class_310.method_1551().method_1507(new ObliterationFurnaceScreen(burnTicks, names));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_25420(graphics);

        int rows = Math.min(names.size(), MAX_ROWS);
        // 116 pixels of fixed content sit above the list, plus one row per shown name (at least
        // one, for the empty message) and one more when names overflow. For example, 15 names
        // gives 12 rows and 116 + 13 * 12 = 272.
        int panelH = 116 + (Math.max(1, rows) + (names.size() > MAX_ROWS ? 1 : 0)) * ROW_H;
        int x = (field_22789 - PANEL_W) / 2;
        int y = (field_22790 - panelH) / 2;

        // The translucent panel is filled first, then one-pixel lines are drawn across its top and
        // bottom edges.
        graphics.method_25294(x, y, x + PANEL_W, y + panelH, 0xE0140A22);
        graphics.method_25294(x, y, x + PANEL_W, y + 1, 0xFFA855F7);
        graphics.method_25294(x, y + panelH - 1, x + PANEL_W, y + panelH, 0xFFA855F7);

        graphics.method_51439(
            field_22793,
            class_2561.method_43470("OBLITERATION FURNACE").method_27692(class_124.field_1076),
            x + 10,
            y + 9,
            0xFFFFFF,
            false
        );

        // The clock first, then the hint.
        drawClock(graphics, x, y + 24);

        drawSmall(
            graphics,
            "Right-click the furnace with emeralds to feed it.",
            x + 10,
            y + 70,
            0xFFAAAAAA
        );
        drawSmall(graphics, "Emerald = 1 min", x + 10, y + 82, 0xFF55FF55);
        drawSmall(graphics, "Emerald Block = 10 min", x + 96, y + 82, 0xFF55FF55);

        graphics.method_25294(x + 10, y + 96, x + PANEL_W - 10, y + 97, 0x40A855F7);

        graphics.method_51439(
            field_22793,
            class_2561.method_43470("Cannot spawn while this burns:")
                .method_27692(class_124.field_1064),
            x + 10,
            y + 102,
            0xFFFFFF,
            false
        );

        // With no names, a placeholder goes in the first row slot, which the height formula
        // already reserved, and nothing else is drawn.
        if (names.isEmpty()) {
            graphics.method_51439(
                field_22793,
                class_2561.method_43470("Nothing obliterated yet.")
                    .method_27692(class_124.field_1063),
                x + 16,
                y + 116,
                0xFFFFFF,
                false
            );
            return;
        }
        for (int i = 0; i < rows; i++) {
            graphics.method_51439(
                field_22793,
                class_2561.method_43470("- " + names.get(i))
                    .method_27692(class_124.field_1068),
                x + 16,
                y + 116 + i * ROW_H,
                0xFFFFFF,
                false
            );
        }
        // The overflow note takes the row just after the last shown name. With 15 names it reads
        // "... and 3 more".
        if (names.size() > MAX_ROWS) {
            graphics.method_51439(
                field_22793,
                class_2561
                    .method_43470("... and " + (names.size() - MAX_ROWS) + " more")
                    .method_27692(class_124.field_1063),
                x + 16,
                y + 116 + rows * ROW_H,
                0xFFFFFF,
                false
            );
        }
    }

    /**
     * The burn timer: M:SS (or H:MM) counting down, or "COLD" when the furnace
     * is out, with a small caption under it.
     */
    private void drawClock(class_332 graphics, int panelX, int panelY) {
        int ticks = currentTicks();
        boolean lit = ticks > 0;

        String clock = lit ? clockText(ticks) : "COLD";
        int colour = lit ? 0xFFE9D5FF : 0xFF6B7280;

        graphics.method_51448().method_22903();
        graphics.method_51448().method_22905(CLOCK_SCALE, CLOCK_SCALE, 1.0F);
        int w = field_22793.method_1727(clock);
        // Positions are computed in scaled space: the panel centre is divided by the scale, then
        // half the unscaled text width is subtracted. For panelX 100 and a width of 24: 210 / 3 =
        // 70, and cx = 58, so the text covers 174..246 on screen, centred on 210.
        float cx = (panelX + PANEL_W / 2f) / CLOCK_SCALE - w / 2f;
        float cy = panelY / CLOCK_SCALE;
        graphics.method_51433(field_22793, clock, (int) cx, (int) cy, colour, true);
        graphics.method_51448().method_22909();

        // The caption tells a first-time viewer what the big number is.
        class_2561 caption = class_2561.method_43470(lit
            ? "remaining"
            : "feed it to relight it").method_27692(class_124.field_1063);
        // The caption is drawn at normal scale, centred under the clock and 30 pixels below the
        // clock's top.
        graphics.method_51439(
            field_22793,
            caption,
            panelX + PANEL_W / 2 - field_22793.method_1727(caption.getString()) / 2,
            panelY + 30,
            0xFFFFFF,
            false
        );
    }

    private void drawSmall(
        class_332 graphics,
        String text,
        int x,
        int y,
        int colour
    ) {
        graphics.method_51448().method_22903();
        graphics.method_51448().method_22905(SMALL_SCALE, SMALL_SCALE, 1.0F);
        // The coordinates are divided by the scale so the text lands at the given unscaled x and y
        // once the pose scale applies.
        graphics.method_51433(field_22793, text, (int) (x / SMALL_SCALE), (int) (y / SMALL_SCALE), colour, false);
        graphics.method_51448().method_22909();
    }

    /** H:MM when there are hours, M:SS otherwise. */
    private static String clockText(int ticks) {
        // For example, 73,200 ticks is 3,660 s, which gives "1:01" (hours and minutes, with no
        // seconds shown), and 1,500 ticks is 75 s, which gives "1:15".
        int totalSeconds = ticks / 20;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return hours + ":" + String.format("%02d", (totalSeconds % 3600) / 60);
        }
        return totalSeconds / 60 + ":" + String.format("%02d", totalSeconds % 60);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
