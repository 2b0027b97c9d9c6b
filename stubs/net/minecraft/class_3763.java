// Stand-in for Minecraft's Raider (1.20.1, intermediary class_3763), written from the mod's calls.
package net.minecraft;

public abstract class class_3763 extends class_1588 {
    private class_3765 raid;
    private int wave;

    protected class_3763(class_1299<? extends class_3763> type, class_1937 level) { super(type, level); }

    public class_3765 method_16478() { return raid; }
    public void method_16476(class_3765 r) { raid = r; }
    public int method_16486() { return wave; }
    public void method_16477(int w) { wave = w; }

    /**
     * Only leaves the raid here, where Minecraft's death also clears a wave leader and credits a
     * killing player.
     */
    public void method_6078(class_1282 src) {
        if (raid != null) raid.method_16510(this, false);
        super.method_6078(src);
    }
}
