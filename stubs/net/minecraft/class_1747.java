// Stand-in for Minecraft's BlockItem (1.20.1, intermediary class_1747), written from the mod's calls.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1793 props) {
        super(props);
        this.block = block;
        field_8003.putIfAbsent(block, this);
    }

    public class_2248 method_7711() { return block; }

    public class_1269 method_7884(class_1838 ctx) { return method_7712(new class_1750(ctx)); }

    public class_1269 method_7712(class_1750 ctx) {
        if (!ctx.method_7716()) return class_1269.field_5814;
        class_2680 state = method_7707(ctx);
        if (state == null || !method_7708(ctx, state)) return class_1269.field_5814;
        class_2338 pos = ctx.method_8037();
        class_1937 level = ctx.method_8045();
        class_1657 player = ctx.method_8036();
        class_1799 stack = ctx.method_8041();
        class_2680 placed = level.method_8320(pos);
        if (placed.method_27852(state.method_26204())) placed.method_26204().method_9567(level, pos, placed, player, stack);
        if (player == null || !player.method_31549().field_7477) stack.method_7934(1);
        return class_1269.method_29236(level.method_8608());
    }

    protected class_2680 method_7707(class_1750 ctx) {
        class_2680 s = block.method_9605(ctx);
        // Only survival is checked; Minecraft also rejects a state whose shape would collide with
        // an entity.
        return s != null && s.method_26184(ctx.method_8045(), ctx.method_8037()) ? s : null;
    }

    protected boolean method_7708(class_1750 ctx, class_2680 state) {
        return ctx.method_8045().method_8652(ctx.method_8037(), state, 11);
    }

    public String method_7876() {
        class_2960 id = class_7923.field_41175.method_10221(block);
        return id == null ? super.method_7876() : "block." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }
}
