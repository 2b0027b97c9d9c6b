// Stand-in for Minecraft's Block (1.20.1, intermediary class_2248), written from the mod's calls.
package net.minecraft;

public class class_2248 extends class_4970 implements class_1935 {
    static int nextStateId;
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 props) {
        super(props);
        class_2689.class_2690<class_2248, class_2680> b = new class_2689.class_2690<>(this);
        method_9515(b);
        field_10647 = b.build(class_2680::new);
        method_9590(field_10647.method_11664());
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { }
    protected final void method_9590(class_2680 state) { defaultState = state; }
    public final class_2680 method_9564() { return defaultState; }
    public class_2689<class_2248, class_2680> method_9595() { return field_10647; }
    public class_2680 method_9605(class_1750 ctx) { return defaultState; }
    public boolean method_9542(class_2680 state) { return props.randomTicks; }
    public float method_9520() { return props.resistance; }
    public boolean method_9533(class_1927 explosion) { return true; }
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) { }
    public void method_9591(class_1937 level, class_2338 pos, class_2680 state, class_1297 entity) { }
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) { }

    public void method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        // Only the break level event plays here, while Minecraft's playerWillDestroy also angers
        // nearby piglins for guarded blocks and emits a block-destroy game event.
        level.method_20290(2001, pos, method_9507(state));
    }

    public boolean method_9579(class_2680 state, class_1922 level, class_2338 pos) {
        return !state.full(level, pos) && state.method_26227().method_15769();
    }

    @Override public class_1792 method_8389() { return class_1792.field_8003.getOrDefault(this, class_1802.field_8162); }

    public static class_2248 method_9503(class_1792 item) {
        return item instanceof class_1747 b ? b.method_7711() : class_2246.field_10124;
    }

    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return class_259.method_1081(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    public static int method_9507(class_2680 state) { return state == null ? 0 : state.id; }

    public static class_2680 method_9510(class_2680 state, class_1936 level, class_2338 pos) {
        // Directions are visited in class_2350.values() order, whereas Minecraft uses the fixed
        // order west, east, north, south, down, up.
        for (class_2350 d : class_2350.values()) {
            class_2338 n = pos.method_10093(d);
            state = state.method_26204().method_9559(state, d, level.method_8320(n), level, pos, n);
        }
        return state;
    }

    public static void method_9577(class_1937 level, class_2338 pos, class_1799 stack) {
        // This stub does not check the doTileDrops game rule, unlike Minecraft.
        if (level.field_9236 || stack.method_7960()) return;
        class_5819 r = level.method_8409();
        class_1542 e = new class_1542(level, pos.method_10263() + 0.25 + r.method_43058() * 0.5, pos.method_10264() + 0.25 + r.method_43058() * 0.5,
                pos.method_10260() + 0.25 + r.method_43058() * 0.5, stack);
        e.method_6988();
        level.method_8649(e);
    }

    public static void method_9511(class_2680 state, class_1937 level, class_2338 pos, class_2586 be, class_1297 entity, class_1799 tool) {
        if (!(level instanceof class_3218 sl)) return;
        class_8567.class_8568 params = new class_8567.class_8568(sl)
                .method_51874(class_181.field_24424, class_243.method_24953(pos))
                .method_51874(class_181.field_1229, tool)
                .method_51877(class_181.field_1226, entity)
                .method_51877(class_181.field_1228, be);
        // Minecraft also calls the state's spawnAfterBreak after popping the drops, and this stub
        // does not.
        for (class_1799 s : state.method_26204().method_9560(state, params.method_51874(class_181.field_1224, state))) method_9577(level, pos, s);
    }

    @Override public String toString() { return "Block{" + class_7923.field_41175.method_10221(this) + "}"; }
}
