// Stand-in for Minecraft's AbstractButton (1.20.1, intermediary class_4264): a click presses it.
package net.minecraft;

public abstract class class_4264 extends class_339 {
    protected class_4264(int x, int y, int width, int height, class_2561 message) { super(x, y, width, height, message); }

    public abstract void method_25306();

    public void method_25348(double x, double y) { method_25306(); }
}
