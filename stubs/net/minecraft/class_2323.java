// Stand-in for Minecraft's DoorBlock (1.20.1, intermediary class_2323), written from the mod's calls.
package net.minecraft;

public class class_2323 extends class_2248 {
    public static final class_2753 field_10938 = class_2383.field_11177;
    public static final class_2746 field_10945 = class_2741.field_12537;
    public static final class_2754<class_2750> field_10941 = class_2741.field_12520;
    public static final class_2746 field_10940 = class_2741.field_12484;
    public static final class_2754<class_2756> field_10946 = class_2741.field_12533;
    private final class_8177 type;

    public class_2323(class_4970.class_2251 p, class_8177 type) {
        super(p);
        this.type = type;
        method_9590(method_9564().method_11657(field_10945, false).method_11657(field_10940, false).method_11657(field_10946, class_2756.field_12607));
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) {
        b.method_11667(field_10946, field_10938, field_10945, field_10941, field_10940);
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 dir, class_2680 neighbor, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        class_2756 half = state.method_11654(field_10946);
        if (dir.method_10166() == class_2350.class_2351.field_11052 && (half == class_2756.field_12607) == (dir == class_2350.field_11036)) {
            return neighbor.method_27852(this) && neighbor.method_11654(field_10946) != half
                    ? state.method_11657(field_10938, neighbor.method_11654(field_10938)).method_11657(field_10945, neighbor.method_11654(field_10945))
                    .method_11657(field_10941, neighbor.method_11654(field_10941)).method_11657(field_10940, neighbor.method_11654(field_10940))
                    : class_2246.field_10124.method_9564();
        }
        return half == class_2756.field_12607 && dir == class_2350.field_11033 && !state.method_26184(level, pos) ? class_2246.field_10124.method_9564() : state;
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2338 below = pos.method_10074();
        class_2680 b = level.method_8320(below);
        return state.method_11654(field_10946) == class_2756.field_12607 ? b.method_26206(level, below, class_2350.field_11036) : b.method_27852(this);
    }

    public void method_10033(class_1297 entity, class_1937 level, class_2680 state, class_2338 pos, boolean open) {
        // Only the block state changes here, and the entity argument goes unused, while
        // Minecraft's setOpen also plays the door's open or close sound and emits a game event.
        if (state.method_27852(this) && state.method_11654(field_10945) != open) level.method_8652(pos, state.method_11657(field_10945, open), 10);
    }

    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(field_10938, rotation.method_10503(state.method_11654(field_10938)));
    }
}
