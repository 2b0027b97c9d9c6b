// Stand-in for Minecraft's ArmorMaterials (1.20.1, intermediary class_1740), written from the mod's calls.
package net.minecraft;

public enum class_1740 implements class_1741 {
    /**
     * This stub has only the iron material; Minecraft's enum has more.
     */
    field_7892;

    public int method_48402(class_1738.class_8051 type) { return new int[]{11, 16, 15, 13}[type.ordinal()] * 15; }

    public int method_48403(class_1738.class_8051 type) { return new int[]{2, 6, 5, 2}[type.ordinal()]; }

    public int method_7699() { return 9; }

    public class_3414 method_7698() { return class_3417.field_14862; }

    public class_1856 method_7695() { return class_1856.method_8091(class_7923.field_41178.method_10223(new class_2960("iron_ingot"))); }

    public String method_7694() { return "iron"; }

    public float method_7700() { return 0.0F; }

    public float method_24355() { return 0.0F; }
}
