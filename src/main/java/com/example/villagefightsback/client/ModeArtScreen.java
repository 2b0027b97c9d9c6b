package com.example.villagefightsback.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/**
 * Shared background and logo for the onboarding screens that show the full
 * key art (mode select, difficulty select).
 */
public abstract class ModeArtScreen extends class_437 {

    protected static final class_2960 BG = new class_2960(
        "thevillagefightsback",
        "textures/gui/mode_select_bg.png"
    );
    protected static final class_2960 LOGO = new class_2960(
        "thevillagefightsback",
        "textures/gui/mode_select_title.png"
    );
    /**
     * These are the image sizes in pixels. They are used as both the source region and the texture
     * size, so they must match the files.
     */
    protected static final int BG_W = 1280;
    protected static final int BG_H = 755;
    protected static final int LOGO_W = 1276;
    protected static final int LOGO_H = 313;

    protected ModeArtScreen(class_2561 title) {
        super(title);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /** Logo fit-scale: at most 72% of the width and 26% of the height, never enlarged. */
    protected float logoScale() {
        // Worked example on an 854x480 screen: byWidth is 0.482 and byHeight is 0.399, so the logo
        // draws at about 509x125.
        float byWidth = field_22789 * 0.72F / LOGO_W;
        float byHeight = field_22790 * 0.26F / LOGO_H;
        return Math.min(1.0F, Math.min(byWidth, byHeight));
    }

    protected int logoY() {
        // This is 6% of the height, never closer than 4 pixels to the top. For example, a height
        // of 480 gives 29.
        return Math.max(4, Math.round(field_22790 * 0.06F));
    }

    protected int logoBottom() {
        // Subclasses place their content from this value, so it must use the same scale as
        // renderLogo.
        return logoY() + Math.round(LOGO_H * logoScale());
    }

    /** Background: fill the screen, anchored centred (part of the art may be
     *  cropped). */
    protected void renderKeyArt(class_332 graphics) {
        // The larger ratio covers both dimensions. On 854x480, 0.667 beats 0.636, giving 854x504
        // drawn at y -12.
        float scale = Math.max(
            field_22789 / (float) BG_W,
            field_22790 / (float) BG_H
        );
        int w = Math.round(BG_W * scale);
        int h = Math.round(BG_H * scale);
        graphics.method_25293(
            BG,
            (field_22789 - w) / 2,
            (field_22790 - h) / 2,
            w,
            h,
            0,
            0,
            BG_W,
            BG_H,
            BG_W,
            BG_H
        );
    }

    /** Draws the logo blended, horizontally centred at logoY(). */
    protected void renderLogo(class_332 graphics) {
        float scale = logoScale();
        int w = Math.round(LOGO_W * scale);
        int h = Math.round(LOGO_H * scale);
        // Blending lets the transparent parts of the logo show the key art beneath.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        graphics.method_25293(
            LOGO,
            (field_22789 - w) / 2,
            logoY(),
            w,
            h,
            0,
            0,
            LOGO_W,
            LOGO_H,
            LOGO_W,
            LOGO_H
        );
    }

    /** Scaled text with a drop shadow, anchored so it stays centred on centreX. */
    protected void drawScaled(
        class_332 graphics,
        class_2561 text,
        int centreX,
        int y,
        float scale,
        int colour
    ) {
        graphics.method_51448().method_22903();
        graphics.method_51448().method_22905(scale, scale, 1.0F);
        graphics.method_51439(
            field_22793,
            text,
            Math.round(centreX / scale) - field_22793.method_27525(text) / 2,
            Math.round(y / scale),
            colour,
            true
        );
        graphics.method_51448().method_22909();
    }

    /** As {@link #drawScaled(class_332, class_2561, int, int, float, int)}, but
     *  for a pre-split line. */
    protected void drawScaled(
        class_332 graphics,
        class_5481 line,
        int centreX,
        int y,
        float scale,
        int colour
    ) {
        graphics.method_51448().method_22903();
        graphics.method_51448().method_22905(scale, scale, 1.0F);
        graphics.method_51430(
            field_22793,
            line,
            Math.round(centreX / scale) - field_22793.method_30880(line) / 2,
            Math.round(y / scale),
            colour,
            true
        );
        graphics.method_51448().method_22909();
    }
}
