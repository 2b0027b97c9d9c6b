/*
 * Supplies one shared armor material whose per-slot values come from two switches over the same
 * four slot constants, while the remaining methods return fixed values and emerald serves as the
 * repair ingredient.
 */
package com.example.villagefightsback;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

/**
 * Emerald armor material.
 */
public final class EmeraldArmorMaterial implements class_1741 {
    /**
     * Sole instance, since the constructor is private, so every user of the material shares this
     * object.
     */
    public static final EmeraldArmorMaterial INSTANCE = new EmeraldArmorMaterial();

    private static final int DURABILITY_MULT = 24;

    private EmeraldArmorMaterial() {
    }

    @Override
    public int method_48402(class_1738.class_8051 slot) {
        // Each of the four slot constants maps to a base that is multiplied by DURABILITY_MULT,
        // e.g. the case returning 16 yields 16 * 24 = 384 and the one returning 11 yields 264.
        int base = switch (slot) {
            case field_41937 -> 13;
            case field_41936 -> 15;
            case field_41935 -> 16;
            case field_41934 -> 11;
        };
        return base * DURABILITY_MULT;
    }

    @Override
    public int method_48403(class_1738.class_8051 slot) {
        // Second per-slot table, returned as is with no multiplier: 2, 5, 7 and 2 in the same slot
        // order as the table above.
        return switch (slot) {
            case field_41937 -> 2;
            case field_41936 -> 5;
            case field_41935 -> 7;
            case field_41934 -> 2;
        };
    }

    @Override
    public int method_7699() {
        return 12;
    }

    @Override
    public class_3414 method_7698() {
        return class_3417.field_14862;
    }

    @Override
    public class_1856 method_7695() {
        return class_1856.method_8091(class_1802.field_8687); // emerald as repair
    }

    @Override
    public String method_7694() {
        return "thevillagefightsback:emerald";
    }

    @Override
    public float method_7700() {
        return 1.0f;
    }

    @Override
    public float method_24355() {
        return 0.0f;
    }
}
