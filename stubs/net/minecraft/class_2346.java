// Stand-in for Minecraft's FallingBlock (1.20.1, intermediary class_2346), written from the mod's calls.
package net.minecraft;

public class class_2346 extends class_2248 {
    public class_2346(class_4970.class_2251 p) { super(p); }

    @Override
    public void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean moved) {
        // The delay is fixed at 2 ticks here, while Minecraft's FallingBlock takes it from
        // getDelayAfterPlace, which subclasses may override.
        level.method_39279(pos, this, 2);
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 dir, class_2680 neighbor, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        level.method_39279(pos, this, 2);
        return state;
    }

    @Override
    public void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        if (method_10128(level.method_8320(pos.method_10074())) && pos.method_10264() >= level.method_31607()) class_1540.method_40005(level, pos, state);
    }

    public static boolean method_10128(class_2680 s) {
        return s.method_26215() || s.method_27852(class_2246.field_10036) || s.method_27852(class_2246.field_22089)
                || s.method_26204().props.liquid || s.method_45474();
    }

    public void method_10127(class_1937 level, class_2338 pos, class_2680 state, class_2680 replaced, class_1540 entity) { }
    public void method_10129(class_1937 level, class_2338 pos, class_1540 entity) { }
}
