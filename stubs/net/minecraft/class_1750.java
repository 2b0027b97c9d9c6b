// Stand-in for Minecraft's BlockPlaceContext (1.20.1, intermediary class_1750), written from the mod's calls.
package net.minecraft;

public class class_1750 extends class_1838 {
    private final class_2338 relativePos;
    protected boolean field_7904;

    public class_1750(class_1838 ctx) {
        this(ctx.method_8045(), ctx.method_8036(), ctx.method_20287(), ctx.method_8041(), ctx.method_30344());
    }

    public class_1750(class_1937 level, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(level, player, hand, stack, hit);
        relativePos = hit.method_17777().method_10093(hit.method_17780());
        // This is asked without the placement context, unlike in Minecraft, which passes the
        // context so that, for example, a slab can join another slab.
        field_7904 = level.method_8320(hit.method_17777()).method_45474();
    }

    public class_2338 method_8037() { return field_7904 ? super.method_8037() : relativePos; }

    public boolean method_7716() { return field_7904 || method_8045().method_8320(method_8037()).method_45474(); }

    public class_2350 method_7715() { return class_2350.method_10159(method_8036())[0]; }

    public class_2350[] method_7718() {
        class_2350[] d = class_2350.method_10159(method_8036());
        if (field_7904) return d;
        class_2350 face = method_8038();
        int i = 0;
        while (i < d.length && d[i] != face.method_10153()) i++;
        if (i > 0) {
            System.arraycopy(d, 0, d, 1, i);
            d[0] = face.method_10153();
        }
        return d;
    }
}
