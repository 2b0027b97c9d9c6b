// Stand-in for Minecraft's FlowingFluid (1.20.1, intermediary class_3609); created by the block helper.
package net.minecraft;

public abstract class class_3609 extends class_3611 {
    protected class_3609(class_6862<class_3611> tag) { super(tag, 8); }

    public class_3610 method_15729(boolean falling) { return method_15785(); }
}
