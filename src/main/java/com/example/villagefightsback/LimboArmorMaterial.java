/*
 * Supplies one shared armor material. Durability and protection come from a switch on the armor
 * type, and sound, repair ingredient, name, toughness and knockback resistance are fixed values.
 */
package com.example.villagefightsback;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1856;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

/**
 * Limbo armor material: high protection, toughness 4 and full knockback resistance, repaired with
 * Limbo membrane.
 */
public final class LimboArmorMaterial implements class_1741 {
    public static final LimboArmorMaterial INSTANCE = new LimboArmorMaterial();
    private static final int DURABILITY_MULT = 45;

    private LimboArmorMaterial() {}

    @Override public int method_48402(class_1738.class_8051 type) {
        int base = switch (type) {
            case field_41937 -> 13;
            case field_41936 -> 15;
            case field_41935 -> 16;
            case field_41934 -> 11;
        };
        // The per-type base is scaled by 45, so the field_41935 piece gets 16 × 45 = 720
        // durability and field_41934 gets 11 × 45 = 495.
        return base * DURABILITY_MULT;
    }

    @Override public int method_48403(class_1738.class_8051 type) {
        return switch (type) {
            case field_41937 -> 4;
            case field_41936 -> 7;
            case field_41935 -> 9;
            case field_41934 -> 4;
        };
    }

    @Override public int method_7699() { return 15; }

    @Override public class_3414 method_7698() { return class_3417.field_21866; }

    /**
     * The repair ingredient is built from the registered item on each call, so the item must
     * already be registered by then.
     */
    @Override public class_1856 method_7695() {
        return class_1856.method_8091(ModItems.LIMBO_MEMBRANE.get());
    }

    @Override public String method_7694() { return "thevillagefightsback:limbo"; }
    @Override public float method_7700() { return 4.0F; }
    /** Full knockback resistance. */
    @Override public float method_24355() { return 1.0F; }
}
