package com.example.villagefightsback;

/**
 * "Obliterated" status effect — a harmful effect.
 */
public class ObliterationEffect extends net.minecraft.class_1291 {

    /** Effect colour (purple). */
    private static final int COLOUR = 0xA855F7;

    public ObliterationEffect() {
        // Registered in the harmful category; the colour is a packed RGB int.
        super(net.minecraft.class_4081.field_18272, COLOUR);
    }
}
