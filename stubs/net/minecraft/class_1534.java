// Stand-in for Minecraft's Painting (1.20.1, intermediary class_1534), written from the mod's calls.
package net.minecraft;

public class class_1534 extends class_1297 {
    private class_2338 pos = class_2338.field_10980;
    private class_2350 facing = class_2350.field_11035;
    private class_6880<class_1535> variant;

    public class_1534(class_1299<? extends class_1534> type, class_1937 level) { super(type, level); }

    public class_1534(class_1937 level, class_2338 pos, class_2350 dir, class_6880<class_1535> variant) {
        this(class_1299.field_6120, level);
        this.variant = variant;
        place(pos, dir);
    }

    private void place(class_2338 p, class_2350 dir) {
        pos = p; facing = dir;
        method_5814(p.method_10263() + 0.5 - dir.method_10148() * 0.46875, p.method_10264() + 0.5, p.method_10260() + 0.5 - dir.method_10165() * 0.46875);
        method_36456(dir.method_10144());
    }

    protected void method_5693() { }

    /**
     * Only checks for non-air blocks and for another painting with the same spot and facing;
     * Minecraft requires solid blocks and no overlapping hanging entity.
     */
    public boolean method_6888() {
        int w = variant == null ? 1 : Math.max(1, variant.comp_349().method_6945() / 16), h = variant == null ? 1 : Math.max(1, variant.comp_349().method_6943() / 16);
        class_2338 base = pos.method_10093(facing.method_10153());
        class_2350 side = facing.method_10170().method_10153();
        for (int i = 0; i < w; i++) for (int j = 0; j < h; j++) {
            class_2338 p = base.method_10079(side, i - (w - 1) / 2).method_10086(j - (h - 1) / 2);
            if (method_37908().method_8320(p).method_26215()) return false;
        }
        return method_37908().method_8390(class_1534.class, method_5829().method_1014(0.5), e -> e != this && e.pos.equals(pos) && e.facing == facing).isEmpty();
    }

    public void method_6894() { }

    public class_6880<class_1535> method_43404() { return variant; }

    /**
     * The variant is not saved, so a loaded painting counts as 1x1; Minecraft saves it.
     */
    public void method_5652(class_2487 tag) {
        tag.method_10567("facing", (byte) facing.method_10161());
        tag.method_10569("TileX", pos.method_10263());
        tag.method_10569("TileY", pos.method_10264());
        tag.method_10569("TileZ", pos.method_10260());
    }

    public void method_5749(class_2487 tag) {
        place(new class_2338(tag.method_10550("TileX"), tag.method_10550("TileY"), tag.method_10550("TileZ")), class_2350.method_10139(tag.method_10571("facing")));
    }
}
