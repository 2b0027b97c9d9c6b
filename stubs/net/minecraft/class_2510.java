// Stand-in for Minecraft's StairBlock (1.20.1, intermediary class_2510), written from the mod's calls.
package net.minecraft;

public class class_2510 extends class_2248 {
    public static final class_2753 field_11571 = class_2383.field_11177;
    public static final class_2754<class_2760> field_11572 = class_2741.field_12518;
    public static final class_2754<class_2778> field_11565 = class_2741.field_12503;
    public static final class_2746 field_11573 = class_2741.field_12508;

    /**
     * The base block state is ignored here, whereas the game's stair block keeps it and hands
     * behaviour such as explosion resistance, random ticks and destruction on to that base block.
     */
    public class_2510(class_2680 base, class_4970.class_2251 p) {
        super(p);
        method_9590(method_9564().method_11657(field_11572, class_2760.field_12617).method_11657(field_11573, false));
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) {
        b.method_11667(field_11571, field_11572, field_11565, field_11573);
    }

    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(field_11571, rotation.method_10503(state.method_11654(field_11571)));
    }
}
