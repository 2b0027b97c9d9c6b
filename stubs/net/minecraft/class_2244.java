// Stand-in for Minecraft's BedBlock (1.20.1, intermediary class_2244), written from the mod's calls.
package net.minecraft;

public class class_2244 extends class_2383 implements class_2343 {
    public static final class_2754<class_2742> field_9967 = class_2741.field_12483;
    public static final class_2746 field_9968 = class_2741.field_12528;
    private final class_1767 color;

    public class_2244(class_1767 color, class_4970.class_2251 p) {
        super(p);
        this.color = color;
        method_9590(method_9564().method_11657(field_9967, class_2742.field_12557).method_11657(field_9968, false));
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) { b.method_11667(field_11177, field_9967, field_9968); }

    /** getStateForPlacement: facing the placer's way, when the block one further that way (the head's) can be replaced. */
    @Override public class_2680 method_9605(class_1750 ctx) {
        class_2350 dir = ctx.method_8042();
        return ctx.method_8045().method_8320(ctx.method_8037().method_10093(dir)).method_45474() ? method_9564().method_11657(field_11177, dir) : null;
    }

    /** setPlacedBy: the head is set one block further in the bed's facing. */
    @Override public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        if (!level.method_8608()) level.method_8652(pos.method_10093(state.method_11654(field_11177)), state.method_11657(field_9967, class_2742.field_12560), 3);
    }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return null; }
}
