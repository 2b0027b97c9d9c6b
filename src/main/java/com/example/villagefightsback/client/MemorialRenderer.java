/*
 * Renders a memorial's epitaph as wrapped, centred text on two opposite sides of the block. The
 * epitaph is split into lines at a fixed wrap width, then drawn once for the block's facing
 * direction and once for the opposite one. For each side the pose is moved to the block centre,
 * turned by that direction's angle, pushed out to the face and flipped so lines run downward, and
 * then each line is centred. Nothing is drawn when the epitaph is null or empty or wraps to no
 * lines.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.MemorialBlock;
import com.example.villagefightsback.MemorialBlockEntity;

import java.util.List;

import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2769;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5481;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import org.joml.Matrix4f;

/**
 * Draws a memorial's epitaph on its tombstone. The text is rendered through
 * the block's model matrix, on both faces of the shaft.
 */
public class MemorialRenderer implements class_827<MemorialBlockEntity> {

    /** Model units per glyph pixel. */
    private static final float SCALE = 0.01F;
    /** Distance from the block centre to the drawn face. */
    private static final float FACE_OFFSET = 0.2F;
    /** Wrap width, in font pixels. */
    private static final int WRAP = 55;
    /** Opaque light grey. */
    private static final int COLOUR = 0xFFDDDDDD;

    /**
     * Obtained once from the renderer context and reused for wrapping, measuring and drawing every
     * frame.
     */
    private final class_327 font;

    public MemorialRenderer(class_5614.class_5615 context) {
        this.font = context.method_32143();
    }

    @Override
    public void method_3569(
        MemorialBlockEntity memorial,
        float partialTick,
        class_4587 poseStack,
        class_4597 buffer,
        int packedLight,
        int packedOverlay
    ) {
        String epitaph = memorial.epitaph();
        if (epitaph == null || epitaph.isEmpty()) {
            return;
        }
        // Falls back to a fixed default direction when the block state lacks the FACING property,
        // so such a state still renders.
        class_2350 facing = memorial.method_11010().method_28498(MemorialBlock.FACING)
            ? memorial.method_11010().method_11654(MemorialBlock.FACING)
            : class_2350.field_11043;

        List<class_5481> lines =
            font.method_1728(class_2561.method_43470(epitaph), WRAP);
        if (lines.isEmpty()) {
            return;
        }

        // Each side saves the pose first and restores it at the end, so the second side starts
        // again from the untouched block transform.
        for (class_2350 face : new class_2350[] { facing, facing.method_10153() }) {
            poseStack.method_22903();

            // To the face on the block, turned to sit flush with it.
            poseStack.method_22904(0.5, 0.5, 0.5);
            poseStack.method_22907(
                class_7833.field_40716.rotationDegrees(-face.method_10144())
            );
            // This comes after the rotation, so the offset is along the turned axis and lands on
            // the side being drawn.
            poseStack.method_22904(0.0, 0.0, FACE_OFFSET);
            // The negative Y makes font pixels, which grow downward, run down the stone. At 0.01
            // per pixel, the 55-pixel wrap width spans about 0.55 of a block.
            poseStack.method_22905(SCALE, -SCALE, SCALE);

            int lineHeight = font.field_2000 + 1;
            // Centres the block of lines on the pivot: for 3 lines and a font height of 9,
            // lineHeight is 10, top is -15, and the lines sit at -15, -5 and 5.
            int top = -(lines.size() * lineHeight) / 2;
            Matrix4f matrix = poseStack.method_23760().method_23761();

            for (int i = 0; i < lines.size(); i++) {
                class_5481 line = lines.get(i);
                // A negative half width centres each line on the pivot horizontally.
                float x = -font.method_30880(line) / 2.0F;
                font.method_22942(
                    line,
                    x,
                    top + i * lineHeight,
                    COLOUR,
                    /* shadow */ false,
                    matrix,
                    buffer,
                    class_327.class_6415.field_33993,
                    /* background */ 0,
                    packedLight
                );
            }
            poseStack.method_22909();
        }
    }

    @Override
    public int method_33893() {
        return 32;
    }
}
