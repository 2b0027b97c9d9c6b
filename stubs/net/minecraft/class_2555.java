// Stand-in for Minecraft's WallTorchBlock (1.20.1, intermediary class_2555), written from the mod's calls.
package net.minecraft;

public class class_2555 extends class_2527 {
    public static final class_2753 field_11731 = class_2383.field_11177;

    public class_2555(class_4970.class_2251 p) { super(p); }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) { b.method_11667(field_11731); }

    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(field_11731, rotation.method_10503(state.method_11654(field_11731)));
    }
}
