// Stand-in for Minecraft's LadderBlock (1.20.1, intermediary class_2399), written from the mod's calls.
package net.minecraft;

public class class_2399 extends class_2248 {
    public static final class_2753 field_11253 = class_2383.field_11177;
    public static final class_2746 field_11257 = class_2741.field_12508;

    /**
     * Only waterlogged is set; the game's ladder also defaults facing to north.
     */
    public class_2399(class_4970.class_2251 p) {
        super(p);
        method_9590(method_9564().method_11657(field_11257, false));
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) { b.method_11667(field_11253, field_11257); }

    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(field_11253, rotation.method_10503(state.method_11654(field_11253)));
    }
}
