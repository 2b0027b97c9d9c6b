// Stand-in for Minecraft's BlockRenderDispatcher (1.20.1, intermediary class_776); it draws nothing.
package net.minecraft;

public class class_776 {
    public void method_3353(class_2680 state, class_4587 pose, class_4597 buffers, int light, int overlay) { }
}
