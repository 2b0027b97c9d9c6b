// Stand-in for Minecraft's BushBlock (1.20.1, intermediary class_2261), written from the mod's calls.
package net.minecraft;

public class class_2261 extends class_2248 {
    public class_2261(class_4970.class_2251 p) { super(p); }

    protected boolean method_9695(class_2680 state, class_1922 level, class_2338 pos) {
        return state.method_26164(class_3481.field_29822) || state.method_27852(class_2246.field_10362);
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2338 below = pos.method_10074();
        return method_9695(level.method_8320(below), level, below);
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 dir, class_2680 neighbor, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        return state.method_26184(level, pos) ? state : class_2246.field_10124.method_9564();
    }
}
