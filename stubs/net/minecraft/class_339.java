// Stand-in for Minecraft's AbstractWidget (1.20.1, intermediary class_339), the base of the buttons.
package net.minecraft;

public abstract class class_339 {
    private int field_22760, field_22761;
    protected int field_22758, field_22759;
    private class_2561 field_22756;
    public boolean field_22763 = true, field_22764 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        field_22760 = x;
        field_22761 = y;
        field_22758 = width;
        field_22759 = height;
        field_22756 = message;
    }

    public int method_46426() { return field_22760; }
    public int method_46427() { return field_22761; }
    public class_2561 method_25369() { return field_22756; }
    public void method_25355(class_2561 message) { field_22756 = message; }
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) { }
    public void method_25348(double x, double y) { }

    /** A left click inside an active, visible widget. */
    public boolean method_25402(double x, double y, int button) {
        if (!field_22763 || !field_22764 || button != 0 || x < field_22760 || y < field_22761 || x >= field_22760 + field_22758 || y >= field_22761 + field_22759) return false;
        // The game's widget plays the button click sound before onClick, but this stub plays none.
        method_25348(x, y);
        return true;
    }
}
