// Stand-in for Minecraft's FallingBlockEntity (1.20.1, intermediary class_1540), written from the mod's calls.
package net.minecraft;

public class class_1540 extends class_1297 {
    private class_2680 state = class_2246.field_10124.method_9564();
    public int field_7192;

    public class_1540(class_1299<? extends class_1540> type, class_1937 level) { super(type, level); }

    public static class_1540 method_40005(class_1937 level, class_2338 pos, class_2680 state) {
        class_1540 e = new class_1540(class_1299.field_6089, level);
        e.state = state;
        e.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        level.method_8649(e);
        return e;
    }

    protected void method_5693() { }

    public void method_5773() {
        field_7192++;
        super.method_5773();
        if (!method_5740()) method_18799(method_18798().method_1031(0, -0.04, 0));
        method_5784(method_18798());
        if (method_37908().method_8608()) return;
        class_2338 p = method_24515();
        if (method_24828()) {
            class_2680 at = method_37908().method_8320(p);
            method_31472();
            // Lands only into air and drops nothing; Minecraft also fills replaceable blocks and
            // otherwise drops the block as an item.
            if (at.method_26215()) {
                method_37908().method_8652(p, state, 3);
                if (state.method_26204() instanceof class_2346 f) f.method_10127(method_37908(), p, state, at, this);
            } else if (state.method_26204() instanceof class_2346 f) f.method_10129(method_37908(), p, this);
        } else if (field_7192 > 600 || p.method_10264() < method_37908().method_31607()) method_31472();
    }

    /**
     * Saves only the timer; Minecraft also saves the block state.
     */
    public void method_5652(class_2487 tag) { tag.method_10569("Time", field_7192); }
    public void method_5749(class_2487 tag) { field_7192 = tag.method_10550("Time"); }
}
