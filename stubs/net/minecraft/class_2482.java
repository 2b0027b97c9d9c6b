// Stand-in for Minecraft's SlabBlock (1.20.1, intermediary class_2482), written from the mod's calls.
package net.minecraft;

/**
 * This stub does not override placement, which Minecraft's SlabBlock does to choose top, bottom or
 * double by where the player clicks.
 */
public class class_2482 extends class_2248 {
    public static final class_2754<class_2771> field_11501 = class_2741.field_12485;
    public static final class_2746 field_11502 = class_2741.field_12508;
    private static final class_265 BOTTOM = method_9541(0, 0, 0, 16, 8, 16), TOP = method_9541(0, 8, 0, 16, 16, 16);

    public class_2482(class_4970.class_2251 p) {
        super(p);
        method_9590(method_9564().method_11657(field_11501, class_2771.field_12679).method_11657(field_11502, false));
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) { b.method_11667(field_11501, field_11502); }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        class_2771 t = state.method_11654(field_11501);
        return t == class_2771.field_12682 ? class_259.method_1077() : t == class_2771.field_12681 ? TOP : BOTTOM;
    }
}
