// Stand-in for Minecraft's FaceAttachedHorizontalDirectionalBlock (1.20.1, intermediary class_2341), written from the mod's calls.
package net.minecraft;

public class class_2341 extends class_2383 {
    public static final class_2754<class_2738> field_11007 = class_2741.field_12555;

    protected class_2341(class_4970.class_2251 p) { super(p); }

    private static class_2350 connected(class_2680 state) {
        class_2738 f = state.method_11654(field_11007);
        return f == class_2738.field_12473 ? class_2350.field_11033 : f == class_2738.field_12475 ? class_2350.field_11036 : state.method_11654(field_11177);
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2350 d = connected(state);
        class_2338 s = pos.method_10093(d.method_10153());
        return level.method_8320(s).method_26206(level, s, d);
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 dir, class_2680 neighbor, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        return connected(state).method_10153() == dir && !state.method_26184(level, pos) ? class_2246.field_10124.method_9564() : state;
    }
}
