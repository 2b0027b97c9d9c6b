// Stand-in for Minecraft's GuiGraphics (1.20.1, intermediary class_332): sizes, pose and text widths are real; nothing is drawn.
package net.minecraft;

import java.util.List;

public class class_332 {
    private final class_310 mc;
    private final class_4587 pose = new class_4587();
    /**
     * Each render type gets a new vertex consumer that discards everything.
     */
    private final class_4597 buffers = type -> new class_4588() { };

    public class_332(class_310 mc) { this.mc = mc; }

    public int method_51421() { return mc.guiWidth; }
    public int method_51443() { return mc.guiHeight; }
    public class_4587 method_51448() { return pose; }
    public void method_25294(int x1, int y1, int x2, int y2, int color) { }
    public void method_25290(class_2960 tex, int x, int y, float u, float v, int w, int h, int texW, int texH) { }
    public void method_25293(class_2960 tex, int x, int y, int w, int h, float u, float v, int uw, int vh, int texW, int texH) { }
    public void method_51434(class_327 font, List<class_2561> lines, int x, int y) { }

    public int method_51433(class_327 font, String s, int x, int y, int color, boolean shadow) { return x + font.method_1727(s) + (shadow ? 1 : 0); }
    public int method_51439(class_327 font, class_2561 s, int x, int y, int color, boolean shadow) { return x + font.method_27525(s) + (shadow ? 1 : 0); }
    public int method_51430(class_327 font, class_5481 s, int x, int y, int color, boolean shadow) { return x + font.method_30880(s) + (shadow ? 1 : 0); }

    /** renderItem: through the item renderer in the GUI context, 16 pixels at (x, y). */
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        // Unlike the game's renderItem, this sets no flat-item lighting and flushes nothing after
        // the draw.
        pose.method_22903();
        pose.method_46416(x + 8, y + 8, 150);
        pose.method_22905(16.0F, -16.0F, 16.0F);
        mc.method_1480().method_23178(stack, class_811.field_4317, 0xF000F0, class_4608.field_21444, pose, buffers, mc.field_1687, 0);
        pose.method_22909();
    }

    class_4597 buffers() { return buffers; }
}
