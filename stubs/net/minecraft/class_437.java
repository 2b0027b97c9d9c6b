// Stand-in for Minecraft's Screen (1.20.1, intermediary class_437), written from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    private final List<class_339> widgets = new ArrayList<>();
    public int field_22789, field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;

    protected class_437(class_2561 title) { field_22785 = title; }

    /** Called by setScreen: size, then the widgets made anew by init. */
    public final void method_25423(class_310 mc, int width, int height) {
        field_22787 = mc;
        field_22793 = mc.field_1772;
        field_22789 = width;
        field_22790 = height;
        widgets.clear();
        method_25426();
    }

    protected void method_25426() { }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<class_339> method_25396() { return widgets; }

    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        for (class_339 w : List.copyOf(widgets)) w.method_25394(g, mouseX, mouseY, partialTick);
    }

    /**
     * Draws nothing, unlike Minecraft's dark or dirt background.
     */
    public void method_25420(class_332 g) { }

    public boolean method_25402(double x, double y, int button) {
        for (class_339 w : List.copyOf(widgets)) if (w.method_25402(x, y, button)) return true;
        return false;
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only Escape is handled; Minecraft also moves focus on Tab and passes other keys to the
        // focused widget.
        if (keyCode != 256 || !method_25422()) return false;
        method_25419();
        return true;
    }

    public boolean method_25421() { return true; }
    public boolean method_25422() { return true; }
    public void method_25419() { field_22787.method_1507(null); }
    public void method_25393() { }
    public void method_25432() { }
}
