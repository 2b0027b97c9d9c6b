package com.example.villagefightsback.client;

/** Thank-you note drawn over the shared key-art and logo frame of {@link ModeArtScreen}. */
public class ThankYouScreen extends ModeArtScreen {
    private static final int BUTTON_W = 200, BUTTON_H = 20;
    /** Gap above and below the message block. */
    private static final int TEXT_BUTTON_GAP = 14;
    /** Scale of the message text. */
    private static final float TEXT_SCALE = 1.25f;
    /** Upper limit of the message block width in pixels. */
    private static final int MAX_TEXT_PX = 460;

    private static final net.minecraft.class_2561 MESSAGE =
            net.minecraft.class_2561.method_43470("Thank you for playing my mod! It is advised to play it with ")
                    .method_10852(net.minecraft.class_2561.method_43470("MCA Reborn")
                            .method_27692(net.minecraft.class_124.field_1054))
                    .method_10852(net.minecraft.class_2561.method_43470(" and at least one infection mod "
                            + "(The Flesh That Hates, Spore, Sculk Horde, ...) to make the villagers face a serious "
                            + "adversary. If you really enjoy this mod and want to say thanks, you can buy me a "
                            + "coffee at "))
                    .method_10852(net.minecraft.class_2561.method_43470("support.example/modmaker")
                            .method_27692(net.minecraft.class_124.field_1054))
                    .method_10852(net.minecraft.class_2561.method_43470(". Enjoy this new journey!"));

    /** Wrapped message lines, filled in {@link #method_25426} once the font is available. */
    private java.util.List<net.minecraft.class_5481> lines = java.util.List.of();
    private int textTop;

    public ThankYouScreen() { super(net.minecraft.class_2561.method_43470("The Village Fights Back")); }

    /**
     * textTop, the wrapped lines and the button position are all derived here from the current
     * screen width and height.
     */
    @Override protected void method_25426() {
        // The message starts just below the logo.
        textTop = logoBottom() + TEXT_BUTTON_GAP;
        // Wrap at the unscaled width so the scaled text fits the block.
        lines = field_22793.method_1728(MESSAGE, Math.round(textWidthPx() / TEXT_SCALE));
        // Button below the message block.
        int buttonY = textTop + lines.size() * lineStep() + TEXT_BUTTON_GAP;
        // Keep the button inside the screen on short windows.
        buttonY = Math.min(buttonY, field_22790 - BUTTON_H - 8);
        // The button is centred horizontally, and pressing it calls method_25419.
        method_37063(net.minecraft.class_4185.method_46430(net.minecraft.class_2561.method_43470("Enter the world"),
                        b -> method_25419())
                .method_46434((field_22789 - BUTTON_W) / 2, buttonY, BUTTON_W, BUTTON_H).method_46431());
    }

    /** Message block width: 72 % of the screen less a margin, capped at {@link #MAX_TEXT_PX}. */
    private int textWidthPx() {
        // For example, width 400 gives min(460, 288 - 24) = 264. Width 1000 gives 696, which the
        // cap cuts to 460.
        return Math.min(MAX_TEXT_PX, Math.round(field_22789 * 0.72f) - 24);
    }

    /**
     * With field_2000 = 9 the step is round(11 * 1.25) = 14. The floor of 1 keeps lines from
     * overlapping at one position.
     */
    private int lineStep() { return Math.max(1, Math.round((field_22793.field_2000 + 2) * TEXT_SCALE)); }

    @SuppressWarnings("null")
    @Override public void method_25394(net.minecraft.class_332 g, int mouseX, int mouseY, float partial) {
        // Draw order sets layering: key art, then logo, then backdrop, then text, then the
        // widgets.
        renderKeyArt(g);
        renderLogo(g);
        int step = lineStep();
        int blockH = lines.size() * step;
        int widest = 0;
        for (net.minecraft.class_5481 line : lines) widest = Math.max(widest, field_22793.method_30880(line));
        // Line widths are measured unscaled, so the widest is scaled first. A 10 px margin is
        // added per side; widest 300 gives half 187 + 10 = 197.
        int half = Math.round(widest * TEXT_SCALE) / 2 + 10;
        // The backdrop extends 8 px above the text and 2 px below it, in black with alpha 0xB0.
        g.method_25294(field_22789 / 2 - half, textTop - 8, field_22789 / 2 + half,
                textTop + blockH + 2, 0xB0000000);
        int y = textTop;
        for (net.minecraft.class_5481 line : lines) {
            drawScaled(g, line, field_22789 / 2, y, TEXT_SCALE, 0xFFFFFFFF);
            y += step;
        }
        // Drawn last so the button sits above the backdrop and message.
        super.method_25394(g, mouseX, mouseY, partial); // the button.
    }
}
