// Stand-in for Minecraft's ScaffoldingBlock (1.20.1, intermediary class_3736), written from the mod's calls.
package net.minecraft;

public class class_3736 extends class_2248 {
    public static final class_2758 field_16495 = class_2741.field_16503;
    public static final class_2746 field_16568 = class_2741.field_12508;
    public static final class_2746 field_16547 = class_2741.field_16561;

    public class_3736(class_4970.class_2251 p) {
        super(p);
        method_9590(method_9564().method_11657(field_16495, 7).method_11657(field_16568, false).method_11657(field_16547, false));
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) { b.method_11667(field_16495, field_16568, field_16547); }

    /**
     * Waterlogging always stays false on placement here, whereas Minecraft sets it when the spot
     * holds water.
     */
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        int d = method_16372(ctx.method_8045(), ctx.method_8037());
        return method_9564().method_11657(field_16495, d).method_11657(field_16547, bottom(ctx.method_8045(), ctx.method_8037(), d));
    }

    private boolean bottom(class_1922 level, class_2338 pos, int d) {
        return d > 0 && !level.method_8320(pos.method_10074()).method_27852(this);
    }

    @Override
    public void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean moved) {
        if (!level.field_9236) level.method_39279(pos, this, 1);
    }

    /**
     * This schedules the tick on client levels too and never schedules a water tick, unlike
     * Minecraft, which skips client levels and ticks water when waterlogged.
     */
    @Override
    public class_2680 method_9559(class_2680 state, class_2350 dir, class_2680 neighbor, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        level.method_39279(pos, this, 1);
        return state;
    }

    @Override
    public void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        int d = method_16372(level, pos);
        class_2680 s = state.method_11657(field_16495, d).method_11657(field_16547, bottom(level, pos, d));
        if (d == 7) {
            if (state.method_11654(field_16495) == 7) class_1540.method_40005(level, pos, s);
            else level.method_22352(pos, true);
        } else if (state != s) level.method_8652(pos, s, 3);
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) { return method_16372(level, pos) < 7; }

    public static int method_16372(class_1922 level, class_2338 pos) {
        class_2338 below = pos.method_10074();
        class_2680 b = level.method_8320(below);
        int d = 7;
        if (b.method_27852(class_2246.field_16492)) d = b.method_11654(field_16495);
        else if (b.method_26206(level, below, class_2350.field_11036)) return 0;
        for (class_2350 dir : class_2350.class_2353.field_11062) {
            class_2680 s = level.method_8320(pos.method_10093(dir));
            if (s.method_27852(class_2246.field_16492)) {
                d = Math.min(d, s.method_11654(field_16495) + 1);
                if (d == 1) break;
            }
        }
        return d;
    }
}
